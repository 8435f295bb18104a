/*
 * Renders one saved credit card. It shows a label built from the card suffix, a check mark while
 * the card is selected, and frame and logo images looked up by drawable name at runtime. A delete
 * button appears only in edit mode. A tap on the card body starts an edit action or selects the
 * card, depending on the listener's select mode, and the delete button reports a delete request.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

public class CreditCardViewHolder extends RecyclerView.ViewHolder {

    private final ImageView cardFrame;
    private final ImageView deleteButton;
    private final ImageView checkMark;
    private final ImageView cardLogo;
    private final NomNomTextView cardName;

    /**
     * Set by each bind() from the caller's value; the click handlers report it as the card
     * position alongside getAdapterPosition().
     */
    public int position;
    private CreditCard card;

    CreditCardViewHolder(View itemView) {
        super(itemView);
        cardFrame = itemView.findViewById(R.id.cardFrame);
        checkMark = itemView.findViewById(R.id.checkMark);
        cardLogo = itemView.findViewById(R.id.cardLogo);
        cardName = itemView.findViewById(R.id.cardName);
        deleteButton = itemView.findViewById(R.id.delete);
    }

    public void bind(CreditCard card, boolean showDelete, int position, PaymentSectionAdapter.PaymentSectionListener listener) {

        this.position = position;
        this.card = card;

        cardName.setText(cardName.getResources().getString(R.string.creditCardEndingIn, card.getCardSuffix()));
        checkMark.setVisibility(card.isSelected() ? View.VISIBLE : View.GONE);

        // Normalises the card type into the drawable name suffix by removing spaces and
        // lowercasing. For example, "American Express" becomes "americanexpress".
        String code = card.getCardType().replace(" ", "").toLowerCase();

        // The drawables use the full brand name for this card type.
        if (code.equals("amex")) code = "americanexpress";

        Context context = itemView.getContext();
        loadCardFrame(context, code);
        loadCardLogo(context, code);

        setDeleteVisible(showDelete);

        // The handlers read the card and position fields at click time, so they always act on the
        // most recent bind.
        setClickListeners(listener);
    }

    private void setClickListeners(final PaymentSectionAdapter.PaymentSectionListener listener) {

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while a layout is
                // pending or the holder is detached; the listener receives it unchanged.
                if (listener.isInSelectMode()) {
                    listener.onCardEditClicked(view, getAdapterPosition(), (position));
                } else {
                    listener.onCardSelected(card);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClicked(view, getAdapterPosition(), (position));
            }
        });
    }

    private void setDeleteVisible(boolean showDelete) {
        // GONE rather than INVISIBLE frees the button's space when edit mode is off.
        if (showDelete) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void loadCardFrame(Context context, String code) {

        String drawableName = "credit_card_frame_" + code;
        // -1 is treated as "no such drawable". Example: "americanexpress" looks up
        // credit_card_frame_americanexpress, and an unknown brand falls back to the Visa frame.
        int id = AppUtils.getResourceId(drawableName, "drawable", context);

        if (id != -1) {
            cardFrame.setImageResource(id);
        } else {
            cardFrame.setImageResource(R.drawable.credit_card_frame_visa);
        }
    }

    private void loadCardLogo(Context context, String code) {

        String drawableName = "creditcard_logo_" + code;
        int id = AppUtils.getResourceId(drawableName, "drawable", context);

        // An unknown brand falls back to the generic credit_card drawable instead of a brand logo.
        if (id != -1) {
            cardLogo.setImageResource(id);
        } else {
            cardLogo.setImageResource(R.drawable.credit_card);
        }
    }
}
