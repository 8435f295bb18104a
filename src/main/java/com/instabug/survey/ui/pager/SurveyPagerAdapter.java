/*
 * Feeds a fixed, caller-built list of survey question fragments to a ViewPager, one page per list
 * entry, in list order.
 */
package com.instabug.survey.ui.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.instabug.survey.ui.base.BaseSurveyFragment;

import java.util.List;

public class SurveyPagerAdapter extends FragmentPagerAdapter {
	private List<BaseSurveyFragment> fragments;

	@Override
	public Fragment getItem(int position) {
		return getFragment(position);
	}

	public SurveyPagerAdapter(FragmentManager fm, List<BaseSurveyFragment> surveys) {
		super(fm);
		// The list is kept as given, not copied.
		this.fragments = surveys;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	public BaseSurveyFragment getFragment(int position) {
		return fragments.get(position);
	}
}
