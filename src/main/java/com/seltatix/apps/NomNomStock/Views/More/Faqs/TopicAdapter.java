/*
 * Lists the topic names from an ordered map under a single header reading "TOPICS". Header holders
 * come from row_faqs_section, and topic rows come from row_faqs as TopicViewHolder. bindItem maps
 * a row's item index to the map key at that position and passes the key with its question list to
 * the holder.
 */
package com.seltatix.apps.NomNomStock.Views.More.Faqs;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.Model.FaqsQuestionAnswer;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Store.rows.SectionHeaderViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TopicAdapter extends SectionedAdapter {

    /**
     * The int values are the view type codes that createItemViewHolder switches on. The header
     * uses CustomSectionHeaderItemView, and every topic row uses RowItemView.
     */
    private enum TopicItemType {
        RowItemView(0),
        CustomSectionHeaderItemView(1);

        public final int value;

        private TopicItemType(int value) {
            this.value = value;
        }
    }

    Activity activity;
    LinkedHashMap<String, List<FaqsQuestionAnswer>> topics;

    public TopicAdapter(Activity activity, LinkedHashMap<String, List<FaqsQuestionAnswer>> topics) {
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    protected int getSectionCount() {
        // All topics sit in one section, so there is exactly one header.
        return 1;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // One row per map key; an empty map shows only the header.
        return topics.size();
    }

    @Override
    protected int getHeaderViewType(int section) {
        return TopicItemType.CustomSectionHeaderItemView.value;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {
        return TopicItemType.RowItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        View itemLayoutView;
        // The header type gets a SectionHeaderViewHolder; every other view type is treated as a
        // topic row.
        if (viewType == TopicItemType.CustomSectionHeaderItemView.value) {
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faqs_section, parent, false);
            itemHolder = new SectionHeaderViewHolder(itemLayoutView);
        } else {
            itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faqs, parent, false);
            itemHolder = new TopicViewHolder(activity, itemLayoutView);
        }

        return itemHolder;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int sectionPosition) {
        SectionHeaderViewHolder sectionHeaderViewHolder = (SectionHeaderViewHolder) holder;
        // The text is fixed and does not depend on sectionPosition.
        sectionHeaderViewHolder.setHeaderText("TOPICS");
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition position) {
        TopicViewHolder filterRowViewHolder = (TopicViewHolder) holder;
        // Copies the keys in insertion order and takes the one at itemIndex. For example, with
        // keys [Orders, Account, Billing], itemIndex 1 gives "Account", and topics.get("Account")
        // supplies its questions.
        String title = new ArrayList<String>(topics.keySet()).get(position.itemIndex);
        filterRowViewHolder.bind(title, topics.get(title));
    }

}
