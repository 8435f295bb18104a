package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Pending;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Location permission flow for the pending orders screen, in the shape PermissionsDispatcher
 * helpers use. Every outcome ends in loading the orders; only a grant looks up the location first.
 */
final class PendingOrderPermissions {
    /**
     * The request code must match in both methods, or the result is ignored.
     */
    private static final int REQUEST_LOADLASTLOCATION = 6;
    /**
     * hasSelfPermissions is true only when both permissions are held.
     */
    private static final String[] PERMISSION_LOADLASTLOCATION = new String[]{
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION"
    };

    static void loadLastLocationWithCheck(PendingOrderActivity target) {
        // Already granted: the location is loaded with no prompt.
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADLASTLOCATION)) {
            target.loadLastLocation();
        } else {
            // The answer arrives in the activity's onRequestPermissionsResult, which has to pass
            // it on to the method below.
            ActivityCompat.requestPermissions(target, PERMISSION_LOADLASTLOCATION, REQUEST_LOADLASTLOCATION);
        }
    }

    static void onRequestPermissionsResult(PendingOrderActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOADLASTLOCATION:
                // Apps targeting below API 23 get no real grant results, so the current permission
                // state decides instead.
                if (PermissionUtils.getTargetSdkVersion(target) < 23 && !PermissionUtils.hasSelfPermissions(target, PERMISSION_LOADLASTLOCATION)) {
                    target.refreshOrders();
                } else if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.loadLastLocation();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_LOADLASTLOCATION)) {
                    // No rationale after a denial means the user chose "never ask again".
                    target.reloadOrders();
                } else {
                    // Denied, but the app may still ask again later.
                    target.refreshOrders();
                }
                break;
            // Other request codes are not this flow's and are ignored.
            default:
                break;
        }
    }
}
