/*
 * Shows one card design as a background image with a tick that is visible only for the adapter's
 * selected design, and toggles that selection on tap. It reads and writes the selection through
 * the adapter. The adapter's setSelectedDesign redraws all rows, so bind runs again on every
 * holder after each tap.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;

public class CardDesignViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    ImageView tickSign;
    ImageView imageView;
    private StoreValueCardDesign design;
    Activity activity;
    CardDesignAdapter adapter;
    /**
     * The URL last passed to Picasso for this holder, which lets bind skip reloading when a rebind
     * shows the same image.
     */
    String imageUrl;

    public CardDesignViewHolder(Activity activity, View itemView, CardDesignAdapter adapter) {
        super(itemView);
        this.activity = activity;
        this.adapter = adapter;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        imageView = itemView.findViewById(R.id.imageview);
		tickSign = itemView.findViewById(R.id.tickSign);
		itemView.setOnClickListener(this);
    }

    public void bind(StoreValueCardDesign cardDesign) {
        this.design = cardDesign;
        StoreValueCardDesign selectedDesign = adapter.getSelectedDesign();

        String url = cardDesign.getBackgroundImageUrl();
        // Only reload the image when the URL changed
        if (imageUrl == null || !imageUrl.equals(url)) {

            Picasso.with(NomNomApplication.getInstance())
                    .load(url)
                    .placeholder(R.drawable.card_loading)
                    .into(imageView);

            imageUrl = url;
        }

        // Matches by design id, so a different object for the same design still shows the tick.
        if (selectedDesign == null || selectedDesign.getDesignId() != cardDesign.getDesignId()) {
			tickSign.setVisibility(View.INVISIBLE);
		} else {
			tickSign.setVisibility(View.VISIBLE);
		}
    }

    @Override
    public void onClick(View v) {
        // Ignores taps when there is no activity or the activity is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }

        StoreValueCardDesign selectedDesign = adapter.getSelectedDesign();
        // Tapping an unselected design selects it, and tapping the selected one clears the
        // selection.
        if (selectedDesign == null || selectedDesign.getDesignId() != design.getDesignId()) {

            adapter.setSelectedDesign(design);
        } else if (selectedDesign.getDesignId() == design.getDesignId()) {

            adapter.setSelectedDesign(null);
        }
    }
}
