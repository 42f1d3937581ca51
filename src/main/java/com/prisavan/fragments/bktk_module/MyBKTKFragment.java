/*
 * Inflates the shared fragment_page layout through Fragment's layout-id constructor and adds no
 * behaviour of its own.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板4的“我的”页
 */
public class MyBKTKFragment extends Fragment {
	public MyBKTKFragment() {
		super(R.layout.fragment_page);
	}
}
