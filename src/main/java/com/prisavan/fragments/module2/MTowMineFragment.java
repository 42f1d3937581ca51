/*
 * Inflates the shared fragment_page layout through Fragment's layout-id constructor and adds no
 * behaviour of its own.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板3的“我的”页
 */
public class MTowMineFragment extends Fragment {
	public MTowMineFragment() {
		super(R.layout.fragment_page);
	}
}
