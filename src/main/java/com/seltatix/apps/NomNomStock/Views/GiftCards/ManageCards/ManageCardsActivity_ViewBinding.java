package com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

/**
 * Binds the card list and its two add buttons. The card pickers that extend the screen bind their
 * own views on top of these.
 */
public class ManageCardsActivity_ViewBinding implements Unbinder {
  private ManageCardsActivity target;

  private View buyNewCardButtonView;

  private View addExistingCardButtonView;

  public ManageCardsActivity_ViewBinding(final ManageCardsActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.noCardsText = Utils.findRequiredViewAsType(source, R.id.noCardsText, "field 'noCardsText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyNewCardButton, "field 'buyNewCardButton' and method 'buyNewCardPressed'");
    target.buyNewCardButton = Utils.castView(view, R.id.buyNewCardButton, "field 'buyNewCardButton'", Button.class);
    buyNewCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNewCardPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.addExistingCardButton, "field 'addExistingCardButton' and method 'addExistingCardPressed'");
    target.addExistingCardButton = Utils.castView(view, R.id.addExistingCardButton, "field 'addExistingCardButton'", Button.class);
    addExistingCardButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addExistingCardPressed();
      }
    });
  }

  @Override
  public void unbind() {
    ManageCardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.noCardsText = null;
    target.buyNewCardButton = null;
    target.addExistingCardButton = null;

    buyNewCardButtonView.setOnClickListener(null);
    buyNewCardButtonView = null;
    addExistingCardButtonView.setOnClickListener(null);
    addExistingCardButtonView = null;
  }
}
