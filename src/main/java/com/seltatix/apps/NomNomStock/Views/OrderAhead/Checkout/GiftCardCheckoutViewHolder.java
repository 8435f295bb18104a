/*
 * Shows a gift card row at checkout with a check mark in the primary colour. The check mark
 * follows whether the selection listener currently holds the card. Tapping the row hands the card
 * to the listener instead of using the base holder's click handling.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.GiftCards.GiftCardViewHolder;
import com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards.SelectableCardListener;

public class GiftCardCheckoutViewHolder extends GiftCardViewHolder {

    ImageView check;
    SelectableCardListener listener;

    public GiftCardCheckoutViewHolder(Activity activity, SelectableCardListener listener, View itemView) {
        super(activity, false, itemView);

        this.listener = listener;

        // Runs after listener is assigned. The check starts visible here, and bind() hides it for
        // unselected cards.
        setupView(itemView);
    }



    protected void setupView(View itemView) {
        check = itemView.findViewById(R.id.check);
        check.setColorFilter(ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorPrimary));
        check.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Replaces the base holder's click handling entirely and passes the bound card to the
        // listener.
        listener.onCardClicked(card);
    }

    @Override
    public void bind(StoreValueCard card) {

        super.bind(card);

        // Recomputed on every bind, because a recycled row would otherwise keep the previous
        // card's check state.
        if (listener.isSelected(card)) {
            check.setVisibility(View.VISIBLE);
        } else {
            check.setVisibility(View.GONE);
        }
    }
}
