/*
 * Supplies the checkout pager with two pages, pickup at position 0 and delivery at position 1,
 * titled from two string resources that the constructor reads once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.apps.NomNomStock.R;

/**
 * Provides the relevant fragment when item is selected in tab (i.e. Pickup or Delivery).
 */
public class CheckoutPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Page titles. The array length fixes the page count, so a third title with no matching branch
     * in getItem() would show a second delivery page.
     */
    private String[] titles;

    public CheckoutPagerAdapter(FragmentManager fm, Context context, Basket basket) {
        super(fm);
        // Titles are ordered pickup then delivery and must match the positions in getItem().
        titles = new String[]{context.getString(R.string.checkoutOrderTypePickup), context.getString(R.string.checkoutOrderTypeDelivery)};
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 maps to pickup, and every other position gets delivery.
        // FragmentPagerAdapter calls this only when no fragment for that position is already in
        // the FragmentManager.
        if (position == 0) {
            return CheckoutPickupFragment.newInstance();
        }
        return CheckoutDeliveryFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the array directly, so a position outside 0..1 throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
