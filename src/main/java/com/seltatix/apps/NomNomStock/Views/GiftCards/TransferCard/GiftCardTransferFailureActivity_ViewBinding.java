/*
 * Connects GiftCardTransferFailureActivity to its layout. The constructor fills the photo,
 * message, header, radio group and try-again fields from the source view, and sets debounced
 * listeners that call tryAgainPressed and cancelPressed. unbind clears the fields, detaches both
 * listeners, and fails if called a second time.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GiftCardTransferFailureActivity_ViewBinding implements Unbinder {
  private GiftCardTransferFailureActivity target;

  private View tryAgainButtonView;

  /**
   * The cancel button is looked up only for its click, so it has no field on the activity and is
   * held here for unbind.
   */
  private View cancelButtonView;

  public GiftCardTransferFailureActivity_ViewBinding(final GiftCardTransferFailureActivity target, View source) {
    this.target = target;

    View view;
    target.recipientPhoto = Utils.findRequiredViewAsType(source, R.id.recipientPhoto, "field 'recipientPhoto'", ImageView.class);
    target.failureMessage = Utils.findRequiredViewAsType(source, R.id.failureMessage, "field 'failureMessage'", TextView.class);
    target.otherEmailsHeader = Utils.findRequiredViewAsType(source, R.id.otherEmailsHeader, "field 'otherEmailsHeader'", TextView.class);
    target.otherEmails = Utils.findRequiredViewAsType(source, R.id.otherEmails, "field 'otherEmails'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.tryAgainButton, "field 'tryAgainButton' and method 'tryAgainPressed'");
    target.tryAgainButton = Utils.castView(view, R.id.tryAgainButton, "field 'tryAgainButton'", Button.class);
    tryAgainButtonView = view;
    // The debouncing listener ignores a repeated tap until the main thread has run its reset,
    // which guards the retry against a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgainPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelPressed'");
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GiftCardTransferFailureActivity target = this.target;
    // A second call finds target null and throws rather than clearing views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientPhoto = null;
    target.failureMessage = null;
    target.otherEmailsHeader = null;
    target.otherEmails = null;
    target.tryAgainButton = null;

    tryAgainButtonView.setOnClickListener(null);
    tryAgainButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
