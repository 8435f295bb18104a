/*
 * Stand-in for com.braintreepayments.api.dropin.DropInRequest (drop-in 3.x).
 * Why: payments cannot run here (no Braintree servers), so the drop-in is stood in for.
 * What it does: holds the client token and the device-data switch, and makes the Intent that
 * starts the stand-in DropInActivity with them as extras.
 */
package com.braintreepayments.api.dropin;

import android.content.Context;
import android.content.Intent;

public class DropInRequest {

    public static final String EXTRA_CLIENT_TOKEN = "com.braintreepayments.api.dropin.EXTRA_CLIENT_TOKEN";
    public static final String EXTRA_COLLECT_DEVICE_DATA = "com.braintreepayments.api.dropin.EXTRA_COLLECT_DEVICE_DATA";

    private String clientToken;
    private boolean collectDeviceData;

    public DropInRequest clientToken(String clientToken) {
        this.clientToken = clientToken;
        return this;
    }

    public DropInRequest collectDeviceData(boolean collectDeviceData) {
        this.collectDeviceData = collectDeviceData;
        return this;
    }

    public Intent getIntent(Context context) {
        return new Intent(context, DropInActivity.class)
                .putExtra(EXTRA_CLIENT_TOKEN, clientToken)
                .putExtra(EXTRA_COLLECT_DEVICE_DATA, collectDeviceData);
    }
}
