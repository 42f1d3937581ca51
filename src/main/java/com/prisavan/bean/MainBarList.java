/*
 * Tab bar entry built from an icon resource, a title and an int type code.
 */
package com.prisavan.bean;

/**
 * 底栏选项
 */
public class MainBarList {
	/** 图标，服务器下发的选项没有 */
	private int iconRes;
	private String title;
	private String type;

	public MainBarList(int iconRes, String title, int type) {
		this.iconRes = iconRes;
		this.title = title;
		// Kept as a string so it compares with MainBarAdapter's selected type.
		this.type = String.valueOf(type);
	}

	public int getIconRes() {
		return iconRes;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
