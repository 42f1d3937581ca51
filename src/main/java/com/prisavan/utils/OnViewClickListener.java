/*
 * Adapts View.OnClickListener to an abstract onViewClick method that subclasses implement.
 */
package com.prisavan.utils;

import android.view.View;

/**
 * 点击监听，交给 onViewClick 处理
 */
public abstract class OnViewClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		onViewClick(view);
	}

	public abstract void onViewClick(View view);
}
