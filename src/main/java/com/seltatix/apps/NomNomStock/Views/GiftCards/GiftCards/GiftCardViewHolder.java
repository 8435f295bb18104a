package com.seltatix.apps.NomNomStock.Views.GiftCards.GiftCards;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard.EditCardOptionsDialogFragment;

/**
 * One gift card tile in a card list: image, name with the last digits, and balance. Tapping it
 * opens the card's options sheet when the list allows it.
 */
public class GiftCardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Activity activity;
    protected StoreValueCard card;
    ImageView cardImage;
    TextView cardName;
    TextView cardBalance;
    private final boolean showOptions;

    public GiftCardViewHolder(Activity activity, boolean showOptions, View itemView) {
        super(itemView);
        this.activity = activity;
        this.showOptions = showOptions;
        bindViews(itemView);
    }

    private void bindViews(View itemView) {
        cardImage = itemView.findViewById(R.id.cardImage);
        cardName = itemView.findViewById(R.id.cardName);
        cardBalance = itemView.findViewById(R.id.cardBalance);
        itemView.setOnClickListener(this);
    }

    public void bind(StoreValueCard card) {
        this.card = card;

        // A blank name is replaced on the card itself before the name and last digits label is
        // built.
        String name = card.getCardName();
        if (name == null || name.isEmpty()) {
            card.setCardName(activity.getString(R.string.giftCardDefault));
        }
        cardName.setText(card.nameAndLastThreeDigits());
        cardBalance.setText("$" + FormatUtils.formatDecimal(card.getBalance(), 2));

        Picasso.with(NomNomApplication.getInstance())
                .load(card.getImage())
                .placeholder(R.drawable.card_loading)
                .into(cardImage);
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the host is finishing, and in lists that do not offer options.
        if (!showOptions || card == null || activity == null || activity.isFinishing()) {
            return;
        }
        if (activity instanceof FragmentActivity) {
            EditCardOptionsDialogFragment.show((FragmentActivity) activity, card);
        }
    }
}
