/*
 * Shows one FAQ question and its answer, with the topic name as the toolbar title and a close
 * button. onCreate binds the views. showAnswer then unwraps a Parceler-wrapped FaqsQuestionAnswer
 * from the "faqsModel" extra, reads the "topicName" string and fills both text views, and only
 * after that is the title set.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.Model.FaqsQuestionAnswer;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

public class GetHelpActivity extends ToolbarActivity {
    @BindView(R.id.question) NomNomTextView question;
    @BindView(R.id.answer) NomNomTextView answer;

    FaqsQuestionAnswer faqsQuestionAnswer;

    String topicName;

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_faqs);
        ButterKnife.bind(this);
        showAnswer();
        // topicName is only set by showAnswer, so the title call has to come after it.
        setToolbarTitle(topicName);

    }

    private void showAnswer() {
        Bundle bundle = ActivityLauncher.getExtras(this);
        // Parcels.unwrap rebuilds the model from the Parcelable extra. The extras bundle and its
        // "faqsModel" entry must be present, since nothing here checks either one before it is
        // used.
        faqsQuestionAnswer = Parcels.unwrap(bundle.getParcelable("faqsModel"));
        topicName = bundle.getString("topicName");
        question.setText(faqsQuestionAnswer.getQuestion());
        answer.setText(faqsQuestionAnswer.getAnswer());
    }

    @Override
    protected boolean shouldShowCloseButton() {
        return true;
    }
}
