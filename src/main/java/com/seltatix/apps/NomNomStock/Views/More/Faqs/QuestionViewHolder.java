/*
 * Holds one question row. bind stores the topic name and question and shows the question text. A
 * click on the faqs child view starts GetHelpActivity with the question wrapped under "faqsModel"
 * and the topic name under "topicName".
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
import com.seltatix.apps.NomNomStock.Views.More.GetHelpActivity;

import org.parceler.Parcels;

public class QuestionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    Activity activity;
    TextView questionText;
    String topicName;
    FaqsQuestionAnswer question;

    public QuestionViewHolder(Activity activity, View itemView) {
        super(itemView);
        initViews(itemView);
        this.activity = activity;
    }

    private void initViews(View itemView) {
        // The click listener is set once, on the faqs child view, when the holder is created. It
        // is not set again on each bind.
        itemView.findViewById(R.id.faqs).setOnClickListener(this);
        questionText = (TextView) itemView.findViewById(R.id.textView);
    }

    /**
     * Called again whenever the holder is recycled for another row. The fields are replaced each
     * time, so onClick sends the question shown at the moment of the tap.
     */
    public void bind(String topicName, FaqsQuestionAnswer question) {
        this.topicName = topicName;
        this.question = question;
        questionText.setText(question.getQuestion());
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // Parceler wraps the model so it can travel in the Bundle.
        bundle.putParcelable("faqsModel", Parcels.wrap(question));
        bundle.putString("topicName", topicName);
        ActivityLauncher.start(activity, GetHelpActivity.class, bundle);
    }
}
