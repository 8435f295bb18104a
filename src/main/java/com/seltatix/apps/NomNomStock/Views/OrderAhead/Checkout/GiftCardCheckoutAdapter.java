/*
 * Adapts the gift-card list builder for checkout. Every card row is a GiftCardCheckoutViewHolder
 * wired to the shared selection listener, and the manage section is added under the title given by
 * the caller instead of a fixed heading.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.NomNomStock.Views.GiftCards.GiftCards.GiftCardListBuilder;
import com.seltatix.apps.NomNomStock.Views.GiftCards.GiftCards.GiftCardViewHolder;
import com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards.SelectableCardListener;

import java.util.List;

public class GiftCardCheckoutAdapter extends GiftCardListBuilder {

    private final SelectableCardListener listener;
    String title;

    public GiftCardCheckoutAdapter(Activity activity, SelectableCardListener listener, List<StoreValueCard> cards, String title) {
        super(activity, cards);
        this.listener = listener;
        this.title = title;
    }

    @Override
    protected GiftCardViewHolder createCardViewHolder(View itemView) {
        return new GiftCardCheckoutViewHolder(activity, listener, itemView);
    }

    @Override
    protected void addManageSection() {
        // Uses the constructor's title; manageCards is inherited from the base builder.
        super.addCardSection(manageCards, title);
    }

    @Override
    public void rebuild() {
        // Re-partitions the cards before refreshing, so the refresh reflects the current card
        // list.
        super.partitionCards();
        super.refresh();
    }
}
