/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments.bktk_module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 上课页
 */
public class AttendClassFragment extends Fragment {
	public AttendClassFragment() {
		super(R.layout.fragment_page);
	}
}
