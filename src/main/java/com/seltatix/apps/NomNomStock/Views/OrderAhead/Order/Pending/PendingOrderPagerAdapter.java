package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltatix.NomNomCoreSDK.Models.RecentOrder;

import java.util.List;

/**
 * One page per pending order, in the order of the list; the page count is the size of the list.
 */
public class PendingOrderPagerAdapter extends FragmentStatePagerAdapter {
    private Activity activity;
    /**
     * Kept by reference; changes to the list show only after the adapter is told that its data
     * changed.
     */
    private List<RecentOrder> orders;

    public PendingOrderPagerAdapter(Activity activity, List<RecentOrder> orders, FragmentManager fm) {
        super(fm);
        this.activity = activity;
        this.orders = orders;
    }

    @Override
    public Fragment getItem(int position) {
        // A new page each call. The base class saves and restores each page's state.
        return PendingOrderFragment.newInstance(orders.get(position));
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return orders != null ? orders.size() : 0;
    }
}
