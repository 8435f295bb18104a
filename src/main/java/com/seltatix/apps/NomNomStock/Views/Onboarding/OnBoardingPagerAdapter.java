package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.s;

import java.util.List;

/**
 * Pages are read from the shared list on every call, so the count follows whatever loadPages put
 * in it.
 */
public class OnBoardingPagerAdapter extends s {

    List<OnBoardingViewPagerModel> pages;

    public OnBoardingPagerAdapter(m fm, List<OnBoardingViewPagerModel> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment a(int position) {
        return OnBoardingFragment.newInstance(pages.get(position), position);
    }

    @Override
    public int b() {
        return pages.size();
    }

    @Override
    public int a(Object object) {
        // Recreate all pages whenever the data set changes
        return -2;
    }
}
