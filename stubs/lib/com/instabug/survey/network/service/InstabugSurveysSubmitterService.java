/*
 * Stand-in for com.instabug.survey.network.service.InstabugSurveysSubmitterService of the Instabug
 * SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+), and
 * Instabug's servers cannot be reached here.
 * What it does: the service SurveyFragment starts after a submission; with no server to send to,
 * it sends nothing, and the answers stay in SurveysCacheManager.
 */
package com.instabug.survey.network.service;

import android.app.IntentService;
import android.content.Intent;

public class InstabugSurveysSubmitterService extends IntentService {

    public InstabugSurveysSubmitterService() {
        super("InstabugSurveysSubmitterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Nothing to send to: Instabug's servers cannot be reached here.
    }
}
