/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 学习页
 */
public class StudyFragment extends Fragment {
	public StudyFragment() {
		super(R.layout.fragment_page);
	}
}
