/*
 * Builds the ad popup. The given ads fill a RootAdsViewPager, and a tap on the current page turns
 * that ad into a banner jump through JumpHelper and closes the dialog. The close view also closes
 * it.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;

import adapter.RootAdsPagerAdapter;

import com.cloudquestionbank_security.R;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.JumpParam;
import com.prisavan.utils.JumpHelper;
import com.prisavan.view.RootAdsViewPager;

import converter.BannerConverter;

import java.util.List;

/**
 * 首页广告弹窗：展示广告，点击广告打开其目标，可关闭
 */
public class AdMainDialog extends Dialog {
	public AdMainDialog(final Context context, final List<ADMData.ListBean> ads) {
		super(context, R.style.dialog_style);
		setContentView(R.layout.dialog_ad_main);
		RootAdsPagerAdapter adapter = new RootAdsPagerAdapter();
		RootAdsViewPager pager = findViewById(R.id.ad_pager);
		pager.setAdapter(adapter);
		adapter.setData(ads);
		pager.setOnRootAdsPagerItemClickListener(position -> {
			// The raw pager position is taken modulo the ad count. For example, position 5 with 2
			// ads picks ads.get(1).
			ADMData.ListBean ad = ads.get(position % ads.size());
			JumpHelper.getInstance().jump(context, new JumpParam(BannerConverter.toViewPagerBanner(ad)));
			dismiss();
		});
		findViewById(R.id.ad_close).setOnClickListener(v -> dismiss());
	}
}
