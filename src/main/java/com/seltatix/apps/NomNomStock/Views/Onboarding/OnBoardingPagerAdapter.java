/*
 * Supplies one OnBoardingFragment per model in a list it shares with the activity, so its count
 * follows that list's size.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The same list object the activity fills; the constructor stores the reference it is given.
     */
    List<OnBoardingViewPagerModel> pages;

    public OnBoardingPagerAdapter(FragmentManager fm, List<OnBoardingViewPagerModel> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return OnBoardingFragment.newInstance(pages.get(position), position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    /**
     * -2 is POSITION_NONE, so on every notifyDataSetChanged each existing fragment is dropped and
     * rebuilt from the current models.
     */
    @Override
    public int getItemPosition(Object object) {
        // Recreate all pages whenever the data set changes
        return -2;
    }
}
