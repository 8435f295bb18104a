/*
 * Asks for coarse and fine location access for the order welcome screen. It turns the outcome into
 * one of three callbacks on that fragment: refresh, denied or never ask again. Request code 1
 * links each request to its result.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    static void requestLocationPermission(OrderWelcomeFragment targetFragment) {
        // When the permissions are already held, the screen refreshes at once and no dialog is
        // shown.
        if (PermissionUtils.hasSelfPermissions(targetFragment.getActivity(), LOCATION_PERMISSIONS)) targetFragment.onRefresh();
        else targetFragment.requestPermissions(LOCATION_PERMISSIONS, 1);
    }

    static void onRequestPermissionsResult(OrderWelcomeFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 1) {
            // Apps that target an SDK below 23 get no runtime dialog, so the real permission state
            // is checked here instead of the grant results.
            if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context)fragment.getActivity(), LOCATION_PERMISSIONS)) {
                fragment.onLocationDenied();
            } else if (PermissionUtils.verifyPermissions(grantResults)) fragment.onRefresh();
            else {
                // With no rationale to show, the user chose not to be asked again.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS))
                    fragment.onLocationNeverAskAgain();
                else fragment.onLocationDenied();
            }
        }
    }
}
