/*
 * Binds OrderWelcomeFragment's background image, two buttons and progress bar from the root view,
 * and routes clicks on the location and store buttons to startLocationClicked and
 * startStoreClicked. unbind clears the four fields and removes both click listeners, and may run
 * only once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class OrderWelcomeFragment_ViewBinding implements Unbinder {
  private OrderWelcomeFragment target;

  private View locationButtonView;

  private View storeButtonView;

  public OrderWelcomeFragment_ViewBinding(final OrderWelcomeFragment target, View source) {
    this.target = target;

    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    View locationButton = Utils.findRequiredView(source, R.id.locationButton, "field 'locationButton' and method 'startLocationClicked'");
    target.locationButton = Utils.castView(locationButton, R.id.locationButton, "field 'locationButton'", Button.class);
    // The raw button views are kept apart from the target fields so unbind can still remove their
    // listeners after the fields are cleared.
    locationButtonView = locationButton;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap opens one prompt rather than two.
    locationButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startLocationClicked();
      }
    });
    View storeButton = Utils.findRequiredView(source, R.id.storeButton, "field 'storeButton' and method 'startStoreClicked'");
    target.storeButton = Utils.castView(storeButton, R.id.storeButton, "field 'storeButton'", Button.class);
    storeButtonView = storeButton;
    storeButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startStoreClicked();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'spinner'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderWelcomeFragment target = this.target;
    // A second call throws, since the first clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.background = null;
    target.locationButton = null;
    target.storeButton = null;
    target.spinner = null;

    locationButtonView.setOnClickListener(null);
    locationButtonView = null;
    storeButtonView.setOnClickListener(null);
    storeButtonView = null;
  }
}
