/*
 * Shows a loyalty reward card that is opened from the basket. It reuses the deal detail fragment
 * but hides the barcode and turns the purchase button into an apply/remove toggle. The button's
 * label and colour depend on whether the current basket already has the reward applied. A press
 * disables both buttons, shows progress and runs the apply or remove call through TaskRunner. The
 * callback then either restores the buttons and shows the error, or marks success, announces the
 * result for accessibility and closes the screen one second later.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;

import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealRewardDetailFragment;

import org.parceler.Parcels;

public class BasketRewardDetailFragment extends DealRewardDetailFragment {

    public static Fragment newInstance(LoyaltyReward loyaltyReward) {
        BasketRewardDetailFragment fragment = new BasketRewardDetailFragment();
        Bundle args = new Bundle();
        // The reward travels in the arguments, wrapped with Parceler under the key
        // "loyaltyReward".
        args.putParcelable("loyaltyReward", Parcels.wrap(loyaltyReward));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void bindBarCode() {
        // Both the front and back barcode views are hidden, so neither face of the card shows a
        // code.
        barCode.setVisibility(View.GONE);
        backBarCode.setVisibility(View.GONE);
    }

    @Override
    protected void bindPurchaseButton() {
        // resetCardState runs first; after it, the front and back labels get the same text, colour
        // and size, so both faces stay in step.
        resetCardState();

        // A reward that is not applied, which includes the case where no basket exists, gets the
        // blue apply label; an applied reward gets the red remove label.
        if (!isRewardApplied()) {
            purchaseBtnText.setText(getString(R.string.applyOrderButton));
            purchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
            // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to keep
            // it from being scaled a second time.
            purchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_14));

            backPurchaseBtnText.setText(getString(R.string.applyOrderButton));
            backPurchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_blue));
            backPurchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_14));
        } else {
            purchaseBtnText.setText(getString(R.string.removeOrderButton));
            purchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_red));
            purchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_14));

            backPurchaseBtnText.setText(getString(R.string.removeOrderButton));
            backPurchaseBtnText.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_red));
            backPurchaseBtnText.setTextSize(TypedValue.COMPLEX_UNIT_PX, NomNomApplication.getInstance().getResources().getDimension(R.dimen.text_size_14));
        }


    }

    /**
     * Returns false when there is no basket, so the button then offers apply.
     */
    private boolean isRewardApplied() {
        Basket basket = BasketManager.getInstance().getBasket();
        LoyaltyReward loyaltyReward = getReward();
        return basket != null && basket.hasApplied(loyaltyReward);
    }

    @OnClick
    void purchaseButtonPressed() {


        final LoyaltyReward loyaltyReward = getReward();
        // Both buttons are disabled and hidden before the task starts, so a second press cannot
        // queue another toggle while this one is running.
        setButtonsEnabled(false);
        progressBar.setVisibility(View.VISIBLE);

        // Toggles the reward: removes it when already applied, applies it otherwise
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {

                Basket basket = BasketManager.getInstance().getBasket();
                // The basket and its applied state are read again when the task runs, not taken
                // from the label on screen; in the applied case, the first entry of appliedRewards
                // is what gets passed to removeReward.
                if (basket != null && basket.hasApplied(loyaltyReward))
                    BasketManager.getInstance().removeReward(basket.appliedRewards.get(0));
                else
                    BasketManager.getInstance().applyReward(loyaltyReward);

            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(final Exception ex) {


                final FragmentActivity activity = getActivity();
                // The result can arrive after the user has left the screen; without a live
                // activity the callback returns without touching any view.
                if (activity == null || activity.isFinishing())
                    return;
                progressBar.setVisibility(View.GONE);

                if (ex != null) {
                    // On failure the buttons come back so the user can retry, and the error is
                    // logged with the reward id and the exception message.
                    setButtonsEnabled(true);
                    AppUtils.showError(activity, ex);
                    AnalyticsTracker.getInstance().logRewardErrorInCart(loyaltyReward.getRewardId(), ex.getMessage());
                } else {
                    // On success the buttons stay hidden, because the screen closes shortly
                    // afterwards.
                    onPurchaseSuccess();
                }
            }
        });
    }

    private void onPurchaseSuccess() {
        Basket basket = BasketManager.getInstance().getBasket();
        AnalyticsTracker.getInstance().logRedeemRewardWithOrder(getReward(), basket);
        successImage.setVisibility(View.VISIBLE);
        final LoyaltyReward loyaltyReward = getReward();
        // The basket is read after the toggle has finished, so "applied" here means the reward was
        // just applied and "not applied" means it was just removed.
        if (basket != null && basket.hasApplied(loyaltyReward)) purchaseBtnText.announceForAccessibility(getString(R.string.reward_applied_text));
        else purchaseBtnText.announceForAccessibility(getString(R.string.reward_removed_text));

        purchaseBtnText.requestFocus();
        // After 1000 ms the screen is closed through onBackPressed on the main looper; the
        // activity check is repeated because the user may leave during the delay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing())
                    return;
                activity.onBackPressed();
            }
        }, 1000);
    }

    /**
     * A single flag drives both the enabled state and the visibility: false gives disabled views
     * with GONE, and true gives enabled views with VISIBLE.
     */
    private void setButtonsEnabled(boolean enable) {
        purchaseBtnText.setEnabled(enable);
        backPurchaseBtnText.setEnabled(enable);
        purchaseBtnText.setVisibility(enable ? View.VISIBLE : View.GONE);
        backPurchaseBtnText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
}
