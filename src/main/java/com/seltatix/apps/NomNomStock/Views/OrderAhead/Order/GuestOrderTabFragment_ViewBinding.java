/*
 * Connects GuestOrderTabFragment to its layout by putting the message text and icon views into its
 * fields. It also makes the sign-up-or-login button pass its clicks, with the clicked view, to
 * signUpOrLoginButton. unbind nulls the fields and detaches the listener, and may run only once.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GuestOrderTabFragment_ViewBinding implements Unbinder {
  private GuestOrderTabFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View signUpOrLoginButtonView;

  public GuestOrderTabFragment_ViewBinding(final GuestOrderTabFragment target, View source) {
    this.target = target;

    View view;
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    // The description string is what the thrown exception names if this id is not in the layout.
    view = Utils.findRequiredView(source, R.id.signUpOrLoginButton, "method 'signUpOrLoginButton'");
    signUpOrLoginButtonView = view;
    // Debounced, so taps in quick succession do not each launch WelcomeActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.signUpOrLoginButton(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    GuestOrderTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind fails at the check above.
    this.target = null;

    target.messageTextView = null;
    target.iconImageView = null;

    signUpOrLoginButtonView.setOnClickListener(null);
    signUpOrLoginButtonView = null;
  }
}
