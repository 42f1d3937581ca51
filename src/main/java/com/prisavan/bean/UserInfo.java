/*
 * Identifiers and names of the logged-in user. Fields start as empty strings, so the blank user
 * from App.getUser returns "" rather than null.
 */
package com.prisavan.bean;

/**
 * 登录用户
 */
public class UserInfo {
	private String uid = "";
	private String sessionid = "";
	private String nickname = "";
	private String username = "";

	public String getUid() {
		return uid;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getUsername() {
		return username;
	}
}
