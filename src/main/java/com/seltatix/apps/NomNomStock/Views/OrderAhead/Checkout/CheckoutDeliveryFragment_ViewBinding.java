/*
 * Binds the delivery checkout fragment's address, phone, instruction, time selector and save
 * button fields to views in a given root, and clears them later. The constructor looks up each
 * view by id and required type and stores it on the fragment. unbind nulls every field and forgets
 * the fragment, so it works once per binding, after construction.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class CheckoutDeliveryFragment_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound or cleared marker: it is non-null from construction until the first
   * unbind.
   */
  private CheckoutDeliveryFragment target;

  public CheckoutDeliveryFragment_ViewBinding(CheckoutDeliveryFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field, using the quoted text, when the id is
    // absent from the root or the view has another type. Construction therefore either binds every
    // field or stops at the first bad one.
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.timeSelectorView = Utils.findRequiredViewAsType(source, R.id.timeSelectorView, "field 'timeSelectorView'", CheckoutTimeSelectorView.class);
    target.newAddressButton = Utils.findRequiredViewAsType(source, R.id.radioNewAddress, "field 'newAddressButton'", RadioButton.class);
    target.addrLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addrLayout'", LinearLayout.class);
    target.newAddressLayout = Utils.findRequiredViewAsType(source, R.id.newAddressLayout, "field 'newAddressLayout'", LinearLayout.class);
    target.address1 = Utils.findRequiredViewAsType(source, R.id.addr1, "field 'address1'", MaterialEditText.class);
    target.address2 = Utils.findRequiredViewAsType(source, R.id.addr2, "field 'address2'", MaterialEditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'zip'", MaterialEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phone'", MaterialEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", MaterialEditText.class);
    // The fragment's field is spelled instuctions and is bound to the deliveryInstruction id. The
    // name must match that field exactly.
    target.instuctions = Utils.findRequiredViewAsType(source, R.id.deliveryInstruction, "field 'instuctions'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    CheckoutDeliveryFragment target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is forgotten before its fields are nulled, so any later unbind hits the check
    // above.
    this.target = null;

    target.saveButton = null;
    target.timeSelectorView = null;
    target.newAddressButton = null;
    target.addrLayout = null;
    target.newAddressLayout = null;
    target.address1 = null;
    target.address2 = null;
    target.zip = null;
    target.phone = null;
    target.city = null;
    target.instuctions = null;
  }
}
