package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import timber.log.Timber;

/**
 * Opens the phone's dialer with a number filled in; the user still places the call.
 */
public class PhoneDialer {

    /**
     * False when there is no activity or nothing could open the dialer.
     */
    public static boolean dial(Activity activity, String phoneNumber) {
        if (activity == null || phoneNumber == null) {
            return false;
        }
        try {
            // ACTION_DIAL needs no call permission; the number is encoded so characters such as
            // '#' stay part of it.
            activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(phoneNumber))));
            return true;
        } catch (Exception e) {
            // Any exception is logged and reported as false, not only a missing dialer.
            Timber.e(e);
            return false;
        }
    }
}
