package com.seltatix.apps.NomNomStock.Views.GiftCards.GiftCards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Sectioned list of the user's gift cards: the preferred card first under its own header, then the
 * other cards. The card list is shared with the caller, so rebuild() picks up its current contents.
 */
public class GiftCardListBuilder extends SectionedAdapter {

    private static final int CARD_VIEW_TYPE = 0;

    protected Activity activity;
    protected List<StoreValueCard> cards;
    protected List<StoreValueCard> preferredCards = new ArrayList<>();
    protected List<StoreValueCard> manageCards = new ArrayList<>();

    private List<String> sectionTitles;
    private List<List<StoreValueCard>> sectionCards;

    public GiftCardListBuilder(Activity activity, List<StoreValueCard> cards) {
        this.activity = activity;
        this.cards = cards;
    }

    /**
     * Splits the cards into the preferred card and the rest, keeping their order.
     */
    protected void partitionCards() {
        preferredCards.clear();
        manageCards.clear();
        if (cards == null) {
            return;
        }
        for (StoreValueCard card : cards) {
            if (card.isPreferred()) {
                preferredCards.add(card);
            } else {
                manageCards.add(card);
            }
        }
    }

    protected void addPreferredSection() {
        addCardSection(preferredCards, activity.getString(R.string.giftCardPreferredHeader));
    }

    /**
     * The other cards follow the preferred one without a header of their own.
     */
    protected void addManageSection() {
        addCardSection(manageCards, null);
    }

    /**
     * An empty list adds no section; a null or empty title adds the section without a header.
     */
    protected void addCardSection(List<StoreValueCard> sectionList, String title) {
        if (sectionList == null || sectionList.isEmpty()) {
            return;
        }
        sectionTitles.add(title == null ? "" : title);
        sectionCards.add(new ArrayList<>(sectionList));
    }

    private void buildCardSections() {
        sectionTitles = new ArrayList<>();
        sectionCards = new ArrayList<>();
        addPreferredSection();
        addManageSection();
    }

    /**
     * Redraws the list from the current partition, for example after a selection changed.
     */
    public void refresh() {
        buildCardSections();
        notifyDataSetChanged();
    }

    /**
     * Partitions the shared card list again and redraws.
     */
    public void rebuild() {
        partitionCards();
        refresh();
    }

    protected GiftCardViewHolder createCardViewHolder(View itemView) {
        return new GiftCardViewHolder(activity, true, itemView);
    }

    @Override
    protected int getSectionCount() {
        // The sections are first built here rather than in the constructor, so fields a subclass
        // sets after super() are ready when its section methods run.
        if (sectionCards == null) {
            partitionCards();
            buildCardSections();
        }
        return sectionCards.size();
    }

    @Override
    protected int getItemCountInSection(int sectionIndex) {
        return sectionCards.get(sectionIndex).size();
    }

    @Override
    protected int getHeaderViewType(int sectionIndex) {
        if (getHeaderTitle(sectionIndex).isEmpty()) {
            return NO_HEADER_VIEW_TYPE;
        }
        return HEADER_VIEW_TYPE;
    }

    @Override
    protected String getHeaderTitle(int sectionIndex) {
        return sectionTitles.get(sectionIndex);
    }

    @Override
    protected int getViewTypeForItem(SectionPosition sectionPosition) {
        return CARD_VIEW_TYPE;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_manage_gift_card, parent, false);
        return createCardViewHolder(view);
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int sectionIndex) {
        // Headers use the default header row, which the base class fills with the title.
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        StoreValueCard card = sectionCards.get(sectionPosition.sectionIndex).get(sectionPosition.itemIndex);
        ((GiftCardViewHolder) holder).bind(card);
    }
}
