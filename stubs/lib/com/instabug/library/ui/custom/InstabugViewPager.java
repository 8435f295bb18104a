/*
 * Stand-in for com.instabug.library.ui.custom.InstabugViewPager (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screen in the tree uses it.
 * What it does: a ViewPager whose swiping can be switched off (pages then change only through
 * setCurrentItem).
 */
package com.instabug.library.ui.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InstabugViewPager extends ViewPager {

    private boolean swipeable = true;

    public InstabugViewPager(Context context) {
        super(context);
    }

    public InstabugViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeable && super.onTouchEvent(event);
    }
}
