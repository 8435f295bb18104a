/*
 * Requests surveys through SurveysRequestService and hands the parsed list, or any error, to the
 * FetchListener given at construction. fetchSurveys returns silently unless features were fetched
 * before and surveys are enabled. It also sends no request unless more than ten seconds have
 * passed since the stored last fetch time. On success the callback stores the new fetch time,
 * parses the JSON array into surveys and passes them on. A parse failure or a request failure both
 * reach listener.onError.
 */
package com.instabug.survey.network;

import android.content.Context;

import com.instabug.library.core.InstabugCore;
import com.instabug.library.network.Request;
import com.instabug.survey.model.Survey;
import com.instabug.survey.network.service.SurveysRequestService;
import com.instabug.survey.settings.SurveyFetchTime;
import com.instabug.survey.utils.SurveyState;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SurveyFetcher {
    private FetchListener listener;

    public SurveyFetcher(FetchListener fetchListener) {
        this.listener = fetchListener;
    }

    public void fetchSurveys(Context context) throws IOException, JSONException {
        if (!canFetchSurveys() || !SurveyState.isEnabled()) {
            return;
        }

        // The throttle compares against the last successful fetch: a last fetch at 5,000 ms and a
        // call at 12,000 ms gives 7,000, which is not over 10,000, so nothing is sent and the
        // listener hears nothing.
        if ((System.currentTimeMillis() - SurveyFetchTime.getLastFetchTime()) > 10 * 1000) {
            SurveysRequestService.getInstance().execute(context, new Request.Callbacks<JSONArray, Throwable>() {
                @Override
                public void onSucceeded(JSONArray jsonArray) {
                    handleResponse(jsonArray);
                }

                @Override
                public void onFailed(Throwable throwable) {
                    handleError(throwable);
                }

                public void handleResponse(JSONArray jsonArray) {
                    try {
                        // The time is stored before parsing, so a response that fails to parse
                        // still counts toward the ten-second throttle.
                        SurveyFetchTime.setLastFetchTime(System.currentTimeMillis());
                        List<Survey> surveysList = Survey.parseSurveys(jsonArray);
                        listener.onSurveysFetched(surveysList);
                    } catch (JSONException e) {
                        listener.onError(e);
                    }
                }

                public void handleError(Throwable throwable) {
                    listener.onError(throwable);
                }
            });
        }
    }


    /**
     * True only once core features have been fetched at least once; until then fetchSurveys does
     * nothing.
     */
    private boolean canFetchSurveys() {
        return InstabugCore.isFeaturesFetchedBefore();
    }

    public interface FetchListener {
        void onSurveysFetched(List<Survey> surveys);

        void onError(Throwable e);
    }
}
