/*
 * Maps a numeric page-type string to its display name.
 */
package com.prisavan.utils;

/**
 * 广告页面类型与页面名称
 */
public class AdPageUtil {
	/** 页面类型 "1" 到 "19" 依次对应的名称 */
	private static final String[] PAGE_NAMES = {"首页", "考点练习", "历年真题", "模拟测试", "每日一练", "考前押题",
			"高频题库", "章节课", "精选", "我的", "推广中心", "题库", "热卖", "学习", "发现", "0元课", "干货", "上课", "练习"};

	/**
	 * 未知的页面类型返回空串
	 */
	public static String getPageName(String pageType) {
		try {
			int type = Integer.parseInt(pageType);
			// For example, "3" gives PAGE_NAMES[2], while "0", "20" or non-numeric text give the
			// empty string.
			if (type >= 1 && type <= PAGE_NAMES.length) {
				return PAGE_NAMES[type - 1];
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return "";
	}
}
