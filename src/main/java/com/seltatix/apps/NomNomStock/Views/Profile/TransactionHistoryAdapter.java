/*
 * Shows loyalty transactions grouped under date headings, one section per map entry in the map's
 * insertion order and one row per transaction. When the map is null or empty it still reports one
 * section with one row, which becomes an empty-history message. Section lookups copy the map's
 * values or keys into a list or array and index it by section number, so titles and contents stay
 * matched by position.
 */
package com.seltatix.apps.NomNomStock.Views.Profile;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyTransaction;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class TransactionHistoryAdapter extends SectionedAdapter {
    private final Activity activity;
    /**
     * Being a LinkedHashMap keeps the sections in the order the caller inserted them.
     */
    LinkedHashMap<String , List<LoyaltyTransaction>> transactionsByDate;

    public TransactionHistoryAdapter(Activity activity, LinkedHashMap<String, List<LoyaltyTransaction>> transactionsByDate) {
        this.activity = activity;
        this.transactionsByDate = transactionsByDate;
    }

    @Override
    protected int getSectionCount() {
        // A null or empty map still yields one section, so the empty message has a place to
        // appear.
        if (transactionsByDate != null && transactionsByDate.size() > 0)
            return transactionsByDate.size();
        return 1;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // An empty section still counts one row, which becomes the empty message: a section of 3
        // transactions gives 3, one with none gives 1.
        return getSectionTransactions(section).size() > 0 ? getSectionTransactions(section).size() : 1;
    }

    /**
     * Copies the map's values into a new list on each call to reach a section by index. With data
     * present, an index at or past the section count throws IndexOutOfBoundsException.
     */
    private List<LoyaltyTransaction> getSectionTransactions(int sectionIndex) {
        if (this.transactionsByDate == null || this.transactionsByDate.values().isEmpty()) {
            // With no data the empty list sends every caller down the empty-message path.
            return new ArrayList<>();
        }
        return new ArrayList<List<LoyaltyTransaction>>(this.transactionsByDate.values()).get(sectionIndex);
    }

    @Override
    protected int getHeaderViewType(int section) {
        return SectionedAdapter.NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {
        // The type depends only on whether the whole section is empty; the item index is not
        // consulted.
        int viewTypeForPosition = TransactionViewType.TransactionItemView.viewType;
        List<LoyaltyTransaction> sectionTransactions = getSectionTransactions(position.sectionIndex);
        if(sectionTransactions.isEmpty()) {
            viewTypeForPosition = TransactionViewType.NoTransactionItemView.viewType;
        }
        return viewTypeForPosition;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemViewHolder;
        if (viewType == TransactionViewType.NoTransactionItemView.viewType) {
            View emptyMessageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_no_transaction, parent, false);
            itemViewHolder = new EmptyTransactionViewHolder(emptyMessageView);
        } else if (viewType == TransactionViewType.TransactionItemView.viewType){
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction_history, parent, false);
            itemViewHolder = new TransactionItemViewHolder(itemView, activity);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_transaction_section, parent, false);
            itemViewHolder = new TransactionSectionViewHolder(itemView);
        }
        return itemViewHolder;
    }

    /**
     * The cast is unchecked, so any header holder passed in must be a
     * TransactionSectionViewHolder, the type built by the fallback branch of createItemViewHolder.
     */
    @Override
    protected void bindHeader(RecyclerView.ViewHolder headerViewHolder, int sectionIndex) {
        ((TransactionSectionViewHolder) headerViewHolder).setTitle(getHeaderTitle(sectionIndex));
    }

    /**
     * Branches on the section's contents rather than on the holder, so each cast matches only
     * because getViewTypeForItem uses the same emptiness test.
     */
    @Override
    protected void bindItem(RecyclerView.ViewHolder itemViewHolder, SectionPosition position) {
        int section = position.sectionIndex;
        int positionInSection = position.itemIndex;
        List<LoyaltyTransaction> sectionTransactions = getSectionTransactions(section);
        if(sectionTransactions.isEmpty()){
            ((EmptyTransactionViewHolder) itemViewHolder).showEmptyMessage();
        } else {
            ((TransactionItemViewHolder) itemViewHolder).bind(getSectionTransactions(section).get(positionInSection));
        }
    }

    @Override
    protected String getHeaderTitle(int section) {
        // Empty when there is no data; otherwise the key at the section's position, so keys "A"
        // then "B" with section 1 give "B".
        String sectionTitle = "";
        if (this.transactionsByDate != null && !this.transactionsByDate.keySet().isEmpty()) {
            Set<String> dates = this.transactionsByDate.keySet();
            String[] datesArray = dates.toArray(new String[dates.size()]);
            sectionTitle = datesArray[section];
        }
        return sectionTitle;
    }

    /**
     * View type ids; createItemViewHolder matches the first two by value and sends every other
     * type to its section row branch.
     */
    private enum TransactionViewType {
        TransactionItemView(0),
        NoTransactionItemView(1),
        CustomSectionHeaderItemView(2);

        public final int viewType;

        TransactionViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
