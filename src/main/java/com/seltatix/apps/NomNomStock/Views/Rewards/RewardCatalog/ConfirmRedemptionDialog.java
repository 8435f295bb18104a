/*
 * Confirmation dialog shown before a deal is redeemed. It inflates its layout and sizes itself to
 * its content. "Use deal" asks the parent fragment to redeem and then closes; "Not now" only
 * closes.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Views.BaseDialogFragment;
import com.seltatix.apps.NomNomStock.R;

public class ConfirmRedemptionDialog extends BaseDialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_redemption_dialog, container);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @OnClick
    public void onNotNowButtonClicked() {
        dismissAllowingStateLoss();
    }

    @OnClick
    public void onUseDealButtonClicked() {

        // The parent must be a DealRewardFragment, or the cast throws ClassCastException. With no
        // parent, redemption is skipped but the dialog still dismisses.
        DealRewardFragment rewardFragment = (DealRewardFragment) this.getParentFragment();
        if (rewardFragment != null) {
            rewardFragment.redeemReward();
        }
        dismissAllowingStateLoss();
    }
}
