/*
 * Assigns CheckoutTypeActivity's tabLayout and viewPager from the inflated layout, throwing if
 * either id is missing or of the wrong type. unbind nulls both fields.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.seltatix.apps.NomNomStock.R;

import butterknife.internal.Utils;

public class CheckoutTypeActivity_ViewBinding implements Unbinder {
  private CheckoutTypeActivity target;

  public CheckoutTypeActivity_ViewBinding(CheckoutTypeActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CheckoutTypeActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
