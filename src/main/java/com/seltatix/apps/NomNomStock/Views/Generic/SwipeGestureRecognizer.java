/*
 * RelativeLayout that tells its OnSwipeListener about a horizontal swipe when a touch lifts more
 * than 150 pixels to either side of where it went down. The direction is not passed on.
 */
package com.seltatix.apps.NomNomStock.Views.Generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class SwipeGestureRecognizer extends RelativeLayout {

    private float downX;
    private float upX;
    OnSwipeListener swipeListener;

    public SwipeGestureRecognizer(Context context) {
        super(context);
    }

    public SwipeGestureRecognizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeGestureRecognizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Only the raw action is compared, so pointer events and ACTION_CANCEL leave downX
                // at the last down position.
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                upX = event.getX();
                float deltaX = upX - downX;
                // E.g. down at x 400 and up at x 200 gives deltaX -200, whose size exceeds 150, so
                // the listener fires; with no listener set, nothing happens.
                if (Math.abs(deltaX) > 150) {
                    if (swipeListener != null) {
                        swipeListener.onSwiped();
                    }
                }
                break;
            }
        }
        // The event still goes to RelativeLayout; the down event is always claimed so the up event arrives here.
        boolean handled = super.onTouchEvent(event);
        return handled || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    public void setSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public interface OnSwipeListener {
        void onSwiped();
    }
}
