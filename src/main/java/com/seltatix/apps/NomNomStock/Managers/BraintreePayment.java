/*
 * Gets a payment method nonce from the Braintree drop-in screen for the activity given to
 * startPayment. startPayment keeps that activity and the callback on the shared instance and
 * fetches a client token in the background. The result callback then launches the drop-in for a
 * result. The host activity must pass its onActivityResult to this instance, which hands the nonce
 * and device data to the callback. The paths shown end in reset, which clears the static instance
 * so that the next getInstance builds a new object.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.app.Activity;
import android.content.Intent;

import com.braintreepayments.api.dropin.DropInRequest;
import com.braintreepayments.api.dropin.DropInResult;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

public class BraintreePayment {
    /**
     * Receives the nonce and device data on success, or two nulls when the token fetch fails or
     * the amount is not positive; a cancelled drop-in makes no call.
     */
    public interface NonceCallback {
        void onNonce(String nonce, String deviceData);
    }

    public enum PaymentType {
        Purchase(1),
        Reload(2),
        GiftCard(3);

        public int value;

        PaymentType(int value) {
            this.value = value;
        }

        /**
         * Returns null when no constant carries the given value.
         */
        public static PaymentType fromValue(int _id) {
            for (PaymentType t : PaymentType.values()) {
                if (t.value == _id) {
                    return t;
                }
            }
            return null;
        }
    }

    static BraintreePayment instance;
    Activity activity;
    String clientToken;
    NonceCallback listener;

    public static BraintreePayment getInstance() {
        if (instance == null) {
            instance = new BraintreePayment();
        }
        return instance;
    }

    public void startPayment(final Activity activity, final NonceCallback callback, final double amount, final PaymentType paymentType, final StoreValueCard storeValueCard) {
        listener = callback;
        this.activity = activity;
        // Cleared so that launchDropIn only sees a token fetched for this payment.
        clientToken = null;
        LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));
        fetchClientToken(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                // A non-positive amount takes the failure branch even when the token arrived, so
                // the callback still gets nulls.
                if (e == null && amount > 0) {
                    LoadingDialog.dismissLoading();
                    launchDropIn(amount, paymentType, storeValueCard);
                } else {
                    LoadingDialog.dismissLoading();
                    AppUtils.showError(activity, e);
                    callback.onNonce(null, null);
                    reset();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isActivityValid()) {
            LoadingDialog.dismissLoading();
            // 11223 is the request code used when launching the drop-in
            if (requestCode == 11223) {
                if (resultCode == Activity.RESULT_OK) {
                    DropInResult result = data.getParcelableExtra("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT");
                    String nonce = result.getPaymentMethodNonce().getNonce();
                    String deviceData = result.getDeviceData();
                    if (listener != null) {
                        listener.onNonce(nonce, deviceData);
                    }
                }
            }
        }
        // Runs on every forwarded result, whatever the request or result code, so the instance is
        // dropped afterwards.
        reset();
    }


    private boolean isActivityValid() {
        return activity != null && !activity.isFinishing();
    }

    private void launchDropIn(double amount, PaymentType paymentType, final StoreValueCard storeValueCard) {
        if (!isActivityValid()) {
            this.reset();
            return;
        }
        // With no token the user sees a connection message, and the listener is not called.
        if (clientToken != null && !clientToken.isEmpty()) {

            if (amount <= 0) {
                AlertUtils.showMessage(activity, activity.getString(R.string.paymentErrorSelectAmount));
                return;
            }
            final DropInRequest dropInRequest = new DropInRequest();
            dropInRequest.clientToken(this.clientToken);
            // Asks the drop-in to return device data, which onActivityResult passes to the
            // listener with the nonce.
            dropInRequest.collectDeviceData(true);

            activity.startActivityForResult(dropInRequest.getIntent(activity), 11223);

        } else {
            AlertUtils.showMessage(activity, activity.getString(R.string.paymentFailedToConnect));
        }
    }

    /**
     * The task writes the token into the field, and the callback gets the exception if
     * getAccessToken throws.
     */
    private void fetchClientToken(TaskRunner.ResultCallback callback) {
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                clientToken = StoreValueCardManager.getInstance().getAccessToken(StoreValueCardManager.PaymentProvider.BrainTree);
            }
        }, callback);
    }

    private void reset() {
        instance = null;
    }
}
