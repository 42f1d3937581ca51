/*
 * Page that shows only the shared fragment_page layout, passed to Fragment's layout-id
 * constructor.
 */
package com.prisavan.fragments.module2;

import androidx.fragment.app.Fragment;

import com.cloudquestionbank_security.R;

/**
 * 模板3的精选页
 */
public class FeaturedCourseTowFragment extends Fragment {
	public FeaturedCourseTowFragment() {
		super(R.layout.fragment_page);
	}
}
