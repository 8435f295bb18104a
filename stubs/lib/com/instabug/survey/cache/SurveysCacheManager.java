/*
 * Stand-in for com.instabug.survey.cache.SurveysCacheManager of the Instabug SDK's survey module
 * (4.x).
 * Why: the Instabug SDK's survey module is not served for the code's era (only 2.6 and 9+).
 * What it does: keeps the fetched, answered and skipped surveys, one per survey id (a newer copy
 * replaces an older one); saveCacheToDisk writes them (Java serialization) to
 * "instabug_surveys.cache" in the app's cache folder, and loadCacheFromDisk, run when Instabug
 * starts, reads them back.
 */
package com.instabug.survey.cache;

import android.content.Context;
import android.util.Log;

import com.instabug.survey.model.Survey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SurveysCacheManager {

    private static final String TAG = "SurveysCacheManager";
    private static final String CACHE_FILE = "instabug_surveys.cache";

    private static final Map<Long, Survey> SURVEYS = new LinkedHashMap<>();
    private static File cacheFile;

    private SurveysCacheManager() {
    }

    public static void addSurvey(Survey survey) {
        synchronized (SURVEYS) {
            SURVEYS.put(survey.getId(), survey);
        }
    }

    public static Survey getSurveyById(long id) {
        synchronized (SURVEYS) {
            return SURVEYS.get(id);
        }
    }

    public static List<Survey> getSurveys() {
        synchronized (SURVEYS) {
            return new ArrayList<>(SURVEYS.values());
        }
    }

    @SuppressWarnings("unchecked")
    public static void loadCacheFromDisk(Context context) {
        File file = new File(context.getCacheDir(), CACHE_FILE);
        synchronized (SURVEYS) {
            cacheFile = file;
            SURVEYS.clear();
            if (!file.exists()) {
                return;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                for (Survey survey : (List<Survey>) in.readObject()) {
                    SURVEYS.put(survey.getId(), survey);
                }
            } catch (IOException | ClassNotFoundException e) {
                Log.e(TAG, "Could not read the surveys cache", e);
            }
        }
    }

    public static void saveCacheToDisk() {
        synchronized (SURVEYS) {
            if (cacheFile == null) {
                return;
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile))) {
                out.writeObject(new ArrayList<>(SURVEYS.values()));
            } catch (IOException e) {
                Log.e(TAG, "Could not save the surveys cache", e);
            }
        }
    }
}
