/*
 * Routes a location permission result for request code 5 back to the onboarding activity. It calls
 * the granted callback when every grant succeeded, or the denied callback when no rationale should
 * be shown.
 */
package com.seltatix.apps.NomNomStock.Views.Onboarding;

import android.content.Context;

final class LocationPermissionHelper {

    private static final String[] locationPermissions = { "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION" };

    static void handleLocationPermissionResult(OnBoardingActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 5:
                // For apps targeting below SDK 23, a result is ignored unless both location
                // permissions are already held.
                if(permissions.dispatcher.PermissionUtils.getTargetSdkVersion(target) < 23 && !permissions.dispatcher.PermissionUtils.hasSelfPermissions((Context) target, locationPermissions)) {
                    return;
                }

                if(permissions.dispatcher.PermissionUtils.verifyPermissions(grantResults)) {
                    target.onLocationPermissionGranted();
                } else if(!permissions.dispatcher.PermissionUtils.shouldShowRequestPermissionRationale(target, locationPermissions)) {
                    target.onLocationPermissionDenied();
                }
            default:
        }
    }
}
