/*
 * Stand-in for com.instabug.survey.ui.base.BaseSurveyFragment of the Instabug SDK's survey module
 * (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: the base of the question pages (MCQ, NPS, star rating, text): it holds the page's
 * question, its title view and the listener told of answer changes; each page gives its layout,
 * finds its views in initViews and reads its answer in getAnswer (null = no answer yet).
 */
package com.instabug.survey.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.library.core.ui.BaseFragment;
import com.instabug.survey.model.Question;

public abstract class BaseSurveyFragment extends BaseFragment<BaseContract.Presenter> {

    protected Question question;
    protected TextView questionText;
    protected SurveyAnswerListener listener;

    public void setListener(SurveyAnswerListener listener) {
        this.listener = listener;
    }

    /** The base has no views of its own; each page finds its views after calling this. */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
    }

    /** Fills the view every page has once it is found: the question's title. */
    protected void setupViews() {
        if (question != null && questionText != null) {
            questionText.setText(question.getTitle());
        }
    }

    public abstract String getAnswer();
}
