/*
 * Shows one survey question taken from the "surveyQuestion" launch extra, lets the user tick
 * answers up to the question's size, and saves them on the signed-in user. onCreate first flags
 * the question as asked for this user in preferences, and finishes when there is no user or no
 * question. Otherwise it restores saved answers, builds one tappable row per option and enables
 * submit. Ticks live in selectedAnswers and are stored as one pipe-joined string, keyed by
 * getUpf(), in the user's survey answer map. Submit syncs the user through TaskRunner, plays the
 * tick animation, then leaves via onBackPressed.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.SurveyQuestion;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;
import com.seltatix.NomNomCoreSDK.helpers.PreferencesHelper;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class SurveyQuestionActivity extends ToolbarActivity {

    @BindView(R.id.answerOptionsContainer) LinearLayout answerOptionsContainer;
    @BindView(R.id.hint) TextView hint;
    @BindView(R.id.submitButton) Button submitButton;
    @BindView(R.id.checkView) TickMarkView checkView;
    /**
     * Ticked answers, in the order they were ticked. loadSavedAnswers replaces this list, and it
     * drives both the row ticks and the string that submit saves.
     */
    List<String> selectedAnswers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_survey_questions);
        // Runs before binding and touches no views; it calls finish() when there is no user or
        // question, and then no question is shown.
        markQuestionAsked();
        ButterKnife.bind(this);
        if (!isFinishing()) {
            showQuestion();
        }
    }

    private void showQuestion() {
        // The question is read from the extras again here rather than held in a field, and
        // toggleAnswer and submitPressed do the same.
        SurveyQuestion surveyQuestion = getSurveyQuestion();
        // Saved answers must load before populateAnswerOptions, which decides each row's tick by
        // checking selectedAnswers.
        loadSavedAnswers(surveyQuestion);
        setToolbarTitle(surveyQuestion.getQuestion());
        hint.setText(surveyQuestion.getHint());
        populateAnswerOptions(surveyQuestion);
        setSubmitEnabled(true);
    }

    private void loadSavedAnswers(SurveyQuestion surveyQuestion) {
        User user = SessionManager.getInstance().getUser();
        // With no user or no stored map, selectedAnswers stays empty and every row starts
        // unticked.
        if (user == null)
            return;
        Map<String, String> answers = user.getSurveyAnswers();
        if (answers == null)
            return;
        String savedAnswers = answers.get(surveyQuestion.getUpf());
        if (savedAnswers != null) {
            // A value saved by submitPressed with nothing ticked is "", which splits into a single
            // empty string. The loop below removes it, so the list ends up empty.
            selectedAnswers = new ArrayList<>(Arrays.asList(savedAnswers.split(AppUtils.PIPE_DELIMITER_REGEX)));

            if (selectedAnswers != null) {
                // remove empty strings
                // these can occur if string == "" when splitting by delimiter
                Iterator<String> iterator = selectedAnswers.iterator();
                while (iterator.hasNext()) {
                    String selectedAnswer = iterator.next();
                    if (selectedAnswer == null || selectedAnswer.isEmpty()) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    private void populateAnswerOptions(SurveyQuestion surveyQuestion) {
        // Clearing first means that building the rows again never duplicates options.
        answerOptionsContainer.removeAllViews();
        for (final String answerOption : surveyQuestion.getAnswerOptions()) {
            View answerOptionView = LayoutInflater.from(this).inflate(R.layout.row_survey_answer, answerOptionsContainer, false);
            TextView textView = (TextView) answerOptionView.findViewById(R.id.answerOption);
            final ImageView tickImageView = (ImageView) answerOptionView.findViewById(R.id.tickImageView);
            // INVISIBLE keeps the tick's space in the layout, unlike GONE, so row text sits in the
            // same place whether or not it is ticked.
            if (selectedAnswers.contains(answerOption)) {
                tickImageView.setVisibility(View.VISIBLE);
            } else {
                tickImageView.setVisibility(View.INVISIBLE);
            }
            textView.setText(answerOption);
            answerOptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleAnswer(tickImageView, answerOption);
                }
            });
            answerOptionsContainer.addView(answerOptionView);
        }
    }

    private void toggleAnswer(ImageView tickImageView, String answerOption) {
        if (selectedAnswers.contains(answerOption)) {
            selectedAnswers.remove(answerOption);
            tickImageView.setVisibility(View.INVISIBLE);
        } else {
            SurveyQuestion surveyQuestion = getSurveyQuestion();
            // getSize caps how many answers can be ticked. For example, with a size of 2 and two
            // answers already ticked, a third tap shows surveyTooManyOptions with 2, and the row
            // stays unticked.
            if (selectedAnswers.size() >= surveyQuestion.getSize()) {
                AlertUtils.showAlert(this, String.format(getString(R.string.surveyTooManyOptions), surveyQuestion.getSize()));
                return;
            }
            selectedAnswers.add(answerOption);
            tickImageView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    void submitPressed() {
        final SurveyQuestion surveyQuestion = getSurveyQuestion();
        // An empty selection is allowed only for a non-mandatory question, and in that case an
        // empty string is saved.
        if (selectedAnswers.isEmpty() && surveyQuestion.isMandatory()) {
            AlertUtils.showAlert(this, getString(R.string.surveyNeedAnOption));
            return;
        }

        final User user = SessionManager.getInstance().getUser();
        // With no user the press does nothing: no alert and no loading dialog.
        if (user == null)
            return;

        Map<String, String> currentAnswers = user.getSurveyAnswers();
        if (currentAnswers == null)
            currentAnswers = new HashMap<>();
        String uniqueProfileField = surveyQuestion.getUpf();

        // convert the list of selected answers into pipe-delimited string
        String concatenatedAnswers = TextUtils.join("|", selectedAnswers);

        // The map and the user are changed before the sync, so the in-memory user holds the new
        // answers even if the sync then fails.
        currentAnswers.put(uniqueProfileField, concatenatedAnswers);
        user.setSurveyAnswers(currentAnswers);

        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                SessionManager.getInstance().syncUser(user);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception exception) {
                LoadingDialog.dismissLoading();

                    if (exception != null) {
                        com.seltatix.apps.NomNomStock.Utils.AppUtils.showError(SurveyQuestionActivity.this, exception);
                    } else {
                        checkView.animateTick();

                        //closing this view, once the tick animation is complete
                        checkView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onBackPressed();
                            }
                        }, checkView.getTotalDuration());
                    }

            }
        });
    }

    private void markQuestionAsked() {
        final SurveyQuestion surveyQuestion = getSurveyQuestion();
        User user = SessionManager.getInstance().getUser();
        if (user != null && surveyQuestion != null) {
            // Joins getUpf(), "_asked_" and the user id, so each user gets a separate flag per
            // question. For example, upf "diet" and user 42 give "diet_asked_42".
            String askedKey = surveyQuestion.getUpf() + "_asked_" + user.getUserId();
            PreferencesHelper.putBoolean(askedKey, true);
        } else {
            finish();
        }

    }

    private SurveyQuestion getSurveyQuestion() {
        // When the "surveyQuestion" extra is missing this returns null, and markQuestionAsked
        // turns that into finish().
        Parcelable parcelable = ActivityLauncher.getExtras(this).getParcelable("surveyQuestion");
        if (parcelable != null) {
            return Parcels.unwrap(parcelable);
        }
        return null;
    }

    @Override
    protected boolean shouldShowCloseButton() {
        // getBoolean returns false when "isModal" is absent, so the close button shows only when
        // the launch asks for it.
        return ActivityLauncher.getExtras(this).getBoolean("isModal");
    }

    private void setSubmitEnabled(boolean enabled) {
        // Sets activated, clickable and enabled together, so the three states never disagree.
        submitButton.setActivated(enabled);
        submitButton.setClickable(enabled);
        submitButton.setEnabled(enabled);
    }

}
