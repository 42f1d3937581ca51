/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 直播页
 */
public class LiveFragmentNew extends Fragment {
	public LiveFragmentNew() {
		super(R.layout.fragment_page);
	}
}
