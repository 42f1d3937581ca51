/*
 * Extends ViewPager to tell a short tap from a swipe and to report when a finger goes down and up.
 * dispatchTouchEvent sees every event before the pager does. It stores the DOWN point, and on UP
 * it checks the distance against touchSlop, then calls the item-click listener with the current
 * page. The noScroll flag turns off intercepting and dragging, but the view still takes touches so
 * taps are still detected.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

/**
 * 广告轮播容器：点击（非滑动）当前页回调，报告触摸状态，可禁止滑动
 */
public class RootAdsViewPager extends ViewPager {
	private OnItemClickListener onItemClickListener;
	private OnTouchStateListener onTouchStateListener;
	private boolean noScroll = false;
	private float downX;
	private float downY;
	/**
	 * The scaled touch slop from ViewConfiguration, in pixels. A tap must move less than this on
	 * both axes.
	 */
	private final int touchSlop;

	public RootAdsViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnRootAdsPagerItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public void setOnRootAdsViewPagerTouchListener(OnTouchStateListener listener) {
		onTouchStateListener = listener;
	}

	public void setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				setTouching(true);
				break;
			case MotionEvent.ACTION_UP:
				setTouching(false);
				// Only the DOWN and UP points are compared, so any path in between is ignored.
				// With a slop of 8, a down at (10,10) and an up at (15,12) is a tap, but an up at
				// (20,10) is not. The listener runs before super handles this UP.
				if (onItemClickListener != null && Math.abs(ev.getX() - downX) < touchSlop
						&& Math.abs(ev.getY() - downY) < touchSlop) {
					onItemClickListener.onItemClick(getCurrentItem());
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				setTouching(false);
				break;
			default:
				break;
		}
		// Every event still goes on to ViewPager, so paging and settling carry on even after a
		// click has been reported.
		return super.dispatchTouchEvent(ev);
	}

	private void setTouching(boolean touching) {
		if (onTouchStateListener != null) {
			onTouchStateListener.onTouchChanged(touching);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// When noScroll is set, the short-circuit skips ViewPager's intercept logic, so children
		// keep all events and no drag ever starts.
		return !noScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 禁止滑动时仍接收触摸，以便识别点击
		return noScroll || super.onTouchEvent(ev);
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public interface OnTouchStateListener {
		void onTouchChanged(boolean touching);
	}
}
