/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 高频题库页
 */
public class QuestionBankCourseFragment extends Fragment {
	public QuestionBankCourseFragment() {
		super(R.layout.fragment_page);
	}
}
