/*
 * AlertDialog with a title, a message, a positive button and a negative button. Each button calls
 * its listener, if one is set, with the button id and a null view, and AlertDialog then dismisses
 * itself.
 */
package com.prisavan.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * 通用提示框：标题、内容和两个按钮，点击按钮后关闭
 */
public class CommonDialog extends AlertDialog {
	public CommonDialog(Context context, String title, String message, String text1,
			final OnButtonClickListener listener1, String text2, final OnButtonClickListener listener2) {
		super(context);
		setTitle(title);
		setMessage(message);
		setButton(BUTTON_POSITIVE, text1, (dialog, which) -> {
			if (listener1 != null) {
				listener1.onButtonClick(which, null);
			}
		});
		setButton(BUTTON_NEGATIVE, text2, (dialog, which) -> {
			if (listener2 != null) {
				listener2.onButtonClick(which, null);
			}
		});
	}

	public interface OnButtonClickListener {
		void onButtonClick(int id, View checkbox);
	}
}
