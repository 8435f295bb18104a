/*
 * Binds the transfer screen's views into the activity. cardAmount, cardName,
 * recipientEmailOrNumber and cardImage are bound by type; selectFromContact is a Button whose
 * debounced clicks call onClick; and the transfer-now view's clicks call transferNowPressed. Each
 * lookup requires its id to exist in the layout. unbind nulls the five fields and removes both
 * click listeners so the views stop calling into the activity.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.seltatix.apps.NomNomStock.R;

public class TransferGiftCardActivity_ViewBinding implements Unbinder {
    private TransferGiftCardActivity target;

    private View selectFromContactView;

    private View transferNowView;

    public TransferGiftCardActivity_ViewBinding(TransferGiftCardActivity target, View view) {
        this.target = target;

        target.cardAmount = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cardAmount, "field 'cardAmount'", TextView.class);
        target.cardName = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cardName, "field 'cardName'", TextView.class);
        target.recipientEmailOrNumber = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.recipientEmailOrNumber, "field 'recipientEmailOrNumber'", EditText.class);

        // One view serves as both the selectFromContact field and a click source, so it is found
        // once, then cast for the field and kept for unbind.
        View selectFromContactButton = butterknife.internal.Utils.findRequiredView(view, R.id.selectFromContact, "field 'selectFromContact' and method 'onClick'");
        target.selectFromContact = butterknife.internal.Utils.castView(selectFromContactButton, R.id.selectFromContact, "field 'selectFromContact'", Button.class);
        selectFromContactView = selectFromContactButton;
        selectFromContactView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        target.cardImage = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.cardImage, "field 'cardImage'", ImageView.class);

        // transferNow has no field in the activity; only its view is kept here, so unbind can
        // clear its listener.
        View transferNowButton = butterknife.internal.Utils.findRequiredView(view, R.id.transferNow, "method 'transferNowPressed'");
        transferNowView = transferNowButton;
        transferNowView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transferNowPressed();
            }
        });
    }

    @Override
    public void unbind() {
        TransferGiftCardActivity target = this.target;
        // The local copy keeps the activity reachable so its fields can be nulled after
        // this.target is cleared. A second call throws.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardAmount = null;
        target.cardName = null;
        target.recipientEmailOrNumber = null;
        target.selectFromContact = null;
        target.cardImage = null;

        selectFromContactView.setOnClickListener(null);
        selectFromContactView = null;

        transferNowView.setOnClickListener(null);
        transferNowView = null;
    }
}
