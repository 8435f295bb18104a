package com.seltatix.apps.NomNomStock.Views.GiftCards.EditCard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard.CardDesignAdapter;

import java.util.List;

/**
 * Design grid with a card name field as the header, which spans the whole first row. The adapter
 * keeps the name; every edit re-asks the listener whether its action can be enabled.
 */
public class EditCardAdapter extends CardDesignAdapter {

    private String cardName;

    public EditCardAdapter(Activity activity, List<StoreValueCardDesign> designs) {
        super(activity, designs);
    }

    public String getCardName() {
        return cardName;
    }

    /**
     * Called by the name field on every edit, and by screens that preset the name.
     */
    public void onCardNameChanged(String cardName) {
        this.cardName = cardName;
        reset();
    }

    @Override
    protected int getHeaderViewType(int section) {
        return ViewType.CustomSectionHeaderItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.CustomSectionHeaderItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_name, parent, false);
            return new CardNameViewHolder(view, this);
        }
        return super.createHeaderViewHolder(parent, viewType);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int section) {
        ((CardNameViewHolder) holder).bind(cardName);
    }

    /**
     * The name field; its watcher is added once, so rebinding only replaces text that differs.
     */
    static class CardNameViewHolder extends RecyclerView.ViewHolder implements TextWatcher {

        EditText cardNameField;
        EditCardAdapter adapter;

        CardNameViewHolder(View itemView, EditCardAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            cardNameField = itemView.findViewById(R.id.cardName);
            cardNameField.addTextChangedListener(this);
        }

        void bind(String cardName) {
            String text = cardName == null ? "" : cardName;
            if (!text.equals(cardNameField.getText().toString())) {
                cardNameField.setText(text);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            adapter.onCardNameChanged(s.toString());
        }
    }
}
