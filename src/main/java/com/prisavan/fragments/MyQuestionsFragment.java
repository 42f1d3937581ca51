/*
 * Page on the shared fragment_page layout. newInstance passes a showBack flag in the fragment's
 * arguments Bundle.
 */
package com.prisavan.fragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 我的题目页
 */
public class MyQuestionsFragment extends Fragment {
	public MyQuestionsFragment() {
		super(R.layout.fragment_page);
	}

	/**
	 * @param showBack 是否显示返回
	 */
	public static MyQuestionsFragment newInstance(boolean showBack) {
		MyQuestionsFragment fragment = new MyQuestionsFragment();
		Bundle bundle = new Bundle();
		// The flag is kept in the arguments, which Android restores when it recreates the
		// fragment; a constructor parameter would not survive that.
		bundle.putBoolean("showBack", showBack);
		fragment.setArguments(bundle);
		return fragment;
	}
}
