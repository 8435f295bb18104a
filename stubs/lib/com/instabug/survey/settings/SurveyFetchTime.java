/*
 * Stand-in for com.instabug.survey.settings.SurveyFetchTime of the Instabug SDK's survey module
 * (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: keeps, for this process, when surveys were last fetched (ms since the epoch; 0 =
 * never), which SurveyFetcher uses to throttle its requests.
 */
package com.instabug.survey.settings;

public final class SurveyFetchTime {

    private static volatile long lastFetchTime;

    private SurveyFetchTime() {
    }

    public static long getLastFetchTime() {
        return lastFetchTime;
    }

    public static void setLastFetchTime(long time) {
        lastFetchTime = time;
    }
}
