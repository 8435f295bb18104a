/*
 * Feeds a list of disclaimers to the sectioned adapter as one section with no header and one row
 * per disclaimer. Every row reports disclaimerViewType, createItemViewHolder inflates
 * row_product_disclaimer into a DisclaimerViewHolder for that type, and bindItem hands each holder
 * the disclaimer at the row's item index.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Product;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.NomNomCoreSDK.Models.Disclaimer;
import com.seltatix.NomNomUISDK.Views.adapter.SectionPosition;
import com.seltatix.NomNomUISDK.Views.adapter.SectionedAdapter;
import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class ProductDisclaimerAdapter
        extends SectionedAdapter
{
    
    /**
     * Held by reference; its size is read on every count query.
     */
    List<Disclaimer> disclaimers;
    Activity activity;
    
    /**
     * Static, so one value is shared by every instance; getViewTypeForItem returns it and
     * createItemViewHolder compares against it, so the two always agree.
     */
    public static int disclaimerViewType;
    
    public ProductDisclaimerAdapter(Activity activity, List<Disclaimer> disclaimers)
    {
        this.activity = activity;
        this.disclaimers = disclaimers;
    }
    
    @Override
    protected int getSectionCount()
    {
        // A single section means item indexes map straight onto the disclaimers list.
        return 1;
    }
    
    @Override
    protected int getItemCountInSection(int section)
    {
        return disclaimers.size();
    }
    
    @Override
    protected int getHeaderViewType(int section)
    {
        return NO_HEADER_VIEW_TYPE;
    }
    
    @Override
    protected int getViewTypeForItem(SectionPosition position)
    {
        return disclaimerViewType;
    }
    
    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder = null;
        // Any other view type returns a null holder.
        if (viewType == disclaimerViewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_product_disclaimer, parent, false);
            holder = new DisclaimerViewHolder(activity, view);
        }
        return holder;
    }
    
    @Override
    protected void bindHeader(RecyclerView.ViewHolder viewHolder, int section)
    {
    }
    
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, SectionPosition position)
    {
        // The instanceof check keeps other holder types from being cast.
        if (viewHolder instanceof DisclaimerViewHolder)
        {
            DisclaimerViewHolder disclaimerViewHolder = (DisclaimerViewHolder) viewHolder;
            disclaimerViewHolder.bind(disclaimers.get(position.itemIndex));
        }
    }
    
    @Override
    protected String getHeaderTitle(int section)
    {
        // No title is needed because getHeaderViewType reports no header.
        return "";
    }
}
