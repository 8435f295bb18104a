/*
 * A wrap-content dialog that asks the user to confirm expiring a deal and reports a yes back to
 * the hosting activity. showExpireDealConfirmation stores the close flag in the arguments and
 * shows the dialog under a fixed tag; onYesButtonClicked reads the flag back through
 * isCloseRequested and passes it to the activity, which must implement ExpireConfirmListener. Not
 * now closes without any callback.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Views.BaseDialogFragment;
import com.seltatix.apps.NomNomStock.R;

public class ExpireDealConfirmationDialog extends BaseDialogFragment {

    /**
     * close travels in the arguments rather than a field, so the value is still there when the
     * dialog is recreated.
     */
    public static void showExpireDealConfirmation(FragmentActivity activity, boolean close) {
        com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.ExpireDealConfirmationDialog alertDialog = new com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.ExpireDealConfirmationDialog();
        Bundle args = new Bundle();
        args.putBoolean("close", close);
        alertDialog.setArguments(args);

        alertDialog.show(activity.getSupportFragmentManager(), "ExpireDealConfirmationDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_exp_deal_confirmation, container);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick(R.id.yesButton)
    public void onYesButtonClicked() {
        // The activity must implement ExpireConfirmListener or this cast throws
        // ClassCastException; when the dialog is detached getActivity is null, so neither the
        // callback nor the dismiss runs.
        ExpireDealConfirmationDialog.ExpireConfirmListener dialogListener = (ExpireDealConfirmationDialog.ExpireConfirmListener) getActivity();
        if (dialogListener != null) {
            dialogListener.onConfirmed(isCloseRequested());
            dismissAllowingStateLoss();
        }
    }

    @OnClick(R.id.notNowButton)
    public void notNowButtonClicked() {
        dismissAllowingStateLoss();
    }

    /**
     * Falls back to false when the dialog has no arguments, and getBoolean also returns false when
     * the key is absent.
     */
    private boolean isCloseRequested() {
        Bundle args = getArguments();
        boolean close = false;
        if (args != null) {
            close = args.getBoolean("close");
        }
        return close;
    }

    /**
     * onConfirmed receives the close flag given to showExpireDealConfirmation.
     */
    public interface ExpireConfirmListener {

        void onConfirmed(boolean close);

    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
