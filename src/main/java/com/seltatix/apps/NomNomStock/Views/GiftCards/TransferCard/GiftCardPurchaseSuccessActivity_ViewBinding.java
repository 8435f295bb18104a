/*
 * Connects GiftCardPurchaseSuccessActivity to its layout. The constructor fills the card image,
 * name, balance and send-now button fields from the source view, and sets debounced click
 * listeners that call sendNowPressed and laterPressed. unbind nulls those fields, detaches both
 * listeners, and may run only once.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GiftCardPurchaseSuccessActivity_ViewBinding implements Unbinder {
  private GiftCardPurchaseSuccessActivity target;

  private View sendNowButtonView;

  /**
   * The later button has no field on the activity, so this reference is the only way unbind can
   * reach it to clear its listener.
   */
  private View laterButtonView;

  public GiftCardPurchaseSuccessActivity_ViewBinding(final GiftCardPurchaseSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.cardImage = Utils.findRequiredViewAsType(source, R.id.cardImage, "field 'cardImage'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
    target.cardBalance = Utils.findRequiredViewAsType(source, R.id.cardBalance, "field 'cardBalance'", TextView.class);
    // findRequiredView throws an IllegalStateException naming the field and method when the layout
    // lacks this id; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.sendNowButton, "field 'sendNowButton' and method 'sendNowPressed'");
    target.sendNowButton = Utils.castView(view, R.id.sendNowButton, "field 'sendNowButton'", Button.class);
    sendNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendNowPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.laterButton, "method 'laterPressed'");
    laterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.laterPressed();
      }
    });
  }

  @Override
  public void unbind() {
    GiftCardPurchaseSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call fail the null check above instead of touching
    // views that were already released.
    this.target = null;

    target.cardImage = null;
    target.cardName = null;
    target.cardBalance = null;
    target.sendNowButton = null;

    sendNowButtonView.setOnClickListener(null);
    sendNowButtonView = null;
    laterButtonView.setOnClickListener(null);
    laterButtonView = null;
  }
}
