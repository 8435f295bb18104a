package com.seltatix.NomNomCoreSDK.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * A stable id of this installation, sent to the loyalty backend with each request.
 */
public class DeviceIdentifier {

    private static final String PREFERENCES = "device_identifier";
    private static final String KEY_DEVICE_ID = "deviceId";

    /**
     * The Android id; when the device gives none, a random id made on the first call and kept in
     * the app's preferences.
     */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty or null id sends the lookup to the stored fallback below.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        // The id is generated only on the first call. Later calls read it back, so it stays the
        // same until the app's data is cleared.
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return deviceId;
    }
}
