/*
 * Stand-in for io.codetail.animation.ViewAnimationUtils (ozodrukh CircularReveal).
 * Why: the library is not served (it was on JitPack only).
 * What it does: the library backports circular reveal to old Android versions; the app's minimum
 * (API 21) already has it, so this hands the call to Android's own
 * android.view.ViewAnimationUtils.createCircularReveal.
 */
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY,
                                                float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
