/*
 * Binds the pickup fragment's store view, save button and time selector to views in the given root
 * view, and clears them on unbind. A binding can be unbound only once; later calls throw.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.StoreView;

public class CheckoutPickupFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and checked there to detect a repeat.
   */
  private CheckoutPickupFragment target;

  public CheckoutPickupFragment_ViewBinding(CheckoutPickupFragment target, View source) {
    this.target = target;

    // The storeView field is bound to the storeDetail id. A missing id or a wrong type stops
    // binding with an error naming the field.
    target.storeView = Utils.findRequiredViewAsType(source, R.id.storeDetail, "field 'storeView'", StoreView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.saveButton, "field 'saveButton'", Button.class);
    target.timeSelectorView = Utils.findRequiredViewAsType(source, R.id.timeSelectorView, "field 'timeSelectorView'", CheckoutTimeSelectorView.class);
  }

  @Override
  public void unbind() {
    CheckoutPickupFragment target = this.target;
    // Unbinding twice throws. Clearing the target first guarantees this for every later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeView = null;
    target.saveButton = null;
    target.timeSelectorView = null;
  }
}
