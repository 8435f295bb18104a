/*
 * Pager adapter over a fixed list of dashboard pages that gives the pager the exact fragment
 * instances the caller built instead of creating new ones.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    List<DashboardPageFragment> fragments;

    public DashboardPagerAdapter(FragmentManager fm, List<DashboardPageFragment> list) {
        super(fm);
        // The list is stored as passed, so the count and the items read the caller's list.
        this.fragments = list;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Positions outside 0 to size minus one throw from the list.
     */
    public DashboardPageFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

}
