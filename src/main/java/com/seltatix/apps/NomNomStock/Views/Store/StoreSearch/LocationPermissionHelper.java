/*
 * Gates the fragment's nearby-store search behind the coarse and fine location permissions.
 * Callers call requestLocationPermissions first, then forward the fragment's permission result to
 * handleLocationPermissionResult. Request code 4 ties the request to its result.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class LocationPermissionHelper {
    private static final String[] LOCATION_PERMISSIONS = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

    /**
     * If the permissions are already held, the search starts at once and no dialog is shown.
     * Otherwise the fragment requests them under code 4.
     */
    static void requestLocationPermissions(StoreSearchFragment fragment) {
        if (PermissionUtils.hasSelfPermissions((Context)fragment.getActivity(), LOCATION_PERMISSIONS)){
            fragment.searchNearby();
        }else{
            fragment.requestPermissions(LOCATION_PERMISSIONS, 4);
        }
    }

    /**
     * Results with any other request code are ignored. A grant starts the nearby search. A denial
     * ends loading and shows the map, taking the error variant only when the system reports no
     * rationale should be shown.
     */
    static void handleLocationPermissionResult(StoreSearchFragment fragment, int requestCode, int[] grantResults){
        if (requestCode == 4){
            // Apps targeting below API 23 never see a runtime dialog, so check the granted state directly
            if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 && !PermissionUtils.hasSelfPermissions((Context)fragment.getActivity(), LOCATION_PERMISSIONS)){
                fragment.hideLoadingAndShowMap();
            }else{
                if (PermissionUtils.verifyPermissions(grantResults)){
                    fragment.searchNearby();
                }else{
                    // A false rationale result after a denial leads to
                    // hideLoadingAndShowMapOnError. A true result leads to the plain
                    // hideLoadingAndShowMap.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(), LOCATION_PERMISSIONS))
                        fragment.hideLoadingAndShowMapOnError();
                    else
                        fragment.hideLoadingAndShowMap();
                }
            }
        }
    }
}
