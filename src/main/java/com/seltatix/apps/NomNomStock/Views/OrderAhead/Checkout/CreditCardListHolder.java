/*
 * Hosts a horizontal RecyclerView as the single item of the payment section. The holder builds an
 * inner adapter over the shared card list. PaymentSectionAdapter pushes edit mode and selection
 * into it through updateState(), which redraws every card. The inner adapter shows one card view
 * per card, followed by a trailing add-card tile. All taps go to the PaymentSectionListener that
 * is passed in.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.PaddingItemDecoration;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout.PaymentSectionAdapter.PaymentSectionListener;

import java.util.List;

class CreditCardListHolder extends RecyclerView.ViewHolder {

    private CreditCardListAdapter adapter;

    /**
     * The item view itself must be the RecyclerView; any other root view makes this cast throw
     * ClassCastException.
     */
    CreditCardListHolder(View itemView, Activity activity, List<CreditCard> cards, PaymentSectionListener listener) {
        super(itemView);
        setupRecycler(activity, cards, listener, (RecyclerView) itemView);
    }

    private void setupRecycler(Activity activity, List<CreditCard> cards, PaymentSectionListener listener, RecyclerView recycler) {
        // Adds an 8 dp gap between cards. This runs only from the constructor, so decorations do
        // not stack when the holder is rebound.
        recycler.addItemDecoration(new PaddingItemDecoration(DisplayUtils.dpToPx(8)));
        // The inner adapter starts with edit mode off; updateState() later overwrites both edit
        // mode and selection.
        adapter = new CreditCardListAdapter(activity, cards, false, listener);
        recycler.setLayoutManager(new LinearLayoutManager(activity,  LinearLayoutManager.HORIZONTAL, false ));
        recycler.setFocusable(false);
        recycler.setAdapter(adapter);
    }

    /**
     * Writes straight into the inner adapter's fields and then redraws all cards, because edit
     * mode changes the delete button's visibility on every card at once.
     */
    void updateState(boolean editMode, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
        adapter.editMode = editMode;
        adapter.notifyDataSetChanged();
    }

    /**
     * Lists each card from the given list, followed by one add-card tile. The list is held by
     * reference, so changes made to it elsewhere appear after the next notify.
     */
    private static class CreditCardListAdapter extends RecyclerView.Adapter {

        private final Activity activity;
        private final List<CreditCard> cards;
        private final LayoutInflater inflater;

        private PaymentSectionListener listener;
        /**
         * The same selectedIndex is passed to every card's bind() as its position; it is not the
         * card's own index in the list.
         */
        private int selectedIndex;
        private boolean editMode;

        CreditCardListAdapter(Activity activity, List<CreditCard> cards, boolean editMode, PaymentSectionListener listener) {
            this.activity = activity;
            this.cards = cards;
            this.listener = listener;
            inflater = LayoutInflater.from(activity);
            this.editMode = editMode;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 is a card and type 1 is the add tile, matching getItemViewType(); any other
            // value throws.
            if (viewType == 0) {
                View v = inflater.inflate(R.layout.credit_card_view, parent, false);
                return new CreditCardViewHolder(v);

            } else if (viewType == 1) {
                View v = inflater.inflate(R.layout.row_add_more_cards, parent, false);
                return new AddCardViewHolder(activity, v, activity.getString(R.string.checkoutAddCard));
            }
            throw new IllegalArgumentException(("Unknown viewType (" + viewType + ") passed"));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CreditCardViewHolder) {
                // Only positions below cards.size() get type 0, so this lookup is always in range.
                CreditCard card = cards.get(position);
                CreditCardViewHolder h = (CreditCardViewHolder) holder;
                h.bind(card, editMode, selectedIndex, listener);

            } else if (holder instanceof AddCardViewHolder) {

                // The click listener is replaced on each bind and only forwards to
                // onAddCardClicked().
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAddCardClicked();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the add tile, so an empty card list still shows one item: the
            // tile.
            return cards.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with 2 cards, positions 0 and 1 are cards (type 0), and position 2 is the
            // add tile (type 1).
            if (position < cards.size()) {
                return 0; // A credit card.
            } else {
                return 1; // The add card item.
            }
        }
    }
}
