/*
 * Row holder for the news list that renders either a plain news item or a rich message as a month
 * and day, text and an unread marker, and opens the matching detail screen when tapped.
 * bindNewsEntry must run before any tap, because onClick reads the stored entry. Binding and
 * tapping branch on the same type check, so a row shows and opens the same kind of entry.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardItem;
import com.seltatix.apps.NomNomStock.Views.Rewards.RichMessageDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Last bound entry, replaced on every bind as the holder is recycled.
     */
    RewardItem entry;
    Activity activity;
    TextView monthView;
    TextView dayView;
    TextView titleView;
    TextView subtitleView;
    View readIndicator;

    public NewsViewHolder(Activity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        monthView = (TextView) itemView.findViewById(R.id.dateMonth);
        dayView = (TextView) itemView.findViewById(R.id.dateDay);
        titleView = (TextView) itemView.findViewById(R.id.title);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
        readIndicator = itemView.findViewById(R.id.readView);
        // The whole row is the click target, handled by onClick.
        itemView.setOnClickListener(this);

    }

    public void bindNewsEntry(RewardItem entry) {
        this.entry = entry;
        // Entries matching neither type value leave the views as the previous binding left them.
        if (entry.getType() == RewardItem.ItemType.NewsItem.value)
            bindNewsItem();
        else if (entry.getType() == RewardItem.ItemType.RichMessage.value) {
            bindRichMessage();
        }
    }

    /**
     * Plain news items have no title, so the title view is hidden; the unread marker shows while
     * getReadAt is null.
     */
    private void bindNewsItem() {
        NewsItem entry = this.entry.getNewsItem();
        Date createdOn = entry.getCreatedAt();
        bindDate(createdOn);
        titleView.setVisibility(View.GONE);
        subtitleView.setText(entry.getMessage());
        readIndicator.setVisibility(entry.getReadAt() == null ? View.VISIBLE : View.GONE);
    }

    private void bindRichMessage() {
        RichMessage richMessage = entry.getRichMessage();
        // The launch time wins when set; the creation time is used only when launchTime is null.
        Date createdOn = richMessage.launchTime != null ? richMessage.launchTime : richMessage.createdAt;
        bindDate(createdOn);
        // Set visible again because a recycled row may have been hidden by a plain news item.
        titleView.setVisibility(View.VISIBLE);
        subtitleView.setText(richMessage.body);
        titleView.setText(richMessage.title);
        readIndicator.setVisibility(richMessage.readAt != null ? View.GONE : View.VISIBLE);
    }


    /**
     * A null date blanks both views instead of leaving a recycled row's date. Otherwise the month
     * is a three-letter US English abbreviation and the day is two digits, so the fifth of a month
     * shows as 05. Both formatters use the device's default time zone.
     */
    private void bindDate(Date createdOn) {
        if (createdOn == null) {
            monthView.setText("");
            dayView.setText("");
        } else {
            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd", Locale.US);
            String month = monthFormat.format(createdOn);
            String date = dateFormat.format(createdOn);
            monthView.setText(month);
            dayView.setText(date);

        }
    }

    @Override
    public void onClick(View v) {
        // Reads the entry stored by bindNewsEntry; any other type does nothing on tap.
        if (entry.getType() == RewardItem.ItemType.NewsItem.value)
            openNewsItem();
        else if (entry.getType() == RewardItem.ItemType.RichMessage.value)
            openRichMessage();

    }

    void openRichMessage() {
        RichMessage richMessage = entry.getRichMessage();
        RichMessageDetailActivity.start(activity, richMessage);
    }

    void openNewsItem() {
        NewsItem newsItem = entry.getNewsItem();
        MessageDetailActivity.start(activity, newsItem);
    }
}
