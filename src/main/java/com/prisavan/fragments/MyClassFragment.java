/*
 * Inflates the shared fragment_page layout through the layout-id constructor and adds no
 * behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 我的班级页
 */
public class MyClassFragment extends Fragment {
	public MyClassFragment() {
		super(R.layout.fragment_page);
	}
}
