/*
 * Stand-in for com.braintreepayments.api.dropin.DropInResult (drop-in 3.x).
 * Why: payments cannot run here (no Braintree servers), so the drop-in is stood in for.
 * What it does: the payment method nonce and device data a finished drop-in returns in its result
 * Intent under EXTRA_DROP_IN_RESULT. A test makes one with the setters.
 */
package com.braintreepayments.api.dropin;

import android.os.Parcel;
import android.os.Parcelable;

import com.braintreepayments.api.models.PaymentMethodNonce;

public class DropInResult implements Parcelable {

    public static final String EXTRA_DROP_IN_RESULT = "com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT";

    private PaymentMethodNonce paymentMethodNonce;
    private String deviceData;

    public DropInResult() {
    }

    public DropInResult paymentMethodNonce(PaymentMethodNonce paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
        return this;
    }

    public DropInResult deviceData(String deviceData) {
        this.deviceData = deviceData;
        return this;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }

    public String getDeviceData() {
        return deviceData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(paymentMethodNonce, flags);
        dest.writeString(deviceData);
    }

    public static final Creator<DropInResult> CREATOR = new Creator<DropInResult>() {
        @Override
        public DropInResult createFromParcel(Parcel in) {
            return new DropInResult()
                    .paymentMethodNonce((PaymentMethodNonce) in.readParcelable(PaymentMethodNonce.class.getClassLoader()))
                    .deviceData(in.readString());
        }

        @Override
        public DropInResult[] newArray(int size) {
            return new DropInResult[size];
        }
    };
}
