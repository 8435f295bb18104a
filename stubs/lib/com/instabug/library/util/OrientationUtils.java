/*
 * Stand-in for com.instabug.library.util.OrientationUtils (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); the survey screens in the tree use it.
 * What it does: whether the screen is in landscape.
 */
package com.instabug.library.util;

import android.content.Context;
import android.content.res.Configuration;

public final class OrientationUtils {

    private OrientationUtils() {
    }

    public static boolean isInLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
