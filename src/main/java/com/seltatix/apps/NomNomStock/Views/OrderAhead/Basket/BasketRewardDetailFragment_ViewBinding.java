/*
 * Extends the deal card's bindings: the front purchaseBtn and the back backPurchaseBtn both call
 * purchaseButtonPressed, so either face of the card toggles the reward. The parent constructor
 * runs first and binds the inherited fields. Either click view being absent throws during
 * construction.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealRewardDetailFragment_ViewBinding;

public class BasketRewardDetailFragment_ViewBinding extends DealRewardDetailFragment_ViewBinding {
    private BasketRewardDetailFragment target;

    private View viewPurchaseBtn;
    private View viewBackPurchaseBtn;

    public BasketRewardDetailFragment_ViewBinding(final BasketRewardDetailFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.purchaseBtn, "method 'purchaseButtonPressed'");
        viewPurchaseBtn = view;
        // The debounced listener makes a quick double tap trigger only one toggle.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.purchaseButtonPressed();
            }
        });
        view = Utils.findRequiredView(source, R.id.backPurchaseBtn, "method 'purchaseButtonPressed'");
        viewBackPurchaseBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.purchaseButtonPressed();
            }
        });
    }
}
