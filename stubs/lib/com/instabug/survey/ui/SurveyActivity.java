/*
 * Stand-in for com.instabug.survey.ui.SurveyActivity of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: shows the survey of its "survey" extra in a SurveyFragment, and closes when the
 * survey is closed or submitted. SurveysManager starts it over the app's screen when a survey is due.
 */
package com.instabug.survey.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.instabug.survey.model.Survey;
import com.instabug.survey.ui.base.SurveyFragment;

public class SurveyActivity extends FragmentActivity {

    public static final String KEY_SURVEY = "survey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Survey survey = (Survey) getIntent().getSerializableExtra(KEY_SURVEY);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, SurveyFragment.newInstance(survey))
                    .commit();
        }
    }

    public void finishActivity() {
        finish();
    }

    public void onSurveySubmitted() {
        finish();
    }
}
