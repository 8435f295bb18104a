/*
 * ViewPager whose swiping can be turned off through swipeEnabled. When it is off, or when there is
 * nothing to page, touches are neither handled nor intercepted, so they pass to children and
 * parents instead.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OnOffViewPager extends ViewPager {

    public boolean swipeEnabled = true;

    public OnOffViewPager(Context context) {
        super(context);
    }

    public OnOffViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            if (!hasItems()) {
                return false;
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (swipeEnabled) {
            if (!hasItems()) {
                return false;
            }
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }


    private boolean hasItems() {
        PagerAdapter adapter = getAdapter();
        // Having no items means no adapter, an empty adapter, or page 0 with no page views added
        // yet.
        return !(adapter == null || adapter.getCount() == 0 || (getCurrentItem() == 0 && getChildCount() == 0));
    }
}
