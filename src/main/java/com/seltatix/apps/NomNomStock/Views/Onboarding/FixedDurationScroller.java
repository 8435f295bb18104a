/*
 * Scroller that animates every startScroll over the single duration fixed at construction,
 * whatever duration the caller asks for.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {

    private int duration;

    public FixedDurationScroller(Context context, Interpolator interpolator, int duration) {
        super(context, interpolator);

        this.duration = duration;
    }

    /**
     * The caller's duration argument is discarded in favour of the stored field.
     */
    @Override public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
