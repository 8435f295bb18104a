/*
 * Lets scanning start only once the camera permission is held. checkCameraPermission either starts
 * scanning at once or asks for the permission. onPermissionResult receives the activity's
 * permission callback and starts scanning when request 6 comes back granted.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn.Scan;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class CameraPermissionHelper {
    private static final String[] cameraPermissions = new String[] { "android.permission.CAMERA" };


    static void checkCameraPermission(ScanReceiptActivity requestingActivity) {
        if(PermissionUtils.hasSelfPermissions(requestingActivity, cameraPermissions))
            requestingActivity.startScanning();
        else
            ActivityCompat.requestPermissions(requestingActivity, cameraPermissions, 6);
    }

    static void onPermissionResult(ScanReceiptActivity requestingActivity, int requestCode, int[] grantResults) {
        if(requestCode == 6) {
            // When the target SDK is below 23, the permission is checked again directly, and if it
            // is missing nothing starts.
            if(PermissionUtils.getTargetSdkVersion(requestingActivity) < 23 && !PermissionUtils.hasSelfPermissions(requestingActivity, cameraPermissions))
                return;

            if(PermissionUtils.verifyPermissions(grantResults))
                requestingActivity.startScanning();
        }
    }

}
