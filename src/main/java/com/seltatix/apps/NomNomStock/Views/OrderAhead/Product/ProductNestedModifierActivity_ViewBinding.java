/*
 * Binds ProductNestedModifierActivity's button and modifiers layout, and routes button clicks to
 * addOrUpdateProductButtonPressed through a debouncing listener. Lookups throw if a view is
 * missing or has the wrong type. unbind clears both fields, detaches the listener, and works only
 * once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ProductNestedModifierActivity_ViewBinding implements Unbinder {
  private ProductNestedModifierActivity target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View addOrUpdateProductButtonView;

  public ProductNestedModifierActivity_ViewBinding(final ProductNestedModifierActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.addOrUpdateProductButton, "field 'addOrUpdateProductButton' and method 'addOrUpdateProductButtonPressed'");
    target.addOrUpdateProductButton = Utils.castView(view, R.id.addOrUpdateProductButton, "field 'addOrUpdateProductButton'", Button.class);
    addOrUpdateProductButtonView = view;
    // Debouncing drops a repeat tap that arrives before the first is handled, so the result is set
    // and the screen finished once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrUpdateProductButtonPressed();
      }
    });
    target.productModifiersLayout = Utils.findRequiredViewAsType(source, R.id.productModifiersLayout, "field 'productModifiersLayout'", ProductModifiersLayout.class);
  }

  @Override
  public void unbind() {
    ProductNestedModifierActivity target = this.target;
    // A second unbind throws instead of hitting an already nulled view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addOrUpdateProductButton = null;
    target.productModifiersLayout = null;

    addOrUpdateProductButtonView.setOnClickListener(null);
    addOrUpdateProductButtonView = null;
  }
}
