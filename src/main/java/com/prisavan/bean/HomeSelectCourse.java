/*
 * Gson model of the findCourseList response that SelectSubjectActivity reads: the category, its
 * template and unit flags, its subjects and its bottom tab bar. Setters let code replace the
 * template, the unit flag and the tab list after parsing.
 */
package com.prisavan.bean;

import java.util.List;

/**
 * 考试及其科目、底栏
 */
public class HomeSelectCourse {
	private String categoryId;
	private int templateId;
	private int isShowUnit;
	private List<CourseListBean> courseList;
	private List<MainBarList> appTabbarList;

	public String getCategoryId() {
		return categoryId;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public void setIsShowUnit(int isShowUnit) {
		this.isShowUnit = isShowUnit;
	}

	public List<CourseListBean> getCourseList() {
		return courseList;
	}

	public List<MainBarList> getAppTabbarList() {
		return appTabbarList;
	}

	public void setAppTabbarList(List<MainBarList> appTabbarList) {
		this.appTabbarList = appTabbarList;
	}

	/**
	 * True for a null list as well as for an empty one.
	 */
	public boolean isEmptyBarList() {
		return appTabbarList == null || appTabbarList.isEmpty();
	}

	/**
	 * 科目
	 */
	public static class CourseListBean {
		private String id;
		private String name;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}
}
