/*
 * Connects GiftCardTransferSuccessActivity to its layout. The constructor fills the photo, message
 * and response fields from the source view and gives the done button a debounced listener that
 * calls donePressed. unbind clears them, detaches the listener, and may run only once.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GiftCardTransferSuccessActivity_ViewBinding implements Unbinder {
  private GiftCardTransferSuccessActivity target;

  /**
   * The done button has no field on the activity; this reference lets unbind remove its listener.
   */
  private View doneButtonView;

  public GiftCardTransferSuccessActivity_ViewBinding(final GiftCardTransferSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.recipientPhoto = Utils.findRequiredViewAsType(source, R.id.recipientPhoto, "field 'recipientPhoto'", ImageView.class);
    target.transferMessage = Utils.findRequiredViewAsType(source, R.id.transferMessage, "field 'transferMessage'", TextView.class);
    target.transferResponse = Utils.findRequiredViewAsType(source, R.id.transferResponse, "field 'transferResponse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.doneButton, "method 'donePressed'");
    doneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.donePressed();
      }
    });
  }

  @Override
  public void unbind() {
    GiftCardTransferSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recipientPhoto = null;
    target.transferMessage = null;
    target.transferResponse = null;

    // Detaching the listener drops the anonymous listener's reference to the activity once the
    // binding is undone.
    doneButtonView.setOnClickListener(null);
    doneButtonView = null;
  }
}
