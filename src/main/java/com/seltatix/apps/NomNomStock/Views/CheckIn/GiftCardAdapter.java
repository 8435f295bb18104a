/*
 * Adapter over a list of store value cards with one extra leading item. Position 0 shows the
 * loyalty card by binding null, and position n shows cards[n - 1]. Every item is created as a
 * GiftCardViewHolder sized to the screen width minus 30 dp.
 */
package com.seltatix.apps.NomNomStock.Views.CheckIn;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

/**
 * Raw adapter type, so onBindViewHolder casts each holder back to the GiftCardViewHolder that
 * createCardHolder made.
 */
public class GiftCardAdapter extends RecyclerView.Adapter {

    /**
     * Kept by reference, so changes to the caller's list appear only after a notify call.
     */
    List<StoreValueCard> cards;
    Activity activity;

    public GiftCardAdapter(Activity activity, List<StoreValueCard> cards) {
        this.cards = cards;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((GiftCardViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size() + 1;    // +1 for the loyalty card at position 0
    }

    public GiftCardViewHolder createCardHolder(ViewGroup parent, int viewType) {
        View cardContent = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gift_card_image, parent, false);
        // Example: a 1080 px wide screen at density 3 gives 1080 - 90 = 990 px.
        int width = DisplayUtils.getScreenSize(NomNomApplication.getInstance()).x - DisplayUtils.dpToPx(30);
        // A height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        cardContent.setLayoutParams(new RecyclerView.LayoutParams(width, -2));
        GiftCardViewHolder cardHolder = new GiftCardViewHolder(cardContent);
        return cardHolder;
    }

    public void bindCard(GiftCardViewHolder holder, int pos) {


        if (pos == 0) {
            holder.bind(null);
        }

        else if(!cards.isEmpty()) {
            // Shifts past the loyalty item; a position with no matching card leaves the holder
            // unbound.
            int index = pos - 1;

            if (index < cards.size()) {
                StoreValueCard card = cards.get(index);
                holder.bind(card);
            }
        }


    }
}
