/*
 * Inflates the shared fragment_page layout through Fragment's layout-id constructor and adds no
 * behaviour of its own.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 微课程页
 */
public class HomeMicroClassFragment extends Fragment {
	public HomeMicroClassFragment() {
		super(R.layout.fragment_page);
	}
}
