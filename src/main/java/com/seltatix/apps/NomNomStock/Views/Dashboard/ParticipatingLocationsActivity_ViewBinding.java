/*
 * Fills ParticipatingLocationsActivity's three container fields from the source view and connects
 * the cancel button to onCancelClicked through a debouncing listener. unbind removes only that
 * listener and drops the stored button view.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ParticipatingLocationsActivity_ViewBinding implements Unbinder {
  private ParticipatingLocationsActivity target;

  private View viewCancelButton;

  public ParticipatingLocationsActivity_ViewBinding(final ParticipatingLocationsActivity target,
      View source) {
    this.target = target;

    View view;
    // These lookups skip the type check because the fields are plain View, but a missing id still
    // fails.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
    target.locationsContainer = Utils.findRequiredView(source, R.id.locationsContainer, "field 'locationsContainer'");
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelClicked'");
    viewCancelButton = view;
    // Debouncing means quick repeated taps produce a single back press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
  }

  
  @Override
  public void unbind() {
    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
