package com.seltatix.NomNomUISDK.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * Tells the user that the app needs their location and offers the settings screen where it is
 * turned on: the app's own settings while the location permission is refused, the phone's
 * location settings once it is granted.
 */
public class LocationPrompt {

    private static final String MESSAGE = "Turn on location so we can find the stores near you.";
    private static final String SETTINGS = "Settings";

    /**
     * A missing or finishing activity shows nothing.
     */
    public static void show(final Activity activity) {
        AlertUtils.showAlert(activity, MESSAGE, null, SETTINGS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The intent is built at tap time, so a permission granted while the dialog was
                // open already leads to the location settings.
                activity.startActivity(createSettingsIntent(activity));
            }
        }, activity != null ? activity.getString(android.R.string.cancel) : null, null, true);
    }

    private static Intent createSettingsIntent(Activity activity) {
        // With the permission granted, location can only be blocked by the device setting, so that
        // screen is offered; otherwise the app's page, where the permission is allowed.
        boolean permitted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (permitted) {
            return new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        }
        // The package URI picks this app's own details page.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
    }
}
