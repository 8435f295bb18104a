/*
 * Holds the views of one delivery address row and fills them from a DeliveryAddress: a formatted
 * street, city and zip line, optional special instructions, and a delete icon whose visibility
 * follows the adapter's edit mode.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.DeliveryAddress;
import com.seltatix.apps.NomNomStock.R;

public class DeliveryAddressViewHolder extends RecyclerView.ViewHolder {
  Activity activity;
  TextView addressDescription;
  TextView deliveryInstruction;
  ImageView deleteButton;
  DeliveryAddress deliveryAddress;
  /**
   * Looks up the three child views once, so each bind reuses them when the row is recycled.
   */
  public DeliveryAddressViewHolder(Activity activity, View itemView) {
    super(itemView);
    this.activity = activity;
    addressDescription = (TextView) itemView.findViewById(R.id.addrDescription);
    deliveryInstruction = (TextView) itemView.findViewById(R.id.deliveryInstruction);
    deleteButton = (ImageView) itemView.findViewById(R.id.delete);
  }
  /**
   * Every view, its visibility included, is set on each bind, because a recycled holder keeps
   * whatever the previous address left.
   */
  public void bind(DeliveryAddress deliveryAddress, boolean shouldShowDelete){
    this.deliveryAddress = deliveryAddress;
    String addressDescriptionText = String.format(activity.getString(R.string.checkoutDeliveryAddressFormat),deliveryAddress.getStreetAddress(), deliveryAddress.getCity(), deliveryAddress.getZipCode());
    addressDescription.setText(addressDescriptionText);

    // getSpecialInstructions must not be null here. An empty string hides the instruction line
    // with GONE so it takes no space.
    if(!deliveryAddress.getSpecialInstructions().isEmpty()){
      deliveryInstruction.setText(deliveryAddress.getSpecialInstructions());
      deliveryInstruction.setVisibility(View.VISIBLE);
    } else {
      deliveryInstruction.setVisibility(View.GONE);
    }

    deleteButton.setVisibility(shouldShowDelete ? View.VISIBLE : View.GONE);
  }
}
