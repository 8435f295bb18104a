/*
 * Builds the credit-card block of checkout as a sectioned list with at most one section. The
 * section has a header with the title and a remove toggle, plus one item that hosts the horizontal
 * card carousel. It appears only while the current basket total is above zero. Edit mode set here
 * reaches the carousel on its next bind. Taps from the header, the cards and the add tile all go
 * to one PaymentSectionListener.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class PaymentSectionAdapter extends SectionedAdapter {

    private Activity activity;
    private List<CreditCard> cards;
    private boolean editMode;

    private PaymentSectionListener listener;

    PaymentSectionAdapter(Activity activity, PaymentSectionListener listener, List<CreditCard> cards) {
        this.activity = activity;
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    protected int getSectionCount() {
        // Reads the shared basket on every call. A total of 0 or less hides the whole section,
        // header included.
        if(BasketManager.getInstance().getBasket().total > 0)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    @Override
    protected int getItemCountInSection(int section) {
        // The one item is the entire card carousel, not one row per card.
        return 1;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition sectionPosition) {
        // The carousel is type 1 and the header is type 0; createItemViewHolder() branches on
        // these same values.
        return 1;
    }

    @Override
    protected int getHeaderViewType(int section) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(activity);
        RecyclerView.ViewHolder viewHolder = null;

        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_payment_section, parent, false);
            viewHolder = new PaymentSectionViewHolder(view, listener);
        } else if (viewType == 1) {
            View v = inflater.inflate(R.layout.recycler_view_horizontal, parent, false);
            viewHolder = new CreditCardListHolder(v, activity, cards, listener);
        }

        return viewHolder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int index) {
        // The remove toggle is shown only when there is at least one saved card.
        if (holder instanceof PaymentSectionViewHolder) {
            ((PaymentSectionViewHolder) holder).bind(getHeaderTitle(index), !cards.isEmpty());
        }
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        if (holder instanceof CreditCardListHolder) {
            CreditCardListHolder h = (CreditCardListHolder) holder;
            // At most one section exists, so sectionIndex is always 0. That 0 becomes the selected
            // index, which every card then receives as its position in bind().
            int sectionIndex = sectionPosition.sectionIndex;
            h.updateState(editMode, sectionIndex);
        }
    }

    @Override
    protected String getHeaderTitle(int section) {
        // Returns the same title for any section index.
        return activity.getString(R.string.checkoutCreditHeader);
    }

    /**
     * Redraws everything, so bindItem() pushes the new mode into the carousel.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Shared by the header, the carousel, the add tile and each card view. cardPosition is the
     * value given to CreditCardViewHolder.bind().
     */
    interface PaymentSectionListener {

        boolean isInSelectMode();

        void onCardEditClicked(View itemView, int adapterPosition, int cardPosition);

        void onCardSelected(CreditCard card);

        void onEditModeChanged(boolean editing);

        void onAddCardClicked();

        void onDeleteClicked(View itemView, int adapterPosition, int cardPosition);
    }
}
