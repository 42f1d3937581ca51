/*
 * Immutable pair of a link and a page id, which JumpParam wraps for JumpHelper.
 */
package com.prisavan.bean;

/**
 * 轮播图的跳转目标
 */
public class ViewPagerBanner {
	private final String link;
	private final String pageId;

	public ViewPagerBanner(String link, String pageId) {
		this.link = link;
		this.pageId = pageId;
	}

	public String getLink() {
		return link;
	}

	public String getPageId() {
		return pageId;
	}
}
