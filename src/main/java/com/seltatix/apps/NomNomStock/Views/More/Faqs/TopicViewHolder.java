/*
 * Holds one topic row. bind shows the title and keeps the topic's question list. A click wraps
 * that list under "list" and the title under "topicName", then starts FaqsSelectQuestionActivity,
 * which reads those same keys.
 */
package com.seltatix.apps.NomNomStock.Views.More.Faqs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.Model.FaqsQuestionAnswer;
import com.seltatix.apps.NomNomStock.R;

import org.parceler.Parcels;

import java.util.List;

public class TopicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Activity activity;
    TextView titleView;
    String title;
    List<FaqsQuestionAnswer> questions;

    public TopicViewHolder(Activity activity, View itemView) {
        super(itemView);
        initViews(itemView);
        this.activity = activity;
    }

    private void initViews(View itemView) {
        itemView.findViewById(R.id.faqs).setOnClickListener(this);
        titleView = (TextView) itemView.findViewById(R.id.textView);
    }

    /**
     * Runs again on each recycle, so onClick always sends the currently shown topic's list.
     */
    public void bind(String title, List<FaqsQuestionAnswer> questions) {
        this.title = title;
        this.questions = questions;
        titleView.setText(this.title);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The key "list" must match the one FaqsSelectQuestionActivity.loadArguments reads, or it
        // gets no questions.
        bundle.putParcelable("list", Parcels.wrap(questions));
        bundle.putString("topicName", title);
        ActivityLauncher.start(activity, FaqsSelectQuestionActivity.class, bundle);
    }
}
