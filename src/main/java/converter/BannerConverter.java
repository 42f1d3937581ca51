/*
 * Copies an ad bean's link and page id into a new ViewPagerBanner.
 */
package converter;

import com.prisavan.bean.ADMData;
import com.prisavan.bean.ViewPagerBanner;

public class BannerConverter {
	public static ViewPagerBanner toViewPagerBanner(ADMData.ListBean bean) {
		return new ViewPagerBanner(bean.getLink(), bean.getPageId());
	}
}
