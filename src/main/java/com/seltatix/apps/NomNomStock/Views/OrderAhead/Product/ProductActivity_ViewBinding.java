/*
 * Butter Knife binder that connects ProductActivity's fields to views in the inflated layout and
 * connects two buttons' clicks to activity methods. The constructor looks up each required view by
 * id and throws if one is missing or has the wrong type; the description strings feed that error
 * message. The two button views are kept so that unbind can detach their listeners. unbind works
 * once; a second call throws.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ProductActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ProductActivity target;

  /**
   * Held only so that unbind can remove its click listener.
   */
  private View addOrUpdateProductButtonView;

  private View findStoreButtonView;

  public ProductActivity_ViewBinding(final ProductActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler method, so a missing view produces an
    // error that points at both.
    view = Utils.findRequiredView(source, R.id.addOrUpdateProductButton, "field 'addOrUpdateProductButton' and method 'addOrUpdateProductButtonPressed'");
    target.addOrUpdateProductButton = Utils.castView(view, R.id.addOrUpdateProductButton, "field 'addOrUpdateProductButton'", Button.class);
    addOrUpdateProductButtonView = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, so a quick double tap runs addOrUpdateProductButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrUpdateProductButtonPressed();
      }
    });
    target.productModifiersLayout = Utils.findRequiredViewAsType(source, R.id.productModifiersLayout, "field 'productModifiersLayout'", ProductModifiersLayout.class);
    target.disclaimerRecycler = Utils.findRequiredViewAsType(source, R.id.disclaimerRecycler, "field 'disclaimerRecycler'", RecyclerView.class);
    target.toolbarContainer = Utils.findRequiredViewAsType(source, R.id.toolbarContainer, "field 'toolbarContainer'", RelativeLayout.class);
    target.nomnom_logo = Utils.findRequiredViewAsType(source, R.id.nomnom_logo, "field 'nomnom_logo'", ImageView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.findStoreButton, "field 'findStoreButton' and method 'findStoreBtnClicked'");
    target.findStoreButton = Utils.castView(view, R.id.findStoreButton, "field 'findStoreButton'", Button.class);
    findStoreButtonView = view;
    // Same debouncing as above, routed to findStoreBtnClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.findStoreBtnClicked();
      }
    });
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.buttonLayout, "field 'buttonLayout'", RelativeLayout.class);
    target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menuContainer, "field 'menuContainer'", RelativeLayout.class);
    target.badgeView = Utils.findRequiredViewAsType(source, R.id.badgeView, "field 'badgeView'", TextView.class);
    // basketIcon and deleteIcon are bound as plain Views with no type cast.
    target.basketIcon = Utils.findRequiredView(source, R.id.basketIcon, "field 'basketIcon'");
    target.deleteIcon = Utils.findRequiredView(source, R.id.deleteIcon, "field 'deleteIcon'");
  }

  @Override
  public void unbind() {
    ProductActivity target = this.target;
    // Guards against a double unbind, after which every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addOrUpdateProductButton = null;
    target.productModifiersLayout = null;
    target.disclaimerRecycler = null;
    target.toolbarContainer = null;
    target.nomnom_logo = null;
    target.nestedScrollView = null;
    target.findStoreButton = null;
    target.buttonLayout = null;
    target.menuContainer = null;
    target.badgeView = null;
    target.basketIcon = null;
    target.deleteIcon = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // views.
    addOrUpdateProductButtonView.setOnClickListener(null);
    addOrUpdateProductButtonView = null;
    findStoreButtonView.setOnClickListener(null);
    findStoreButtonView = null;
  }
}
