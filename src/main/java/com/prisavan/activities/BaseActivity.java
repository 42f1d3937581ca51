/*
 * Base class for the app's activities. It supplies a lazily created loading dialog, short toasts,
 * a two-button message dialog, and a main-thread Handler that passes every message to
 * onCourseListMessage for subclasses to override.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.cloudquestionbank_security.R;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;

/**
 * 页面基类：加载框、提示、对话框及消息处理
 */
public class BaseActivity extends FragmentActivity {
	protected Context context = this;
	protected Context activityContext = this;
	/** 本页请求的标记 */
	protected String requestTag = getClass().getSimpleName();
	/** 消息交给 onCourseListMessage 处理 */
	protected Handler handler = new Handler(Looper.getMainLooper(), msg -> {
		onCourseListMessage(msg);
		// Returning true marks the message as handled, so Handler.handleMessage is not called.
		return true;
	});
	private Dialog loadingDialog;

	protected void onCourseListMessage(Message msg) {
	}

	public void showLoading(boolean cancelable) {
		// One dialog is created per activity on first use and then reused. cancelable is updated
		// on every call, and show is skipped if the dialog is already visible.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this, R.style.dialog_style);
			loadingDialog.setContentView(new ProgressBar(this));
		}
		loadingDialog.setCancelable(cancelable);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public void dismissLoading() {
		// Does nothing if the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void showToast(int resId) {
		CustomToast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showMessageDialog(String title, String message, String text1,
			CommonDialog.OnButtonClickListener listener1, String text2,
			CommonDialog.OnButtonClickListener listener2) {
		new CommonDialog(this, title, message, text1, listener1, text2, listener2).show();
	}

	protected void onRequestError() {
		dismissLoading();
		showToast(R.string.network_error);
	}

	/**
	 * 刷新页面，子类按需覆盖
	 */
	public void onRefresh() {
	}
}
