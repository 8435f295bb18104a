/*
 * Connects SearchDeliveryAddressActivity's fields to the six address-entry text fields and the two
 * buttons found in the given root view. It routes the save button to saveAddress(View) and the
 * find button to findStore(). Construct it after the layout is inflated. unbind may run only once;
 * it nulls every bound field and detaches both click listeners.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.Delivery;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;

public class SearchDeliveryAddressActivity_ViewBinding implements Unbinder {
  private SearchDeliveryAddressActivity target;

  /**
   * The button views are also kept here, separately from the activity's fields, so unbind can
   * still detach their listeners after it has dropped the target reference.
   */
  private View saveButtonView;

  private View findButtonView;

  public SearchDeliveryAddressActivity_ViewBinding(SearchDeliveryAddressActivity target, View source
  ) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.building = Utils.findRequiredViewAsType(source, R.id.building, "field 'building'", MaterialEditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", MaterialEditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", MaterialEditText.class);
    target.zip = Utils.findRequiredViewAsType(source, R.id.zipCode, "field 'zip'", MaterialEditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phoneNumber, "field 'phone'", MaterialEditText.class);
    target.instructions = Utils.findRequiredViewAsType(source, R.id.deliveryInstruction, "field 'instructions'", MaterialEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.saveButton, "field 'saveButton' and method 'saveAddress'");
    target.saveButton = Utils.castView(view, R.id.saveButton, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous click's
    // handling has finished, so one quick double tap cannot save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress(p0);
      }


    });
    view = Utils.findRequiredView(source, R.id.findButton, "field 'findButton' and method 'findStore'");
    target.findButton = Utils.castView(view, R.id.findButton, "field 'findButton'", Button.class);
    findButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findStore();
      }


    });
  }

  @Override
  public void unbind() {
    SearchDeliveryAddressActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the target reference was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.building = null;
    target.address = null;
    target.city = null;
    target.zip = null;
    target.phone = null;
    target.instructions = null;
    target.saveButton = null;
    target.findButton = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity, so the views no
    // longer reach it.
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    findButtonView.setOnClickListener(null);
    findButtonView = null;
  }
}
