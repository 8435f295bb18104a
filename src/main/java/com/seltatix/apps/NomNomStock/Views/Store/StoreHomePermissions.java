/*
 * Asks for coarse and fine location on behalf of the store home fragment and turns the outcome
 * into one of three callbacks: granted, denied or never ask again. checkLocationPermission starts
 * the flow, and the fragment's permission result must be passed to onPermissionResult.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import permissions.dispatcher.PermissionUtils;

final class StoreHomePermissions {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    static void checkLocationPermission(StoreHomeFragment fragment) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
            fragment.onLocationGranted();
        } else {
            // Request code 3 must match the check in onPermissionResult, or the answer is ignored.
            fragment.requestPermissions(locationPermissions, 3);
        }
    }

    static void onPermissionResult(StoreHomeFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 3) {
            // For apps targeting below 23 the result array is not relied on; the live permission
            // state decides.
            if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
                fragment.onLocationDenied();
            } else if (PermissionUtils.verifyPermissions(grantResults)) {
                fragment.onLocationGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), locationPermissions)) {
                fragment.onLocationNeverAskAgain();
            } else {
                fragment.onLocationDenied();
            }
        }
    }
}
