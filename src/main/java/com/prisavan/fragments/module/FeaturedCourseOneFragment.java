/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments.module;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板1的精选页
 */
public class FeaturedCourseOneFragment extends Fragment {
	public FeaturedCourseOneFragment() {
		super(R.layout.fragment_page);
	}
}
