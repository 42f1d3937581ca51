/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板4的首页
 */
public class HomeFragmentTwo extends Fragment {
	public HomeFragmentTwo() {
		super(R.layout.fragment_page);
	}
}
