/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * “我的”页
 */
public class MyFragment extends Fragment {
	public MyFragment() {
		super(R.layout.fragment_page);
	}
}
