/*
 * Requests coarse and fine location for DealItemsDetailActivity and sends the result back to it.
 * The activity is told to load a store from location, clear the store, or handle location being
 * unavailable. requestLocationPermissions is the starting point, and the activity's permission
 * result must be forwarded to onRequestPermissionsResult with the same request code.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class DealItemsLocationPermissions {
    /**
     * This code ties the result callback to this request. Results with any other code are ignored
     * by the switch.
     */
    private static final int REQUEST_LOCATIONINFO = 10;
    private static final String[] PERMISSION_LOCATIONINFO = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    static void requestLocationPermissions(DealItemsDetailActivity target) {
        // Both permissions must already be granted to skip the prompt and load right away.
        if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATIONINFO)) {
            ActivityCompat.requestPermissions(target, PERMISSION_LOCATIONINFO, REQUEST_LOCATIONINFO);
        } else {
            target.loadStoreFromLocation();
        }
    }

    static void onRequestPermissionsResult(DealItemsDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATIONINFO:
                // Below target SDK 23, the grant array does not reflect what is actually held, so
                // the real permission state is checked instead.
                if ((PermissionUtils.getTargetSdkVersion(target) < 23) && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOCATIONINFO)) {
                    target.clearStore();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadStoreFromLocation();
                } else {
                    // After a denial, a false rationale flag usually means the user chose not to
                    // be asked again, so the activity handles "unavailable" instead of just
                    // clearing.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOCATIONINFO)) {
                        target.onLocationUnavailable();
                    } else {
                        target.clearStore();
                    }
                }
                break;
            default:
                break;
        }
    }
}
