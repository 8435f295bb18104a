/*
 * Connects FeedbackActivity's annotated fields to views in the source hierarchy, routes taps on
 * the send button to sendFeedback, and undoes all of this in unbind. The constructor looks up each
 * required id and casts the view to its field's type. unbind nulls the target reference first, so
 * a second call throws, and then clears every field and removes the click listener from the stored
 * send view.
 */
package com.seltatix.apps.NomNomStock.Views.Feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.LogIn.CustomTextInputLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  /**
   * Kept only so unbind can remove the click listener it attached.
   */
  private View sendFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field description if the id is absent from the
    // layout.
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.feedbackSeekBar, "field 'seekbar'", RatingBar.class);
    // Looked up as a plain View first because the same view backs both a field and the click
    // method, and the description names both.
    view = Utils.findRequiredView(source, R.id.sendFeedback, "field 'sendFeedback' and method 'sendFeedback'");
    target.sendFeedback = Utils.castView(view, R.id.sendFeedback, "field 'sendFeedback'", Button.class);
    sendFeedbackView = view;
    // The debouncing listener drops taps that arrive in quick succession, so a double tap does not
    // call sendFeedback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.sendFeedback();
      }
    });
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.feedbackMessage = Utils.findRequiredViewAsType(source, R.id.feedbackMessage, "field 'feedbackMessage'", MaterialEditText.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailAddress, "field 'emailEditText'", EditText.class);
    target.emailLabel = Utils.findRequiredViewAsType(source, R.id.emailLabel, "field 'emailLabel'", CustomTextInputLayout.class);
    target.firstNameLabel = Utils.findRequiredViewAsType(source, R.id.firstNameLabel, "field 'firstNameLabel'", CustomTextInputLayout.class);
    target.lastNameLabel = Utils.findRequiredViewAsType(source, R.id.lastNameLabel, "field 'lastNameLabel'", CustomTextInputLayout.class);
    target.guestPhoneNumberLabel = Utils.findRequiredViewAsType(source, R.id.guestPhoneNumberLabel, "field 'guestPhoneNumberLabel'", CustomTextInputLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.firstName, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.lastName, "field 'lastNameEditText'", EditText.class);
    target.guestPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.guestPhoneNumber, "field 'guestPhoneNumberEditText'", EditText.class);
    target.restaurantFeedbackLinkText = Utils.findRequiredViewAsType(source, R.id.restaurantFeedbackLinkText, "field 'restaurantFeedbackLinkText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // Guards against unbinding twice, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar = null;
    target.sendFeedback = null;
    target.background = null;
    target.feedbackMessage = null;
    target.emailEditText = null;
    target.emailLabel = null;
    target.firstNameLabel = null;
    target.lastNameLabel = null;
    target.guestPhoneNumberLabel = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.guestPhoneNumberEditText = null;
    target.restaurantFeedbackLinkText = null;

    // Detaching the listener stops the released activity from being called through this view.
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
  }
}
