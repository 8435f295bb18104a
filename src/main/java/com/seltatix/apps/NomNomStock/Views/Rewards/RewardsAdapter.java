/*
 * Feeds the fragment's messages list into a RecyclerView. It reads that list live from
 * RewardsHomeFragment on every count, type and bind call, so it keeps no copy of its own. The
 * row's type code picks the layout: the news code gets a news row and every other code gets a rich
 * message row. removeItem changes the shared list, animates the removal and sets pendingRemoval. A
 * later scheduleRefresh reads that flag and then clears it.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class RewardsAdapter extends RecyclerView.Adapter {

    Activity activity;
    RewardsHomeFragment fragment;
    LayoutInflater inflater;

    private boolean pendingRemoval;

    public RewardsAdapter(Activity activity, RewardsHomeFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        View vNewsHeroItem, vHomeRichMessage;

        if (viewType == RewardItem.ItemType.NewsItem.value) {
            vNewsHeroItem = inflater.inflate(R.layout.row_home_news_item, parent, false);
            holder = new NewsItemViewHolder(this, activity, vNewsHeroItem);
        } else {
            vHomeRichMessage = inflater.inflate(R.layout.row_home_rich_message, parent, false);
            holder = new RichMessageHolder(this, activity, vHomeRichMessage);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NewsItemViewHolder) {
            ((NewsItemViewHolder) holder).bind(items().get(position).getNewsItem());
        } else if (holder instanceof RichMessageHolder) {
            ((RichMessageHolder) holder).bind(items().get(position).getRichMessage());
        }
    }

    @Override
    public int getItemCount() {
        return items().size();
    }

    /**
     * Ids equal positions, so a row's id shifts when an earlier row is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items().get(position).getType();
    }

    private List<RewardItem> items() {
        return fragment.messages;
    }

    // Right after a removal, waits for the remove animation and skips the full refresh.
    public void scheduleRefresh() {
        // A Handler built this way needs the calling thread to have a Looper, normally the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!pendingRemoval)
                    notifyDataSetChanged();
                // The flag is cleared after each posted run, so only the first refresh after a
                // removal is delayed and skipped.
                pendingRemoval = false;
            }
        }, pendingRemoval ? 300 : 0);
    }

    public void removeItem(int position) {
        List<RewardItem> messages = fragment.messages;
        // Positions outside 0..size-1 are ignored, with no change and no notification.
        if (position >= 0 && position < messages.size()) {
            messages.remove(position);
            notifyItemRemoved(position);
            // Rebinds the rows from the removed position onward so that their positions update.
            notifyItemRangeChanged(position, getItemCount());
            pendingRemoval = true;
        }
    }
}
