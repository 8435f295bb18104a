/*
 * Presenter for the survey screen that holds the survey passed at construction and reaches the
 * view through the reference BasePresenter keeps. loadSurvey pushes the survey to the view.
 * submitSurvey and skipSurvey both flag the survey, add it to SurveysCacheManager and save the
 * cache to disk. Submission also records the submit time on SurveyTimer and then tells the view to
 * finish.
 */
package com.instabug.survey.ui.base;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.library.core.ui.BasePresenter;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.model.Survey;
import com.instabug.survey.settings.SurveyTimer;

public class SurveyPresenter extends BasePresenter<SurveyContract.View> implements SurveyContract.Presenter {
    private Survey survey;

    public SurveyPresenter(SurveyContract.View view, Survey survey) {
        super(view);
        this.survey = survey;
    }

    public void loadSurvey() {
        view.get().showSurvey(survey);
    }

    public void submitSurvey(Survey survey) {
        // The flag is set before caching, so the copy saved to disk carries the submitted state.
        survey.setSubmitted(true);
        SurveysCacheManager.addSurvey(survey);
        SurveysCacheManager.saveCacheToDisk();
        SurveyTimer.getInstance().setLastSubmitTime(System.currentTimeMillis());

        view.get().finishSubmission();
    }

    public void updatePoweredByLabel() {
        if (view != null) {
            SurveyContract.View viewInstance = view.get();
            if (viewInstance != null) {
                // Only an ENABLED white-labeling state hides the label; every other state shows
                // it, and nothing happens once the view is gone.
                if (InstabugCore.getFeatureState(Feature.WHITE_LABELING) == Feature.State.ENABLED) {
                    viewInstance.hidePoweredByLabel();
                } else {
                    viewInstance.showPoweredByLabel();
                }
            }
        }
    }

    public void skipSurvey(Survey survey) {
        // Skipped surveys are cached and saved just like submitted ones, so their skipped state
        // persists.
        survey.markAsSkipped();
        SurveysCacheManager.addSurvey(survey);
        SurveysCacheManager.saveCacheToDisk();
    }
}
