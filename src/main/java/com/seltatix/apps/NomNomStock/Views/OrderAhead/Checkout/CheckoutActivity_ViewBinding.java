/*
 * Wires CheckoutActivity's view fields to the views of its inflated layout and later clears them,
 * as a Butter Knife Unbinder. The constructor looks up each view by id under source and stores it
 * in the matching field of target, and unbind nulls those same fields. The constructor must run
 * after the layout is set. unbind works once only, since a second call finds target null and
 * throws.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

/**
 * Holds the bound activity only between construction and unbind; a null target marks the bindings
 * as cleared.
 */
public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Every lookup is required. A missing id, or a view of another class, makes Butter Knife throw
    // with the quoted field name, so renaming a layout id or changing a view's class breaks the
    // activity at bind time.
    target.discountContainer = Utils.findRequiredViewAsType(source, R.id.discountContainer, "field 'discountContainer'", RelativeLayout.class);
    target.discountItem = Utils.findRequiredViewAsType(source, R.id.discountItem, "field 'discountItem'", TextView.class);
    target.discountAmount = Utils.findRequiredViewAsType(source, R.id.discountAmount, "field 'discountAmount'", TextView.class);
    target.subTotalAmount = Utils.findRequiredViewAsType(source, R.id.subTotalAmount, "field 'subTotalAmount'", TextView.class);
    target.taxAmount = Utils.findRequiredViewAsType(source, R.id.taxAmount, "field 'taxAmount'", TextView.class);
    target.totalAmount = Utils.findRequiredViewAsType(source, R.id.totalAmount, "field 'totalAmount'", TextView.class);
    target.productLayout = Utils.findRequiredViewAsType(source, R.id.productLayout, "field 'productLayout'", LinearLayout.class);
    target.orderTypeName = Utils.findRequiredViewAsType(source, R.id.orderTypeName, "field 'orderTypeName'", TextView.class);
    target.orderStoreName = Utils.findRequiredViewAsType(source, R.id.orderStoreName, "field 'orderStoreName'", TextView.class);
    target.orderTypeReady = Utils.findRequiredViewAsType(source, R.id.orderTypeReady, "field 'orderTypeReady'", TextView.class);
    target.orderTypeLayout = Utils.findRequiredViewAsType(source, R.id.orderTypeLayout, "field 'orderTypeLayout'", LinearLayout.class);
    // Some fields are bound to ids with other names: tipView to tipSelection here, and below
    // deliveryFee, creditRecycler, checkoutItemsCount and checkoutTotalCost. Keep the ids in step
    // with the layout, not with the field names, and the view here must be a CheckoutTipView.
    target.tipView = Utils.findRequiredViewAsType(source, R.id.tipSelection, "field 'tipView'", CheckoutTipView.class);
    target.tipSelectionContainer = Utils.findRequiredViewAsType(source, R.id.tipSelectionContainer, "field 'tipSelectionContainer'", LinearLayout.class);
    target.tipContainer = Utils.findRequiredViewAsType(source, R.id.tipContainer, "field 'tipContainer'", RelativeLayout.class);
    target.tipAmount = Utils.findRequiredViewAsType(source, R.id.tipAmount, "field 'tipAmount'", TextView.class);
    target.deliveryFee = Utils.findRequiredViewAsType(source, R.id.deliveryFeeAmount, "field 'deliveryFee'", TextView.class);
    target.deliveryFeeContainer = Utils.findRequiredViewAsType(source, R.id.deliveryFeeContainer, "field 'deliveryFeeContainer'", RelativeLayout.class);
    target.processOrder = Utils.findRequiredViewAsType(source, R.id.processOrder, "field 'processOrder'", Button.class);
    target.creditRecycler = Utils.findRequiredViewAsType(source, R.id.cardRecycler, "field 'creditRecycler'", RecyclerView.class);
    target.checkoutItemsCount = Utils.findRequiredViewAsType(source, R.id.itemsCount, "field 'checkoutItemsCount'", TextView.class);
    target.checkoutTotalCost = Utils.findRequiredViewAsType(source, R.id.costTotal, "field 'checkoutTotalCost'", TextView.class);
    target.removeCardNote = Utils.findRequiredViewAsType(source, R.id.removeCardNote, "field 'removeCardNote'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field cleared before the views are released, so a
    // later unbind sees null and throws instead of touching the activity again.
    CheckoutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view tree; the activity must not
    // use these fields after unbind.
    target.discountContainer = null;
    target.discountItem = null;
    target.discountAmount = null;
    target.subTotalAmount = null;
    target.taxAmount = null;
    target.totalAmount = null;
    target.productLayout = null;
    target.orderTypeName = null;
    target.orderStoreName = null;
    target.orderTypeReady = null;
    target.orderTypeLayout = null;
    target.tipView = null;
    target.tipSelectionContainer = null;
    target.tipContainer = null;
    target.tipAmount = null;
    target.deliveryFee = null;
    target.deliveryFeeContainer = null;
    target.processOrder = null;
    target.creditRecycler = null;
    target.checkoutItemsCount = null;
    target.checkoutTotalCost = null;
    target.removeCardNote = null;
  }
}
