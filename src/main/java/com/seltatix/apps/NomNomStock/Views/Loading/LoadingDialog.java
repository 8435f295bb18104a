/*
 * Shows one app-wide, non-cancelable loading dialog at a time, held in a static instance. Both
 * showLoading overloads go through showLoadingDialog. It dismisses any current dialog, builds a
 * new one for the given activity, stores the message resource and shows it. Showing runs onCreate,
 * which inflates the layout and binds the message, then onStart, which dims the screen and clears
 * the window background. dismissLoading closes the stored dialog and always clears the static
 * reference, so the next showLoading starts fresh.
 */
package com.seltatix.apps.NomNomStock.Views.Loading;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

import logging.log.Logger;

public class LoadingDialog extends Dialog {

    /**
     * String resource for the message line; it must be set before show(), because that is when
     * onCreate reads it.
     */
    private int messageResId;

    /**
     * The dialog currently on screen, or null; replaced on each show and cleared by
     * dismissLoading.
     */
    private static LoadingDialog instance;

    //region Constructors
    public LoadingDialog(Context context) {
        super(context);
    }
    //endregion

    //region Public Methods
    public static void showLoading(Activity activity, String message) {
        showLoadingDialog(activity, message, 0);
    }

    public static void showLoading(Activity activity, int messageResId) {
        showLoadingDialog(activity, null, messageResId);
    }
    //endregion

    //region Private Methods
    @SuppressWarnings("ConstantConditions")
    static void showLoadingDialog(Activity activity, String message, int messageResId){
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Dismissing first keeps a single dialog on screen when show calls overlap.
        dismissLoading();
        DisplayUtils.hideKeyboard(activity);
        instance = new LoadingDialog(activity);
        instance.messageResId = messageResId;
        // Not cancelable, so back presses and outside taps leave it up until dismissLoading runs.
        instance.setCancelable(false);
        instance.setOwnerActivity(activity);
        instance.show();
        AppUtils.showAccessibilityToast(activity, activity.getString(R.string.loading));
    }

    @Override
    protected void onStart() {
        super.onStart();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 0.6 darkens the content behind to 60 percent black, and the transparent background
        // leaves only the layout's own views visible.
        layoutParams.dimAmount = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_loading);
        loadingAnimation =  findViewById(R.id.loader);
        bindMessage();
    }

    LottieAnimationView loadingAnimation;
    private void bindMessage() {
        TextView textView = findViewById(R.id.message);
        // An id of 0 or less, which is what the String overload passes, hides the message view.
        if (messageResId > 0) {
            textView.setText(messageResId);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }
    //endregion

    //region Public Methods
    public static void dismissLoading() {
        try {
            if (instance != null) {
                // The dialog is dismissed only while its owner activity is alive and not
                // finishing; any exception is logged rather than thrown.
                Activity activity = instance.getOwnerActivity();
                if (activity != null && !activity.isFinishing()) {
                    instance.dismiss();
                }
            }
        } catch (Exception ex) {
            Logger.logError(ex);
        }
        // Cleared whether or not dismiss ran, so a stale dialog is never reused.
        instance = null;
    }
    //endregion
}
