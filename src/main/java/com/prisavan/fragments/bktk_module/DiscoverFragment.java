/*
 * Inflates the shared fragment_page layout through Fragment's layout-id constructor and adds no
 * behaviour of its own.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 发现页
 */
public class DiscoverFragment extends Fragment {
	public DiscoverFragment() {
		super(R.layout.fragment_page);
	}
}
