/*
 * Wraps the default SharedPreferences of SdkConfig.context and looks that object up again on each
 * call. Reads return the given default for a missing key. Writes use apply, which updates the
 * in-memory values at once and saves to disk in the background.
 */
package com.seltatix.NomNomCoreSDK.helpers;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seltatix.NomNomCoreSDK.utils.SdkConfig;

/**
 * Reads and writes the app's default shared preferences; SdkConfig must be initialized first.
 */
public class PreferencesHelper {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(SdkConfig.context);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
