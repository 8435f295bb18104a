/*
 * Connects StoreSearchFragment's layout to its fields and click handlers through ButterKnife
 * helpers. The constructor looks up each required view, which throws if the view is missing from
 * the source layout. It assigns the view to the fragment field, casting it where a type is given,
 * and attaches debounced listeners that call the matching fragment method. Clickable views are
 * also kept privately so unbind can detach their listeners. unbind nulls the fragment's fields,
 * removes every listener and may run only once.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

import org.apmem.tools.layouts.FlowLayout;

public class StoreSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private StoreSearchFragment target;

  /**
   * This and the following view fields exist only so unbind can remove click listeners.
   */
  private View viewListView;

  private View viewMapView;

  private View viewClearButton;

  private View viewBackButton;

  private View viewDirectionButton;

  private View viewSelectFilterBtn;

  private View viewDoneBtn;

  public StoreSearchFragment_ViewBinding(final StoreSearchFragment target, View source) {
    this.target = target;

    // A single variable is reused for every lookup that also needs a click listener.
    View view;
    // The description string is used in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView' and method 'listViewClicked'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", ImageView.class);
    viewListView = view;
    // ButterKnife's debouncing listener lets a rapid double tap run listViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.listViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapView, "field 'mapView' and method 'mapViewClicked'");
    target.mapView = Utils.castView(view, R.id.mapView, "field 'mapView'", ImageView.class);
    viewMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mapViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.clearButton, "field 'clearButton' and method 'clearAllSelectedAmenities'");
    target.clearButton = Utils.castView(view, R.id.clearButton, "field 'clearButton'", Button.class);
    viewClearButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearAllSelectedAmenities();
      }
    });
    // These views are bound to fields without any click handler.
    target.filterBackGround = Utils.findRequiredViewAsType(source, R.id.filterBackGround, "field 'filterBackGround'", ImageView.class);
    target.selectedFilterLayout = Utils.findRequiredViewAsType(source, R.id.selectedFilterLayout, "field 'selectedFilterLayout'", LinearLayout.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.allAmenities, "field 'flowLayout'", FlowLayout.class);
    // The back button stays a plain View field, so no cast is needed.
    view = Utils.findRequiredView(source, R.id.backButton, "field 'backButton' and method 'backButtonPressed'");
    target.backButton = view;
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.backButtonPressed();
      }
    });
    target.horizontalScrollView = Utils.findRequiredView(source, R.id.horizontalScrollView, "field 'horizontalScrollView'");
    target.searchFragParent = Utils.findRequiredViewAsType(source, R.id.searchFragParent, "field 'searchFragParent'", RelativeLayout.class);
    target.searchContainer = Utils.findRequiredViewAsType(source, R.id.searchContainer, "field 'searchContainer'", FrameLayout.class);
    // The direction, filter and done buttons get handlers but no fragment field.
    view = Utils.findRequiredView(source, R.id.directionButton, "method 'myLocationButtonClicked'");
    viewDirectionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.myLocationButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.selectFilterBtn, "method 'onFilterButtonClick'");
    viewSelectFilterBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onFilterButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.doneBtn, "method 'onDoneButtonClick'");
    viewDoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onDoneButtonClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because target is already null.
   */
  @Override
  public void unbind() {
    StoreSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is torn down.
    target.listView = null;
    target.mapView = null;
    target.clearButton = null;
    target.filterBackGround = null;
    target.selectedFilterLayout = null;
    target.flowLayout = null;
    target.backButton = null;
    target.horizontalScrollView = null;
    target.searchFragParent = null;
    target.searchContainer = null;

    // Each listener captured the fragment, so removing it drops the view's reference back to the
    // fragment.
    viewListView.setOnClickListener(null);
    viewListView = null;
    viewMapView.setOnClickListener(null);
    viewMapView = null;
    viewClearButton.setOnClickListener(null);
    viewClearButton = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewDirectionButton.setOnClickListener(null);
    viewDirectionButton = null;
    viewSelectFilterBtn.setOnClickListener(null);
    viewSelectFilterBtn = null;
    viewDoneBtn.setOnClickListener(null);
    viewDoneBtn = null;
  }
}
