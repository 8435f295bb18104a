package com.seltatix.apps.NomNomStock.Views.BottomNavigation;

import android.content.Context;
import android.util.AttributeSet;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;

/**
 * The app's bottom tab bar: the library bar, with a tab listener that only hears which tab was
 * tapped and always lets the bar move its selection there.
 */
public class NomNomBottomNavigation extends AHBottomNavigation {

    /**
     * Told of every tap on a tab; null until setOnTabSelectedListener is called.
     */
    public OnTabSelectedListener tabSelectedListener;

    public interface OnTabSelectedListener {
        /**
         * @param position    index of the tapped tab, in the order the items were added
         * @param wasSelected true when the tab was already the selected one
         */
        void onTabSelected(int position, boolean wasSelected);
    }

    public NomNomBottomNavigation(Context context) {
        super(context);
    }

    public NomNomBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NomNomBottomNavigation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The dashboard sets badges for every tab, also those that are only in the drawer (Messages);
     * a position past the bar's items has no badge here.
     */
    @Override
    public void setNotification(int nbNotification, int itemPosition) {
        if (itemPosition < getItemsCount()) {
            super.setNotification(nbNotification, itemPosition);
        }
    }

    /**
     * Selections made in code through setCurrentItem(position, false) do not reach the listener.
     */
    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
        super.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(position, wasSelected);
                }
                // true lets the bar show the tapped tab as selected
                return true;
            }
        });
    }
}
