package com.seltatix.NomNomUISDK.Utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import timber.log.Timber;

/**
 * Message alerts with an OK button and, optionally, a title and a second button.
 */
public class AlertUtils {

    public static AlertDialog showMessage(Activity activity, String message) {
        // Same as showAlert with no title.
        return showAlert(activity, message);
    }

    public static AlertDialog showAlert(Activity activity, String message) {
        return showAlert(activity, message, null);
    }

    public static AlertDialog showAlert(Activity activity, String message, String title) {
        // It is cancelable with no OK listener, so back or a tap outside closes it.
        return showAlert(activity, message, title, null, true);
    }

    public static AlertDialog showAlert(Activity activity, String message, String title,
                                        DialogInterface.OnClickListener okListener, boolean cancelable) {
        // A null okTitle makes the button show the platform's OK label.
        return showAlert(activity, message, title, null, okListener, cancelable);
    }

    public static AlertDialog showAlert(Activity activity, String message, String title, String okTitle,
                                        DialogInterface.OnClickListener okListener, boolean cancelable) {
        // There is no second button.
        return showAlert(activity, message, title, okTitle, okListener, null, null, cancelable);
    }

    /**
     * Shows the alert and returns it, or returns null when there is no activity or it is
     * finishing. An empty title shows none, a null OK title shows the platform's OK, and the second
     * button is shown only when cancelTitle is given. Either button closes the alert after its
     * listener, which may be null.
     */
    public static AlertDialog showAlert(Activity activity, String message, String title, String okTitle,
                                        DialogInterface.OnClickListener okListener, String cancelTitle,
                                        DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        // A dialog on a finishing or missing activity has no window to attach to, so the message
        // is only logged.
        if (activity == null || activity.isFinishing()) {
            Timber.e("Alert not shown, no activity: %s", message);
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        // android.R.string.ok gives the OK label in the device's language.
        builder.setPositiveButton(okTitle != null ? okTitle : activity.getString(android.R.string.ok), okListener);
        if (cancelTitle != null) {
            builder.setNegativeButton(cancelTitle, cancelListener);
        }
        // Callers may keep the returned dialog to dismiss it later.
        return builder.show();
    }
}
