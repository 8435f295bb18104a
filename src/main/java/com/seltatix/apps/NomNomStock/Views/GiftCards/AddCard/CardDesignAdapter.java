/*
 * Feeds the card designs into a SectionedAdapter as one section without a header, and keeps the
 * single selected design that each row reads when it binds. Selecting a design redraws every row
 * so that only the matching row shows its tick, then calls reset so the listener's action is
 * enabled again. The designs list is held by reference, so changes made by its owner show after a
 * notify.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCardDesign;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class CardDesignAdapter extends SectionedAdapter {

    List<StoreValueCardDesign> designs;
    Activity activity;

    private StoreValueCardDesign selectedDesign = null;


    public CardDesignAdapter(Activity activity, List<StoreValueCardDesign> designs) {
        this.activity = activity;
        this.designs = designs;
    }

    @Override
    protected int getSectionCount() {
        // A null or empty list yields no sections, so no rows are shown.
        if (designs != null && designs.size() > 0) {
            return 1;
        }
        return 0;
    }

    @Override
    protected int getItemCountInSection(int section) {
        if (designs.size() > 0) {
            return designs.size();
        }
        return 1;
    }

    @Override
    protected int getHeaderViewType(int section) {
        return NO_HEADER_VIEW_TYPE;
    }


    public enum ViewType {
        SelectCardItemView(0), NoCardItemView(1), CustomSectionHeaderItemView(2);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }
    }

    @Override
    protected int getViewTypeForItem(SectionPosition sectionPosition) {
        // The type depends only on whether the list is empty, not on the position.
        if (designs.isEmpty()) {
            return ViewType.NoCardItemView.value;
        } else {
            return ViewType.SelectCardItemView.value;
        }
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        if (viewType == ViewType.SelectCardItemView.value) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_choose_design, parent, false);
            vh = new CardDesignViewHolder(activity, view, this);
        }
        return vh;
    }

    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int section) {
    }

    @Override
    protected String getHeaderTitle(int section) {
        return "";
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, SectionPosition sectionPosition) {
        // itemIndex is the position inside the only section, so it indexes designs directly.
        final int itemPosition = sectionPosition.itemIndex;
        if (!designs.isEmpty()) {
            CardDesignViewHolder designVH = (CardDesignViewHolder) holder;
            designVH.bind(designs.get(itemPosition));
        }
    }

    public StoreValueCardDesign getSelectedDesign() {
        return selectedDesign;
    }

    /**
     * Null clears the selection. notifyDataSetChanged rebinds every visible row, so the tick
     * leaves the previously selected row.
     */
    public void setSelectedDesign(StoreValueCardDesign selectedDesign) {
        this.selectedDesign = selectedDesign;
        notifyDataSetChanged();

        reset();
    }

    protected CardSelectionListener listener = null;

    public void setListener(CardSelectionListener listener) {
        this.listener = listener;
    }

    // Tells the listener that its action can be enabled again
    public void reset() {
        // Does nothing until setListener has been called.
        if (listener != null)
            listener.setEnabled(true);
    }


    /**
     * Implemented by the screen that owns the adapter, which receives setEnabled(true) after each
     * selection change.
     */
    public interface CardSelectionListener {

      void setEnabled(boolean shouldBeEnabled);

    }
}
