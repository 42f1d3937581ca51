/*
 * Feeds ad images to a ViewPager. With two or more ads it reports Integer.MAX_VALUE pages so
 * paging never ends, and it maps each page back to an ad by taking the position modulo the list
 * size.
 */
package adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.cloudquestionbank_security.R;
import com.prisavan.bean.ADMData;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播适配器：多于一条时无限循环，位置对列表长度取余
 */
public class RootAdsPagerAdapter extends PagerAdapter {
	private List<ADMData.ListBean> data = new ArrayList<>();
	private final ImageOptions imageOptions = new ImageOptions.Builder()
			.setLoadingDrawableId(R.drawable.shape_ad_placeholder)
			.setFailureDrawableId(R.drawable.shape_ad_placeholder)
			.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
			.build();

	/**
	 * Expects a non-null list, because getCount reads its size.
	 */
	public void setData(List<ADMData.ListBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A single ad gives one fixed page, and an empty list gives an empty pager.
		return data.size() > 1 ? Integer.MAX_VALUE : data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The placeholder stays in place when the ad has no image URL.
		imageView.setImageResource(R.drawable.shape_ad_placeholder);
		// With three ads, page 7 shows ad 7 % 3 = 1, which is the second ad.
		String img = data.get(position % data.size()).getImg();
		if (!TextUtils.isEmpty(img)) {
			x.image().bind(imageView, img, imageOptions);
		}
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
