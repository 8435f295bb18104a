/*
 * Requests coarse and fine location for StoreHomeAlternativeFragment and routes the outcome to one
 * of its three callbacks: granted, denied or never ask again. Request code 2 ties the request to
 * its result, and results with any other code are ignored.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import permissions.dispatcher.PermissionUtils;

final class StoreLocationPermissions {
    private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};


    static void requestLocationPermissions(final StoreHomeAlternativeFragment fragment) {
        // If both permissions are already held, the grant callback runs at once with no dialog.
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {
            fragment.onLocationGranted();
        } else {
            fragment.requestPermissions(locationPermissions, 2);
        }
    }

    static void handlePermissionResult(final StoreHomeAlternativeFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 2) {


            // On target SDK 23 and above the grant results are trusted. Below that, a denial falls
            // straight to onLocationDenied.
            if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) >= 23 || PermissionUtils.hasSelfPermissions(fragment.getActivity(), locationPermissions)) {

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onLocationGranted();
                } else if (PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), locationPermissions)) {
                    fragment.onLocationDenied();
                } else {
                    fragment.onLocationNeverAskAgain();
                }

            } else {
                fragment.onLocationDenied();
            }
        }
    }

}
