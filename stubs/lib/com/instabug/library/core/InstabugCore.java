/*
 * Stand-in for com.instabug.library.core.InstabugCore (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+), and its servers cannot be reached here.
 * What it does: Instabug's feature flags come from its servers, which cannot be had; once Instabug
 * is built with a token they count as fetched, with surveys on and white labeling off (before that,
 * nothing is on). No user name.
 */
package com.instabug.library.core;

import com.instabug.library.Feature;
import com.instabug.library.Instabug;

public final class InstabugCore {

    private InstabugCore() {
    }

    public static boolean isFeaturesFetchedBefore() {
        return Instabug.getAppToken() != null;
    }

    public static Feature.State getFeatureState(Feature feature) {
        return feature == Feature.SURVEYS && isFeaturesFetchedBefore() ? Feature.State.ENABLED : Feature.State.DISABLED;
    }

    public static String getUsername() {
        return null;
    }
}
