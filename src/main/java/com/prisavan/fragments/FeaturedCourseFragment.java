/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 精选课程页
 */
public class FeaturedCourseFragment extends Fragment {
	public FeaturedCourseFragment() {
		super(R.layout.fragment_page);
	}
}
