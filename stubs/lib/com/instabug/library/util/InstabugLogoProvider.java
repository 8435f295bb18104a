/*
 * Stand-in for com.instabug.library.util.InstabugLogoProvider (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+); its logo image comes with the real library.
 * What it does: gives a blank (transparent) logo bitmap, since the real image is not here.
 */
package com.instabug.library.util;

import android.graphics.Bitmap;

public final class InstabugLogoProvider {

    private InstabugLogoProvider() {
    }

    public static Bitmap getInstabugLogo() {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
