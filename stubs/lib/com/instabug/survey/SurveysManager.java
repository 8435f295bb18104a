/*
 * Stand-in for the part of the Instabug SDK's survey module (4.x) that runs by itself once
 * Instabug is built; the tree names none of it, Instabug.Builder.build() starts it.
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: when Instabug starts, it puts the survey state back to its start, reads the kept
 * surveys (SurveysCacheManager) and points SurveysRequestService at the instabugSurveysUrl
 * setting. Each time a screen of the app comes to the front, the module's own SurveyFetcher fetches
 * the surveys (off the main thread, one fetch at a time, throttled by the fetcher); the cache keeps
 * those it doesn't hold yet, and the first fetched survey that was neither submitted nor skipped is
 * shown in SurveyActivity over the screen in front (or over the next one, if none is).
 */
package com.instabug.survey;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.instabug.survey.cache.SurveysCacheManager;
import com.instabug.survey.model.Survey;
import com.instabug.survey.network.SurveyFetcher;
import com.instabug.survey.network.service.SurveysRequestService;
import com.instabug.survey.ui.SurveyActivity;
import com.instabug.survey.utils.SurveyState;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SurveysManager implements Application.ActivityLifecycleCallbacks, SurveyFetcher.FetchListener {

    private static final String TAG = "SurveysManager";

    private static final ExecutorService FETCHES = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "instabug-surveys");
        thread.setDaemon(true);
        return thread;
    });

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The app's screen in front, and the survey waiting for one; both used on the main thread. */
    private Activity resumed;
    private Survey due;

    private SurveysManager() {
    }

    public static void start(Application application) {
        SurveyState.reset();
        SurveysCacheManager.loadCacheFromDisk(application);
        SurveysRequestService.getInstance().setServiceUrl(application.getString(R.string.instabugSurveysUrl));
        application.registerActivityLifecycleCallbacks(new SurveysManager());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof SurveyActivity) {
            resumed = null;
            return;
        }
        resumed = activity;
        showDueSurvey();
        final Context context = activity.getApplicationContext();
        FETCHES.execute(() -> {
            try {
                new SurveyFetcher(this).fetchSurveys(context);
            } catch (Exception e) {
                onError(e);
            }
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == resumed) {
            resumed = null;
        }
    }

    @Override
    public void onSurveysFetched(List<Survey> surveys) {
        Survey first = null;
        for (Survey survey : surveys) {
            Survey kept = SurveysCacheManager.getSurveyById(survey.getId());
            if (kept == null) {
                SurveysCacheManager.addSurvey(kept = survey);
            }
            if (first == null && !kept.isSubmitted() && !kept.isSkipped()) {
                first = kept;
            }
        }
        if (first != null) {
            final Survey survey = first;
            mainHandler.post(() -> {
                due = survey;
                showDueSurvey();
            });
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "The surveys could not be fetched", e);
    }

    private void showDueSurvey() {
        if (due != null && resumed != null && !resumed.isFinishing()) {
            resumed.startActivity(new Intent(resumed, SurveyActivity.class).putExtra(SurveyActivity.KEY_SURVEY, due));
            due = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
