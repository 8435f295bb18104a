/*
 * Stand-in for com.instabug.survey.network.service.SurveysRequestService of the Instabug SDK's
 * survey module (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+), and
 * Instabug's servers cannot be reached here.
 * What it does: the one request service of this process; execute answers onFailed with an
 * IOException, since there is no survey server to ask.
 */
package com.instabug.survey.network.service;

import android.content.Context;

import com.instabug.library.network.Request;

import org.json.JSONArray;

import java.io.IOException;

public final class SurveysRequestService {

    private static final SurveysRequestService INSTANCE = new SurveysRequestService();

    private SurveysRequestService() {
    }

    public static SurveysRequestService getInstance() {
        return INSTANCE;
    }

    public void execute(Context context, Request.Callbacks<JSONArray, Throwable> callbacks) {
        callbacks.onFailed(new IOException("Instabug's survey server cannot be reached"));
    }
}
