/*
 * Placeholder page that inflates the shared fragment_page layout through Fragment's layout
 * constructor.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板1的“我的”页
 */
public class MineFragment extends Fragment {
	public MineFragment() {
		super(R.layout.fragment_page);
	}
}
