/*
 * Fills OrderChangeTypeActivity's update button and three radio button fields from the given view,
 * throwing if any id is missing or of the wrong type, and nulls them again on unbind. No click
 * listener is set here; the activity wires the update button itself in setUpScreen.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderChangeTypeActivity_ViewBinding implements Unbinder {
  private OrderChangeTypeActivity target;

  public OrderChangeTypeActivity_ViewBinding(OrderChangeTypeActivity target, View source) {
    this.target = target;

    target.updateOrder = Utils.findRequiredViewAsType(source, R.id.orderUpdateButton, "field 'updateOrder'", Button.class);
    target.radioPickup = Utils.findRequiredViewAsType(source, R.id.radioPickup, "field 'radioPickup'", RadioButton.class);
    target.radioCurbside = Utils.findRequiredViewAsType(source, R.id.radioCurbside, "field 'radioCurbside'", RadioButton.class);
    target.radioDelivery = Utils.findRequiredViewAsType(source, R.id.radioDelivery, "field 'radioDelivery'", RadioButton.class);
  }

  @Override
  public void unbind() {
    OrderChangeTypeActivity target = this.target;
    // unbind may run only once; target is cleared, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.updateOrder = null;
    target.radioPickup = null;
    target.radioCurbside = null;
    target.radioDelivery = null;
  }
}
