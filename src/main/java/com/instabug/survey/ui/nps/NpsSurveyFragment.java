/*
 * Shows one NPS question using NPSLayout for score picking. The Question arrives through the
 * arguments. A saved answer is pushed back into the layout on bind. Each picked score is stored on
 * the question as text and forwarded to the survey listener after 200 ms.
 */
package com.instabug.survey.ui.nps;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.instabug.survey.R;
import com.instabug.survey.model.Question;
import com.instabug.survey.ui.base.SurveyAnswerListener;
import com.instabug.survey.ui.base.BaseSurveyFragment;
import com.instabug.survey.ui.custom.NPSLayout;

public class NpsSurveyFragment extends BaseSurveyFragment implements NPSLayout.NPSClickListener {

    private NPSLayout npsLayout;

    public static NpsSurveyFragment newInstance(Question survey, SurveyAnswerListener listener) {
        NpsSurveyFragment fragment = new NpsSurveyFragment();

        Bundle args = new Bundle();
        args.putSerializable("survey", survey);
        fragment.setArguments(args);

        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps question across rotation.
        setRetainInstance(true);
        question = (Question) getArguments().getSerializable("survey");
    }

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_nps_survey;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        questionText = view.findViewById(R.id.instabug_text_view_question);

        npsLayout = view.findViewById(R.id.instabug_survey_nps_layout);
        npsLayout.setNPSClickListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindSurvey(question);
    }

    void bindSurvey(Question survey) {
        questionText.setText(survey.getTitle());
        // Only a non-null, non-empty saved answer is restored; otherwise the layout keeps its
        // default state.
        if (survey.getAnswer() != null && survey.getAnswer().length() > 0) {
            npsLayout.setSelectedAnswer(survey.getAnswer());
        }
    }


    @Override
    public String getAnswer() {
        // Returns whatever is stored on the question, which is null if no score has been picked;
        // no toast is shown.
        return question.getAnswer();
    }

    @Override
    public void onScoreSelected(int score) {
        // For example, a score of 7 is stored as "7".
        question.setAnswer(String.valueOf(score));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onNpsSelected(question);
            }
        }, 200);
    }
}
