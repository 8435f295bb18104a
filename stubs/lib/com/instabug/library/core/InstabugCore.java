/*
 * Stand-in for com.instabug.library.core.InstabugCore (Instabug 4.x).
 * Why: Instabug 4.x is not served (only 2.6 and 9+), and its servers cannot be reached here.
 * What it does: answers for a process that never fetched Instabug's feature flags from its
 * servers: features not fetched, white labeling off, no user name.
 */
package com.instabug.library.core;

import com.instabug.library.Feature;

public final class InstabugCore {

    private InstabugCore() {
    }

    public static boolean isFeaturesFetchedBefore() {
        return false;
    }

    public static Feature.State getFeatureState(Feature feature) {
        return Feature.State.DISABLED;
    }

    public static String getUsername() {
        return null;
    }
}
