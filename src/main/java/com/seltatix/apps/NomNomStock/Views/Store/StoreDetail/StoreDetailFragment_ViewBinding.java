/*
 * Connects StoreDetailFragment's view fields and click handlers to its inflated layout. The
 * constructor finds each required view by id, casting it where the field type is narrower than
 * View. For the four clickable views, it keeps a reference and installs a
 * DebouncingOnClickListener that calls the fragment's handler. unbind reverses this: it nulls
 * every field, removes the four listeners and clears the target, so a second call throws
 * IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreDetail;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;

import org.apmem.tools.layouts.FlowLayout;

public class StoreDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state is what marks the binding as cleared.
   */
  private StoreDetailFragment target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View directionContainerView;

  private View callContainerView;

  private View uberContainerView;

  private View startNewOrderView;

  /**
   * Each lookup fails when the id is missing from source, and the error names the field or method
   * from the description string.
   */
  public StoreDetailFragment_ViewBinding(final StoreDetailFragment target, View source) {
    this.target = target;

    View view;
    target.storeAddress = Utils.findRequiredViewAsType(source, R.id.storeAddress, "field 'storeAddress'", TextView.class);
    target.storePhoneNumber = Utils.findRequiredViewAsType(source, R.id.storePhoneNumber, "field 'storePhoneNumber'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.hoursContainer = Utils.findRequiredViewAsType(source, R.id.hoursContainer, "field 'hoursContainer'", LinearLayout.class);
    target.timeNotAvailableMessage = Utils.findRequiredViewAsType(source, R.id.timeNotAvailableMessage, "field 'timeNotAvailableMessage'", TextView.class);
    target.amenitiesContainer = Utils.findRequiredViewAsType(source, R.id.amenitiesContainer, "field 'amenitiesContainer'", FlowLayout.class);
    target.amenitiesText = Utils.findRequiredViewAsType(source, R.id.amenitiesText, "field 'amenitiesText'", TextView.class);
    target.storeDetailContainer = Utils.findRequiredViewAsType(source, R.id.storeDetailContainer, "field 'storeDetailContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.directionContainer, "field 'directionContainer' and method 'directionContainerClicked'");
    target.directionContainer = Utils.castView(view, R.id.directionContainer, "field 'directionContainer'", RelativeLayout.class);
    directionContainerView = view;
    // The debouncing listener keeps a quick double tap from running the handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.directionContainerClicked();
      }
    });
    target.closedNow = Utils.findRequiredViewAsType(source, R.id.closedNow, "field 'closedNow'", NomNomTextView.class);
    target.opensIn = Utils.findRequiredViewAsType(source, R.id.opensIn, "field 'opensIn'", NomNomTextView.class);
    target.mapFragmentContainer = Utils.findRequiredViewAsType(source, R.id.mapFragmentContainer, "field 'mapFragmentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.callContainer, "field 'callContainer' and method 'callContainerClicked'");
    // callContainer is declared as a plain View, so no cast is needed.
    target.callContainer = view;
    callContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.callContainerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.uberContainer, "field 'uberContainer' and method 'openUberApp'");
    target.uberContainer = Utils.castView(view, R.id.uberContainer, "field 'uberContainer'", RelativeLayout.class);
    uberContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.openUberApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.startNewOrder, "field 'startNewOrder' and method 'startNewOrderPressed'");
    target.startNewOrder = Utils.castView(view, R.id.startNewOrder, "field 'startNewOrder'", Button.class);
    startNewOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.startNewOrderPressed();
      }
    });
    target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreDetailFragment target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled view
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.storeAddress = null;
    target.storePhoneNumber = null;
    target.distance = null;
    target.hoursContainer = null;
    target.timeNotAvailableMessage = null;
    target.amenitiesContainer = null;
    target.amenitiesText = null;
    target.storeDetailContainer = null;
    target.directionContainer = null;
    target.closedNow = null;
    target.opensIn = null;
    target.mapFragmentContainer = null;
    target.callContainer = null;
    target.uberContainer = null;
    target.startNewOrder = null;
    target.parent = null;

    // Listeners are removed through the saved references, because the fragment's own fields were
    // nulled just above.
    directionContainerView.setOnClickListener(null);
    directionContainerView = null;
    callContainerView.setOnClickListener(null);
    callContainerView = null;
    uberContainerView.setOnClickListener(null);
    uberContainerView = null;
    startNewOrderView.setOnClickListener(null);
    startNewOrderView = null;
  }
}
