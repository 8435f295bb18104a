/*
 * Connects AddExistingCardActivity to its layout. It fills the card number, security code and add
 * button fields from the source view, and routes add-button clicks to the activity's onClick
 * through a debouncing listener. unbind undoes each of these steps, and a second call throws.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.ImportCard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class AddExistingCardActivity_ViewBinding implements Unbinder {
  private AddExistingCardActivity target;

  private View sourceView;

  public AddExistingCardActivity_ViewBinding(final AddExistingCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field, if the view is absent from the layout or is of
    // another type.
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.cardNumber, "field 'cardNumber'", EditText.class);
    target.securityCode = Utils.findRequiredViewAsType(source, R.id.securityCode, "field 'securityCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addCard, "field 'addCard' and method 'onClick'");
    target.addCard = Utils.castView(view, R.id.addCard, "field 'addCard'", Button.class);
    sourceView = view;
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AddExistingCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind hits the exception above.
    this.target = null;

    target.cardNumber = null;
    target.securityCode = null;
    target.addCard = null;

    // Removing the listener drops the anonymous listener's hold on the activity through the
    // captured target.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
