/*
 * Assigns the reload detail screen's amount and card name text views from its layout. unbind nulls
 * both fields and the target again.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class ReloadTransactionDetailActivity_ViewBinding implements Unbinder {
  private ReloadTransactionDetailActivity target;

  public ReloadTransactionDetailActivity_ViewBinding(ReloadTransactionDetailActivity target,
      View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.cardName, "field 'cardName'", TextView.class);
  }

  @Override
  public void unbind() {
    ReloadTransactionDetailActivity target = this.target;
    // The target field doubles as the bound flag, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.cardName = null;
  }
}
