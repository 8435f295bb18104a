/*
 * Connects the sheet's three buttons, delBasket, delFavOrder and cancel, to
 * DeleteBasketOrFavOrderFragment.onClick. Each listener passes the clicked view, so onClick can
 * branch on its id. Each view is stored in a field only so that unbind can remove its listener. A
 * missing id throws during construction, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Basket;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class DeleteBasketOrFavOrderFragment_ViewBinding implements Unbinder {
    private DeleteBasketOrFavOrderFragment target;

    private View viewDelBasket;
    private View viewDelFavOrder;
    private View viewCancel;

    public DeleteBasketOrFavOrderFragment_ViewBinding(final DeleteBasketOrFavOrderFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.delBasket, "method 'onClick'");
        viewDelBasket = view;
        // All three buttons get their own debounced listener, each calling the same handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.delFavOrder, "method 'onClick'");
        viewDelFavOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeleteBasketOrFavOrderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Removing each listener drops that anonymous listener's captured reference to the
        // fragment.
        viewDelBasket.setOnClickListener(null);
        viewDelBasket = null;
        viewDelFavOrder.setOnClickListener(null);
        viewDelFavOrder = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
