/*
 * Stand-in for com.instabug.survey.utils.SurveyState of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: whether surveys are on (Instabug's SURVEYS feature flag), and reset(), which puts
 * the survey state back to its start after a survey is closed: the next fetch is not throttled.
 */
package com.instabug.survey.utils;

import com.instabug.library.Feature;
import com.instabug.library.core.InstabugCore;
import com.instabug.survey.settings.SurveyFetchTime;

public final class SurveyState {

    private SurveyState() {
    }

    public static boolean isEnabled() {
        return InstabugCore.getFeatureState(Feature.SURVEYS) == Feature.State.ENABLED;
    }

    public static void reset() {
        SurveyFetchTime.setLastFetchTime(0L);
    }
}
