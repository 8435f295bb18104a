/*
 * Stand-in for me.crosswall.lib.coverflow.core.PagerContainer (crosswall coverflow 1.0).
 * Why: the library is not served (it was on JCenter only).
 * What it does: a FrameLayout around a ViewPager (its first child) that shows the neighbouring
 * pages beside the current one (no clipping) and hands touches on them to the pager, so the side
 * pages can be swiped too.
 */
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {

    private ViewPager pager;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setClipChildren(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof ViewPager) {
            pager = (ViewPager) getChildAt(0);
        } else {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    public ViewPager getViewPager() {
        return pager;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pager == null) {
            return super.onTouchEvent(event);
        }
        // Touches beside the pager are moved into its frame, so a swipe there turns its pages.
        MotionEvent moved = MotionEvent.obtain(event);
        moved.offsetLocation(-pager.getLeft(), -pager.getTop());
        boolean handled = pager.dispatchTouchEvent(moved);
        moved.recycle();
        return handled;
    }
}
