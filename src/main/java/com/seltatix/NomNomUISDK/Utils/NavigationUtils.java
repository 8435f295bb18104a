package com.seltatix.NomNomUISDK.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Which ride and navigation apps are on the phone.
 */
public class NavigationUtils {

    private static final String UBER_PACKAGE = "com.ubercab";

    /**
     * False also when there is no context to ask.
     */
    public static boolean isUberInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Any installed version counts; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(UBER_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
