/*
 * Connects a RewardsProgDescriptionActivity to its layout by finding the image, title, description
 * and sign-up button in the source view and storing them in the activity's fields. Taps on the
 * button are routed to signUpPressed. unbind undoes this once: it nulls each field and removes the
 * click listener.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class RewardsProgDescriptionActivity_ViewBinding implements Unbinder {
  private RewardsProgDescriptionActivity target;

  private View signUpButtonView;

  public RewardsProgDescriptionActivity_ViewBinding(final RewardsProgDescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.programImage = Utils.findRequiredViewAsType(source, R.id.programImage, "field 'programImage'", ImageView.class);
    target.programTitle = Utils.findRequiredViewAsType(source, R.id.programTitle, "field 'programTitle'", TextView.class);
    target.programDescription = Utils.findRequiredViewAsType(source, R.id.programDescription, "field 'programDescription'", TextView.class);
    // findRequiredView throws if the id is missing, and the description string names both the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.signUpButton, "field 'signUpButton' and method 'signUpPressed'");
    target.signUpButton = Utils.castView(view, R.id.signUpButton, "field 'signUpButton'", Button.class);
    // Kept apart from the activity's field so unbind can still remove the listener after that
    // field is nulled.
    signUpButtonView = view;
    // Butterknife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a quick double tap calls signUpPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpPressed();
      }
    });
  }

  @Override
  public void unbind() {
    RewardsProgDescriptionActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than touch a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.programImage = null;
    target.programTitle = null;
    target.programDescription = null;
    target.signUpButton = null;

    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
  }
}
