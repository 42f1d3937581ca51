/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 章节课页
 */
public class HomeVideoModuleFragment extends Fragment {
	public HomeVideoModuleFragment() {
		super(R.layout.fragment_page);
	}
}
