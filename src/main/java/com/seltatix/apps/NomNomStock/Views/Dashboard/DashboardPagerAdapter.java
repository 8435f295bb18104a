package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.q;

import java.util.List;

public class DashboardPagerAdapter extends q {

    /**
     * The list is shared with the caller, not copied; count() and positions follow its current
     * contents.
     */
    List<DashboardPageFragment> fragments;

    public DashboardPagerAdapter(m fm, List<DashboardPageFragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public int b() {
        return fragments.size();
    }

    public DashboardPageFragment getFragment(int position) {
        // Returns the stored instance at that position, so the pager reuses these fragments
        // instead of creating new ones.
        return fragments.get(position);
    }

    @Override
    public Fragment a(int position) {
        return getFragment(position);
    }

}
