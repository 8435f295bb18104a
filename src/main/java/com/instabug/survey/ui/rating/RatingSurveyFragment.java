/*
 * Shows one star-rating question. Each rating change is written to the question as a whole number
 * in text form and sent to the survey listener after 500 ms. getAnswer reads the bar directly
 * rather than the stored answer. In landscape, onResume hides the soft keyboard shortly after the
 * screen resumes.
 */
package com.instabug.survey.ui.rating;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RatingBar;

import com.instabug.survey.R;
import com.instabug.survey.model.Question;
import com.instabug.survey.utils.SurveyUtils;
import com.instabug.survey.ui.base.SurveyAnswerListener;
import com.instabug.survey.ui.base.BaseSurveyFragment;

public class RatingSurveyFragment extends BaseSurveyFragment implements RatingBar.OnRatingBarChangeListener {

    RatingBar ratingBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Reads the "survey" key written by newInstance.
        question = (Question) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        questionText = view.findViewById(R.id.instabug_text_view_question);
        ratingBar = view.findViewById(R.id.ib_ratingbar);
        ratingBar.setOnRatingBarChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindQuestion(question);
    }

    private void bindQuestion(Question question) {
        questionText.setText(question.getTitle());
    }

    @Override
    public String getAnswer() {
        // The rating is cut to an integer, so 3.5 stars gives "3". An untouched bar gives "0",
        // never null.
        return (int) ratingBar.getRating() + "";
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_star_rating_question;
    }

    public static RatingSurveyFragment newInstance(Question question, SurveyAnswerListener listener) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("survey", question);

        RatingSurveyFragment starRatingSurvey = new RatingSurveyFragment();
        starRatingSurvey.setArguments(bundle);
        starRatingSurvey.setListener(listener);

        return starRatingSurvey;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // fromUser is not checked, so a change made in code also updates the answer and reaches
        // the listener.
        question.setAnswer((int) rating + "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onStarRateChanged(question);
            }
        }, 500);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is hidden after a 500 ms delay, not at once, only when the current
        // configuration is landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SurveyUtils.hideKeyboard(getActivity());
                }
            }, 500);
        }
    }
}
