/*
 * Stand-in for com.instabug.survey.cache.SurveysCacheManager of the Instabug SDK's survey module
 * (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: keeps the answered or skipped surveys of this process, one per survey id (a newer
 * copy replaces an older one), and saveCacheToDisk writes them (Java serialization) to
 * "instabug_surveys.cache" in the temporary folder (java.io.tmpdir, the app's cache folder on
 * Android).
 */
package com.instabug.survey.cache;

import android.util.Log;

import com.instabug.survey.model.Survey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class SurveysCacheManager {

    private static final String TAG = "SurveysCacheManager";
    private static final String CACHE_FILE = "instabug_surveys.cache";

    private static final Map<Long, Survey> SURVEYS = new LinkedHashMap<>();

    private SurveysCacheManager() {
    }

    public static void addSurvey(Survey survey) {
        synchronized (SURVEYS) {
            SURVEYS.put(survey.getId(), survey);
        }
    }

    public static void saveCacheToDisk() {
        ArrayList<Survey> surveys;
        synchronized (SURVEYS) {
            surveys = new ArrayList<>(SURVEYS.values());
        }
        File file = new File(System.getProperty("java.io.tmpdir"), CACHE_FILE);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(surveys);
        } catch (IOException e) {
            Log.e(TAG, "Could not save the surveys cache", e);
        }
    }
}
