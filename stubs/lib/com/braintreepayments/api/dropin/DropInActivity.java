/*
 * Stand-in for com.braintreepayments.api.dropin.DropInActivity (drop-in 3.x).
 * Why: payments cannot run here (no Braintree servers, no card entry), so the drop-in is stood in
 * for.
 * What it does: nothing is paid: on start it finishes with RESULT_CANCELED, as when the user backs
 * out, unless a test has set the next result with setNextResult. Then it reports that result's
 * nonce through onPaymentMethodNonceCreated, which finishes with RESULT_OK and the result under
 * DropInResult.EXTRA_DROP_IN_RESULT, as the real drop-in does once a nonce is made.
 */
package com.braintreepayments.api.dropin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.List;

public class DropInActivity extends Activity {

    private static DropInResult nextResult;

    private DropInResult result;

    /** For tests: the next drop-in started answers with this result (it is used once). */
    public static synchronized void setNextResult(DropInResult result) {
        nextResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (DropInActivity.class) {
            result = nextResult;
            nextResult = null;
        }
        // Finishes at once here, where the real drop-in shows its payment screen and waits for the
        // user.
        if (result == null || result.getPaymentMethodNonce() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        onPaymentMethodNonceCreated(result.getPaymentMethodNonce());
    }

    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {
        DropInResult finished = result != null ? result : new DropInResult();
        finished.paymentMethodNonce(paymentMethodNonce);
        setResult(RESULT_OK, new Intent().putExtra(DropInResult.EXTRA_DROP_IN_RESULT, finished));
        finish();
    }

    public void onPaymentMethodNoncesUpdated(List<PaymentMethodNonce> paymentMethodNonces) {
    }
}
