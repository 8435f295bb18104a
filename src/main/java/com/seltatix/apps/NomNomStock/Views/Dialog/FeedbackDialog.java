package com.seltatix.apps.NomNomStock.Views.Dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.R;

/**
 * Shown after a good rating: thanks the user and asks for a review of the app in the store.
 * Either button closes the dialog and then the screen that opened it.
 */
public class FeedbackDialog extends AlertDialog {

    private final Activity activity;

    public FeedbackDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setTitle(activity.getString(R.string.feedbackThanks));
        setMessage(activity.getString(R.string.feedbackRateAppMessage));
        // Only a button closes it, the same as the thank-you alert for lower ratings.
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.feedbackRateApp), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DisplayUtils.openAppInStore(FeedbackDialog.this.activity, FeedbackDialog.this.activity.getPackageName());
                FeedbackDialog.this.activity.onBackPressed();
            }
        });
        setButton(BUTTON_NEGATIVE, activity.getString(R.string.feedbackNoThanks), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FeedbackDialog.this.activity.onBackPressed();
            }
        });
    }
}
