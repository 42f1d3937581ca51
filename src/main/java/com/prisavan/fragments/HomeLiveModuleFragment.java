/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 直播模块页
 */
public class HomeLiveModuleFragment extends Fragment {
	public HomeLiveModuleFragment() {
		super(R.layout.fragment_page);
	}
}
