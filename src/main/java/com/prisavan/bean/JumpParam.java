/*
 * Wraps a ViewPagerBanner and forwards its link and page id, which JumpHelper.jump reads.
 */
package com.prisavan.bean;

/**
 * 跳转参数
 */
public class JumpParam {
	private final ViewPagerBanner banner;

	public JumpParam(ViewPagerBanner banner) {
		this.banner = banner;
	}

	public String getLink() {
		return banner.getLink();
	}

	public String getPageId() {
		return banner.getPageId();
	}
}
