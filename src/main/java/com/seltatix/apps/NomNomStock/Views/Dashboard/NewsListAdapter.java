/*
 * RecyclerView adapter that shows RewardItem entries as news rows. Every row comes from one layout
 * with a single view type, and each NewsViewHolder fills itself from the entry at its position and
 * opens a detail screen when tapped.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardItem;

import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used as passed in, so the row count and bindings always read the caller's list.
     */
    List<RewardItem> items;
    Activity activity;
    LayoutInflater inflater;

    public NewsListAdapter(Activity activity, List<RewardItem> items) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the XML layout params resolve while
        // the RecyclerView adds the row itself.
        View rowView = inflater.inflate(R.layout.row_news_item, parent, false);
        return new NewsViewHolder(activity, rowView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only NewsViewHolder instances.
        NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        RewardItem entry = items.get(position);
        newsViewHolder.bindNewsEntry(entry);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
