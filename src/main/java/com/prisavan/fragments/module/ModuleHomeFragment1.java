/*
 * Inflates the shared fragment_page layout through Fragment's layout-id constructor and adds no
 * behaviour of its own.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板1的首页
 */
public class ModuleHomeFragment1 extends Fragment {
	public ModuleHomeFragment1() {
		super(R.layout.fragment_page);
	}
}
