/*
 * Acts on an ad's target. A non-empty link opens through an ACTION_VIEW intent; otherwise, a page
 * id found in TAB_TYPES is stored in App.pendingTab. Any other target does nothing.
 */
package com.prisavan.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.bean.JumpParam;

import java.util.Arrays;
import java.util.List;

/**
 * 广告等的跳转：链接用浏览器打开，主界面选项卡的页面交给主界面切换
 */
public class JumpHelper {
	private static final JumpHelper INSTANCE = new JumpHelper();
	/** 主界面 switchFragment 能打开的选项卡类型 */
	private static final List<String> TAB_TYPES = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8",
			"9", "10", "11", "12", "13", "14", "15", "16", "19", "20");

	public static JumpHelper getInstance() {
		return INSTANCE;
	}

	/**
	 * 可在任意线程调用，跳转在主线程进行
	 */
	public void jump(final Context context, final JumpParam param) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!TextUtils.isEmpty(param.getLink())) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param.getLink()));
				// NEW_TASK lets a non-activity context, such as the application, start the
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} else if (TAB_TYPES.contains(param.getPageId())) {
				App.pendingTab = Integer.parseInt(param.getPageId());
			}
		});
	}
}
