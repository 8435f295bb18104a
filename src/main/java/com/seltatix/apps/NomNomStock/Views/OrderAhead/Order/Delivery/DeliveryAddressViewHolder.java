/*
 * Holds the views of one delivery-address row and fills them from a DeliveryAddress: the complete
 * address text, and a delete icon that shows only in selection mode. The views are looked up once
 * in the constructor, so bind can run again cheaply each time the row is recycled.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.apps.NomNomStock.R;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {
    OrderDeliveryActivity activity;
    TextView addressText;
    ImageView deleteButton;
    DeliveryAddress address;
    public DeliveryAddressViewHolder(OrderDeliveryActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        addressText = (TextView) itemView.findViewById(R.id.addressText);
        deleteButton = (ImageView) itemView.findViewById(R.id.delete);
    }

    public void bind(DeliveryAddress address, boolean selectionMode){
        this.address = address;
        addressText.setText(this.address.getCompleteAddress());
        // GONE rather than INVISIBLE, so the hidden icon takes up no layout space.
        deleteButton.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
    }
}
