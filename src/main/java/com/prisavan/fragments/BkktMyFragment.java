/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 课堂版“我的”页
 */
public class BkktMyFragment extends Fragment {
	public BkktMyFragment() {
		super(R.layout.fragment_page);
	}
}
