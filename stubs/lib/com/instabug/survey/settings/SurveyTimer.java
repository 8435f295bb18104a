/*
 * Stand-in for com.instabug.survey.settings.SurveyTimer of the Instabug SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: the one timer of this process; records when a survey was last submitted (ms since
 * the epoch).
 */
package com.instabug.survey.settings;

public final class SurveyTimer {

    private static final SurveyTimer INSTANCE = new SurveyTimer();

    private volatile long lastSubmitTime;

    private SurveyTimer() {
    }

    public static SurveyTimer getInstance() {
        return INSTANCE;
    }

    public void setLastSubmitTime(long time) {
        this.lastSubmitTime = time;
    }
}
