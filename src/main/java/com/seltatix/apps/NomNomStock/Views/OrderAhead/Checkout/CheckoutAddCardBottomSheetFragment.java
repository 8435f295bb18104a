/*
 * Shows a bottom sheet that lets the user add a credit card, add a gift card or cancel, on top of
 * the checkout screen. showAddCardSheet creates and shows it, and setupDialog inflates the layout,
 * binds the click handlers and hooks a callback into the sheet's BottomSheetBehavior. Every button
 * closes the sheet through hideSheet, which hides the behavior; the callback then dismisses the
 * fragment once the hidden state is reached. The click handler expects its host to be
 * CheckoutActivity.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.apps.NomNomStock.R;

public class CheckoutAddCardBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Set in setupDialog only when the sheet's parent carries a BottomSheetBehavior; otherwise it
     * stays null and hideSheet does nothing.
     */
    BottomSheetBehavior behavior;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Both dragging the sheet away and hideSheet end here. dismissAllowingStateLoss avoids
            // the exception a plain dismiss throws once the activity has saved its state.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismissAllowingStateLoss();
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }
    };

    public CheckoutAddCardBottomSheetFragment() {
    }

    public static void showAddCardSheet(FragmentActivity activity) {
        // A null activity has no fragment manager, so the call does nothing.
        if (activity == null)
            return;

        CheckoutAddCardBottomSheetFragment bottomSheetFragment = new CheckoutAddCardBottomSheetFragment();
        bottomSheetFragment.setArguments(new Bundle());
        // getTag is still null here because the fragment has not been added yet, so the sheet is
        // shown without a tag.
        bottomSheetFragment.show(activity.getSupportFragmentManager(), bottomSheetFragment.getTag());
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {

        super.setupDialog(dialog, style);
        View contentView = View.inflate(getContext(), R.layout.add_gift_credit_card_bottom_sheet, null);
        dialog.setContentView(contentView);
        ButterKnife.bind(this, contentView);

        // The content view's parent is the sheet container inside the dialog's CoordinatorLayout;
        // its layout params hold the behavior that controls the sheet's state.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) contentView.getParent()).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();

        if (behavior != null && behavior instanceof BottomSheetBehavior) {
            this.behavior = (BottomSheetBehavior) behavior;
            this.behavior.setBottomSheetCallback(bottomSheetCallback);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick
    public void onClick(View v) {
        CheckoutActivity checkoutActivity = (CheckoutActivity) getActivity();
        // The cast requires the host to be CheckoutActivity; a finishing host is not sent to new
        // screens.
        if (checkoutActivity == null || checkoutActivity.isFinishing())
            return;

        // Each add option starts its screen and then closes the sheet; cancel only closes it.
        switch (v.getId()) {
            case R.id.addCreditCard:
                checkoutActivity.showAddCreditCard();
                hideSheet();
                break;
            case R.id.addGiftCard:
                CheckoutGiftCardActivity.start((Activity) checkoutActivity);
                hideSheet();
                break;
            case R.id.cancel:
                hideSheet();
                break;
        }
    }

    private void hideSheet() {
        if (behavior != null)
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }
}
