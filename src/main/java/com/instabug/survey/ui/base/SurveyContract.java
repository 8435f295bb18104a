/*
 * Declares the MVP pair for the survey screen. The presenter adds no methods of its own, while the
 * view can show or hide the powered-by label, display a survey and finish a submission.
 */
package com.instabug.survey.ui.base;

import android.support.v4.app.Fragment;

import com.instabug.library.core.ui.BaseContract;
import com.instabug.survey.model.Survey;

public interface SurveyContract {
    interface Presenter extends BaseContract.Presenter {

    }

    interface View extends BaseContract.View<Fragment> {
        void showPoweredByLabel();
        void hidePoweredByLabel();

        void showSurvey(Survey mSurvey);
        void finishSubmission();
    }
}
