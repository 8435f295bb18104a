package com.seltatix.apps.NomNomStock.Managers;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;

import timber.log.Timber;

/**
 * Runs on each enqueued intent and forces a refresh of account status, gift cards and rich
 * messages; the intent's contents are ignored. DataRefresher keeps its state on the main thread,
 * so the refresh is started there rather than on this worker.
 */
public class DataDownloadService extends JobIntentService {

    @Override
    protected void onHandleWork(Intent intent) {
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                try {
                    DataRefresher.forceRefresh(DataRefresher.DataCategory.AccountStatus, DataRefresher.DataCategory.GiftCards, DataRefresher.DataCategory.RichMessages);
                } catch (Exception e) {
                    Timber.e(e);
                }
            }
        });
    }
}
