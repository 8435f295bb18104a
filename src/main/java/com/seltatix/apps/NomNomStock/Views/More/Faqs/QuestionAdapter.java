/*
 * Presents one topic's questions through SectionedAdapter as a single section without a header.
 * Every row is inflated from row_faqs into a QuestionViewHolder. Each holder is bound with the
 * topic name and the question at its item index, so a tap can open that question's help screen.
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

import java.util.List;

public class QuestionAdapter extends SectionedAdapter {

    /**
     * The int values are the view type codes passed to SectionedAdapter; only RowItemView is
     * returned by getViewTypeForItem.
     */
    private enum QuestionItemType {
        RowItemView(0),
        NoSectionItemView(1);

        public final int value;

        private QuestionItemType(int value) {
            this.value = value;
        }
    }

    Activity activity;
    List<FaqsQuestionAnswer> questions;
    String topicName;

    public QuestionAdapter(Activity activity, String topicName, List<FaqsQuestionAnswer> questions) {
        this.activity = activity;
        this.questions = questions;
        this.topicName = topicName;
    }

    @Override
    protected int getSectionCount() {
        // With one section, every item index addresses questions directly.
        return 1;
    }

    @Override
    protected int getItemCountInSection(int section) {
        // An empty question list gives an empty section and no rows.
        return questions.size();
    }

    @Override
    protected int getHeaderViewType(int section) {
        // Returns the base constant NO_HEADER_VIEW_TYPE instead of a header type; bindHeader below
        // is empty to match.
        return NO_HEADER_VIEW_TYPE;
    }

    @Override
    protected int getViewTypeForItem(SectionPosition position) {
        return QuestionItemType.RowItemView.value;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;

        // Only RowItemView gets a holder; any other view type falls through and returns null.
        if (viewType == QuestionItemType.RowItemView.value) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_faqs, parent, false);
            itemHolder = new QuestionViewHolder(activity, itemLayoutView);
        }

        return itemHolder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        // itemIndex is the position within the single section, so it indexes questions directly.
        // For example, item 2 binds questions.get(2).
        FaqsQuestionAnswer question = questions.get(sectionPosition.itemIndex);
        ((QuestionViewHolder) holder).bind(topicName, question);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int section) {
    }

}
