/*
 * Carries four independent on/off switches as public booleans; the empty constructor leaves all
 * four false, and the other sets all four at once.
 */
package com.seltatix.NomNomCoreSDK.Models;

public class BooleanFlags {
    public boolean allowCache;
    public boolean allowSync;
    public boolean allowPush;
    public boolean allowLocation;

    public BooleanFlags() {
    }

    public BooleanFlags(boolean allowCache, boolean allowSync, boolean allowPush, boolean allowLocation) {
        this.allowCache = allowCache;
        this.allowSync = allowSync;
        this.allowPush = allowPush;
        this.allowLocation = allowLocation;
    }
}
