/*
 * Stand-in for com.instabug.survey.network.service.InstabugSurveysSubmitterService of the Instabug
 * SDK's survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+), and
 * Instabug's servers cannot be reached here.
 * What it does: the service SurveyFragment starts after a submission: for each submitted survey of
 * SurveysCacheManager whose answers were not sent yet, it posts what SurveyResponsesBuilder builds
 * to the survey service (SurveysRequestService) and marks it sent; one that fails stays unsent for
 * the next submission.
 */
package com.instabug.survey.network.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.instabug.library.network.Request;
import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.model.Survey;
import com.instabug.survey.network.request.SurveyResponsesBuilder;

import org.json.JSONException;

import java.io.IOException;

public class InstabugSurveysSubmitterService extends IntentService {

    private static final String TAG = "SurveysSubmitter";

    public InstabugSurveysSubmitterService() {
        super("InstabugSurveysSubmitterService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (Survey survey : SurveysCacheManager.getSurveys()) {
            if (survey.isSubmitted() && !survey.isSent()) {
                try {
                    Request request = new Request();
                    SurveyResponsesBuilder.addResponseParams(request, survey);
                    SurveysRequestService.getInstance().sendResponses(survey.getId(), request);
                    survey.setSent(true);
                } catch (IOException | JSONException e) {
                    Log.w(TAG, "The answers of survey " + survey.getId() + " could not be sent", e);
                }
            }
        }
        SurveysCacheManager.saveCacheToDisk();
    }
}
