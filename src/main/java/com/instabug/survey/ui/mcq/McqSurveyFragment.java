/*
 * Shows one multiple-choice question as a grid of options backed by McqAdapter. The Question comes
 * from the fragment arguments in onCreate. initViews finds the title and grid views, and
 * bindSurvey then fills them and attaches a fresh adapter. A tapped option is written to the
 * question and reported to the survey listener after a short delay. getAnswer reads the adapter's
 * selection and shows a toast when nothing is picked.
 */
package com.instabug.survey.ui.mcq;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.instabug.library.util.OrientationUtils;
import com.instabug.survey.R;
import com.instabug.survey.model.Question;
import com.instabug.survey.utils.SurveyUtils;
import com.instabug.survey.ui.base.SurveyAnswerListener;
import com.instabug.survey.ui.base.BaseSurveyFragment;

public class McqSurveyFragment extends BaseSurveyFragment implements McqAdapter.OptionListener {

    GridView gridView;
    McqAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.instabug_dialog_mcq_survey;
    }

    public static McqSurveyFragment newInstance(Question survey, SurveyAnswerListener listener) {
        Bundle args = new Bundle();
        args.putSerializable("survey", survey);

        McqSurveyFragment fragment = new McqSurveyFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is kept across configuration changes, so question and adapter outlive a
        // rotation.
        setRetainInstance(true);
        // Reads the "survey" key that newInstance writes.
        this.question = (Question) getArguments().getSerializable("survey");
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        questionText = view.findViewById(R.id.instabug_text_view_question);
        gridView = view.findViewById(R.id.instabug_survey_mcq_grid_view);

        setupViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setFocusableInTouchMode(true);
        // bindSurvey needs questionText and gridView to be already found by initViews.
        bindSurvey(this.question);
    }

    public void bindSurvey(Question survey) {
        questionText.setText(survey.getTitle());

        configureColumns(survey);

        adapter = new McqAdapter(getActivity(), survey, this);
        gridView.setAdapter(adapter);
    }

    // One column for a single option, a multiple of three options, or any option longer than 60 characters
    private void configureColumns(Question survey) {
        // Later rules can override this. In landscape, 4 short options stay at 2 columns, but 6
        // options drop to 1. In portrait with 4 short options, no call is made and the layout's
        // own column count applies.
        if (OrientationUtils.isInLandscape(getActivity())) {
            gridView.setNumColumns(2);
        }

        if (survey.getOptions().size() % 3 == 0 || survey.getOptions().size() == 1) {
            gridView.setNumColumns(1);
        } else {
            for (int i = 0; i < survey.getOptions().size(); i++) {
                if (survey.getOptions().get(i).length() > 60) {
                    gridView.setNumColumns(1);
                }
            }
        }
    }

    @Override
    public String getAnswer() {
        SurveyUtils.hideKeyboard(getActivity());
        // The answer comes from the adapter's highlighted row, not from question.getAnswer. It is
        // null until a row is picked.
        if (adapter != null && adapter.getSelectedAnswer() != null) {
            return adapter.getSelectedAnswer();
        } else {
            Toast.makeText(getContext(), getString(R.string.instabug_str_error_survey_without_answer), Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public void onOptionSelected(View view, String option) {
        question.setAnswer(option);
        // The Handler is created on the thread that handles the click, so the listener runs there
        // after 500 ms with the already updated question.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onOptionSelected(question);
            }
        }, 500);
    }
}
