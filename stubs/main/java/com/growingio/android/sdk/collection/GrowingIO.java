/*
 * Stand-in for GrowingIO's analytics entry point, which no registry serves here.
 * It keeps the user id it is given and sends nothing.
 */
package com.growingio.android.sdk.collection;

public class GrowingIO {
	private static final GrowingIO INSTANCE = new GrowingIO();
	private String userId;

	public static GrowingIO getInstance() {
		return INSTANCE;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
