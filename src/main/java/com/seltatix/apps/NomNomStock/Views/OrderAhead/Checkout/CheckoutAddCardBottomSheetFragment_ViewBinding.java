/*
 * Connects the sheet's three buttons to CheckoutAddCardBottomSheetFragment.onClick, which tells
 * them apart by view id. The constructor finds each required view and sets a debouncing listener
 * on it. unbind removes the listeners, drops the view references and throws if the bindings were
 * already cleared.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CheckoutAddCardBottomSheetFragment_ViewBinding implements Unbinder {
  private CheckoutAddCardBottomSheetFragment target;

  /**
   * These views are kept only so unbind can detach the listeners set on them.
   */
  private View addGiftCardView;
  private View addCreditCardView;
  private View cancelView;

  public CheckoutAddCardBottomSheetFragment_ViewBinding(final CheckoutAddCardBottomSheetFragment target, View source) {
    this.target = target;

    addGiftCardView = Utils.findRequiredView(source, R.id.addGiftCard, "method 'onClick'");
    // Butter Knife's debouncing listener ignores further clicks until the main thread has handled
    // the first, so a fast double tap reaches onClick once.
    addGiftCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    addCreditCardView = Utils.findRequiredView(source, R.id.addCreditCard, "method 'onClick'");
    addCreditCardView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });

    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CheckoutAddCardBottomSheetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops the views from calling back into an unbound fragment.
    addGiftCardView.setOnClickListener(null);
    addGiftCardView = null;
    addCreditCardView.setOnClickListener(null);
    addCreditCardView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
