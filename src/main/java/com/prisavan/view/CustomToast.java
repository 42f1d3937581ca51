/*
 * Toast subclass whose make method builds a toast with the given text and duration but leaves
 * showing it to the caller.
 */
package com.prisavan.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 文字提示
 */
public class CustomToast extends Toast {
	public CustomToast(Context context) {
		super(context);
	}

	public static CustomToast make(Context context, CharSequence text, int duration) {
		CustomToast toast = new CustomToast(context);
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}
}
