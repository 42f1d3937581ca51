/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 公开班页
 */
public class PublicClassFragment extends Fragment {
	public PublicClassFragment() {
		super(R.layout.fragment_page);
	}
}
