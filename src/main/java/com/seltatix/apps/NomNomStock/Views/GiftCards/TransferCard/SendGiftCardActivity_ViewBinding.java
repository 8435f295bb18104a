/*
 * Connects four required views of the send screen to the activity: the buy-new-card button and its
 * layout, and the transfer-existing-card button and its layout. Each view gets a debounced click
 * listener that calls the matching activity method. Each view is also kept in a field so unbind
 * can remove its listener. No activity fields are assigned; these bindings only route clicks.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.view.View;

import butterknife.Unbinder;

import com.seltatix.apps.NomNomStock.R;

public class SendGiftCardActivity_ViewBinding implements Unbinder {
    private SendGiftCardActivity target;

    private View buyNewCardView;

    private View butGiftCardLayoutView;

    private View transferExistingCardView;

    private View transferLayoutView;

    public SendGiftCardActivity_ViewBinding(SendGiftCardActivity target, View view) {
        this.target = target;

        // findRequiredView throws when the id is missing from the layout. The description string
        // names the bound method so the message shows which binding failed.
        View viewSource = butterknife.internal.Utils.findRequiredView(view, R.id.buyNewCardBtn, "method 'buyCardPressed'");
        buyNewCardView = viewSource;
        viewSource.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyCardPressed();
            }
        });

        viewSource = butterknife.internal.Utils.findRequiredView(view, R.id.butGiftCardLayout, "method 'buyGiftCardLayout'");
        butGiftCardLayoutView = viewSource;
        viewSource.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyGiftCardLayout();
            }
        });

        viewSource = butterknife.internal.Utils.findRequiredView(view, R.id.transferExistingCardBtn, "method 'transferExistingCardPressed'");
        transferExistingCardView = viewSource;
        viewSource.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transferExistingCardPressed();
            }
        });

        viewSource = butterknife.internal.Utils.findRequiredView(view, R.id.transferLayout, "method 'transferLayoutPressed'");
        transferLayoutView = viewSource;
        viewSource.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transferLayoutPressed();
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws, since the first call sets target to null.
        if (target== null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Clearing each listener drops the anonymous listener's captured reference to the
        // activity, so the four views stop calling into it.
        buyNewCardView.setOnClickListener(null);
        buyNewCardView = null;

        butGiftCardLayoutView.setOnClickListener(null);
        butGiftCardLayoutView = null;

        transferExistingCardView.setOnClickListener(null);
        transferExistingCardView = null;

        transferLayoutView.setOnClickListener(null);
        transferLayoutView = null;


    }
}
