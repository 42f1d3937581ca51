/*
 * Gson model of an ad list. Each ListBean carries the image URL that RootAdsPagerAdapter loads,
 * plus a link, a page id and an id.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 广告列表
 */
public class ADMData {
	private List<ListBean> list;

	public List<ListBean> getList() {
		return list;
	}

	/**
	 * 一条广告：图片，点击后打开的链接或页面
	 */
	public static class ListBean {
		private String id;
		private String img;
		private String link;
		private String pageId;

		public String getId() {
			return id;
		}

		public String getImg() {
			return img;
		}

		public String getLink() {
			return link;
		}

		public String getPageId() {
			return pageId;
		}
	}
}
