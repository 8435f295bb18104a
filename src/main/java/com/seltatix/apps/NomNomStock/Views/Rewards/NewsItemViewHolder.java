package com.seltatix.apps.NomNomStock.Views.Rewards;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.apps.NomNomStock.Managers.RewardsMessages;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.ImageHelper;
import com.seltatix.apps.NomNomStock.Views.Dashboard.MessageDetailActivity;

/**
 * Row for a news item: image, title, message and date, and a dismiss button for a signed-in user.
 * A tap on the row opens the message detail screen, which marks the item read.
 */
public class NewsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Activity activity;
    RewardsAdapter adapter;
    ImageView imageView;
    TextView headingText;
    TextView detailText;
    TextView dateText;
    View dismissButton;

    NewsItem newsItem;

    public NewsItemViewHolder(RewardsAdapter adapter, Activity activity, View view) {
        super(view);
        this.activity = activity;
        this.adapter = adapter;

        imageView = view.findViewById(R.id.image);
        headingText = view.findViewById(R.id.headingText);
        detailText = view.findViewById(R.id.detail);
        dateText = view.findViewById(R.id.date);
        dismissButton = view.findViewById(R.id.dismissButton);
        // One listener serves both the row and the dismiss button; onClick tells them apart by
        // view id.
        dismissButton.setOnClickListener(this);
        view.setOnClickListener(this);
    }

    public void bind(NewsItem newsItem) {
        // Kept so clicks open the item currently bound, and so dismiss can check whether the
        // holder was rebound.
        this.newsItem = newsItem;
        headingText.setText(newsItem.getTitle());
        detailText.setText(newsItem.getMessage());
        // A null creation date gives an empty date text.
        dateText.setText(FormatUtils.formatDate(newsItem.getCreatedAt(), FormatUtils.DateFormatStyle.ShortMonthAndDay));
        dateText.setAllCaps(true);
        // Without an image url the image view is cleared so a recycled holder shows no old image.
        if (newsItem.getImageUrl() != null) {
            ImageHelper.loadImage(imageView, newsItem.getImageUrl());
        } else {
            Glide.with(imageView).clear(imageView);
        }

        // Only a signed-in user can dismiss a news item.
        if (SessionManager.getInstance().isAuthenticated()) {
            dismissButton.setVisibility(View.VISIBLE);
        } else {
            dismissButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dismissButton) {
            dismiss();
        } else {
            MessageDetailActivity.start(activity, newsItem);
        }
    }

    private void dismiss() {
        // Captured so the callback can tell whether this holder still shows the dismissed item.
        final NewsItem dismissedItem = newsItem;
        RewardsMessages.dismissNewsItem(activity, dismissedItem, new Runnable() {
            @Override
            public void run() {
                // Position is read when the callback runs, so it reflects any rows removed while
                // the dismissal was pending; a holder rebound or detached meanwhile removes nothing.
                int position = getAdapterPosition();
                if (newsItem == dismissedItem && position != RecyclerView.NO_POSITION) {
                    adapter.removeItem(position);
                }
            }
        });
    }
}
