/*
 * Inflates the shared fragment_page layout through the layout-id constructor and adds no
 * behaviour.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 班级页
 */
public class ClassFragment extends Fragment {
	public ClassFragment() {
		super(R.layout.fragment_page);
	}
}
