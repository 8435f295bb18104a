/*
 * Supplies the two tabs of the order screen, recent orders first and favorites second. Their
 * titles come from string resources. Both fragments are created once in the constructor and
 * returned by index.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.List;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private String[] titles;
    private List<Fragment> fragments;

    public OrderPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
        // The title order must match the fragment order below, because both are read by the same
        // position.
        String[] titles = new String[]{context.getString(R.string.orderRecentHeader), context.getString(R.string.orderFavoriteHeader) };
        this.titles = titles;
        this.fragments = new ArrayList<>();
        fragments.add( OrderRecentsFragment.newInstance());
        fragments.add(OrderFavoritesFragment.newInstance());
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        // The count is fixed at two to match the titles and the fragments. A larger count would
        // index past the end of both.
        return 2;
    }
}
