/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板3的首页
 */
public class FindFragment extends Fragment {
	public FindFragment() {
		super(R.layout.fragment_page);
	}
}
