/*
 * Tracks whether each category of account data is being fetched, has loaded, or has failed, and
 * starts background fetches for them. Each fetch is claimed in shouldFetch, which adds it to
 * inProgress, and is settled in onFetchComplete, which moves it to completed or failed and
 * broadcasts DataDownloaded. A non-forced refresh only retries failed categories, so forceRefresh
 * marks categories as failed to make them due. Screens can query areFresh and areLoaded, and the
 * time of each successful fetch is kept in shared preferences. The class also starts a settings
 * fetch and an app version check, and shows a blocking update dialog.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.managers.AccountService;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.OrderHistoryService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomCoreSDK.helpers.ActivityTracker;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class DataRefresher {

    /**
     * Set once checkAppVersion learns the app is out of date; nothing here clears it.
     */
    public static boolean updateRequired;
    /**
     * Static lists shared by every refresh; a category is in failed or completed once it has
     * settled at least once.
     */
    static List<DataCategory> completed = new ArrayList<>();
    static List<DataCategory> failed = new ArrayList<>();
    static List<DataCategory> inProgress = new ArrayList<>();

    public static void refresh(boolean force) {
        if (!SessionManager.getInstance().isAuthenticated()) {
            return;
        }
        // Forcing wipes all three lists, so every category is fetched again, even ones still
        // running.
        if (force) {
            completed.clear();
            failed.clear();
            inProgress.clear();
        }
        User user = SessionManager.getInstance().getUser();
        refreshUserData(force, user);
        // Each call below only starts a fetch when shouldFetch allows it, so the order just sets
        // start order, not completion order.
        refreshAccountStatus(force, user);
        refreshAccountHistory(force);
        refreshNotifications(force);
        refreshCheckInHistory(force);
        refreshGiftCards(force);
        refreshRecentOrders(force, user);
        refreshFavoriteOrders(force, user);
        refreshRichMessages(force);
    }

    public static void forceRefresh(DataCategory... category) {
        for (DataCategory dataCategory : category) {
            completed.remove(dataCategory);
            // Marking as failed is what makes refresh(false) pick the category up. For example,
            // forceRefresh(GiftCards) leaves GiftCards only in failed, and shouldFetch(false,
            // GiftCards) then returns true while untouched categories are skipped.
            failed.add(dataCategory);
            inProgress.remove(dataCategory);
        }

        refresh(false);
    }

    /**
     * True only when every category is not in progress and has completed or failed at least once;
     * with no arguments it returns true.
     */
    public static boolean areFresh(DataCategory... category) {
        for (DataCategory dataCategory : category) {
            if (inProgress.contains(dataCategory) || !(failed.contains(dataCategory) || completed.contains(dataCategory))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Unlike areFresh, a failed category counts as not loaded; with no arguments it returns true.
     */
    public static boolean areLoaded(DataCategory... category) {
        for (DataCategory dataCategory : category) {
            if (!completed.contains(dataCategory)) {
                return false;
            }
        }

        return true;
    }

    public static void saveLastUpdateTime(String _key) {
        SharedPreferences sharedPreferences = NomNomApplication.getInstance().getSharedPreferences("lastTimeUpdates", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(_key, System.currentTimeMillis());
        // commit writes synchronously, so a later getLastUpdateTime on the same key sees the new
        // time.
        editor.commit();
    }

    /**
     * Returns 0 for a key that has never been saved.
     */
    public static long getLastUpdateTime(String _key) {
        SharedPreferences sharedPreferences = NomNomApplication.getInstance().getSharedPreferences("lastTimeUpdates", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(_key, 0);
    }

    private static void refreshUserData(final boolean force, final User user) {
        if (!shouldFetch(force, DataCategory.UserData)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final User refreshedUser = SessionManager.getInstance().fetchProfile(user, DataSource.OriginalData);
                // Re-runs the order fetches with the refreshed profile; shouldFetch skips either
                // one while its earlier fetch from refresh is still in progress.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        refreshRecentOrders(force, refreshedUser);
                        refreshFavoriteOrders(force, refreshedUser);
                    }
                });
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.UserData, e);
            }
        });
    }

    private static void refreshNotifications(final boolean force) {
        if (!shouldFetch(force, DataCategory.Notifications)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                NewsService.getInstance().fetchNews(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.Notifications, e);
            }
        });
    }

    private static void refreshAccountStatus(final boolean force, User user) {
        if (!shouldFetch(force, DataCategory.AccountStatus)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                LoyaltyService.getInstance().getSummary(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.AccountStatus, e);
            }
        });
    }

    private static void refreshCheckInHistory(final boolean force) {
        if (!shouldFetch(force, DataCategory.CheckInHistory)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                LoyaltyService.getInstance().getCheckIns(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.CheckInHistory, e);
            }
        });
    }
   
    private static void refreshGiftCards(final boolean force) {
        if (!shouldFetch(force, DataCategory.GiftCards)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                StoreValueCardManager.getInstance().getCards(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.GiftCards, e);
            }
        });
    }

    private static void refreshRecentOrders(final boolean force, final User user) {
        if (!shouldFetch(force, DataCategory.RecentOrders)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                OrderHistoryService.getInstance().fetchRecentOrders(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.RecentOrders, e);
            }
        });
    }

    private static void refreshFavoriteOrders(final boolean force, final User user) {
        if (!shouldFetch(force, DataCategory.FavoriteOrders)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                OrderHistoryService.getInstance().fetchFavorites(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.FavoriteOrders, e);
            }
        });
    }

    private static void refreshRichMessages(final boolean force) {
        if (!shouldFetch(force, DataCategory.RichMessages)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                List<RichMessage> richMessages = NewsService.getInstance().fetchMessages(DataSource.OriginalData);
                Timber.d(richMessages.size() + "");
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.RichMessages, e);
            }
        });
    }

    private static void refreshAccountHistory(final boolean force) {
        if (!shouldFetch(force, DataCategory.AccountHistory)) {
            return;
        }

        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                LoyaltyService.getInstance().getTransactions(DataSource.OriginalData);
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                onFetchComplete(DataCategory.AccountHistory, e);
            }
        });
    }

    /**
     * Fetches when forced or when the category last failed, and never while it is already running.
     * Adding to inProgress here claims the category before the task starts, so a second call
     * cannot start a duplicate.
     */
    private static boolean shouldFetch(boolean force, DataCategory category) {
        boolean fetch = (force || failed.contains(category)) && !inProgress.contains(category);
        if (fetch) {
            inProgress.add(category);
        }

        return fetch;
    }

    /**
     * Removing from failed first lets a success clear an earlier failure; on error the category is
     * re-added so the next non-forced refresh retries it.
     */
    private static void onFetchComplete(DataCategory category, Exception e) {
        inProgress.remove(category);
        failed.remove(category);
        if (e == null) {
            saveLastUpdateTime(category.key);
            completed.add(category);
            Timber.d(category.key + ": Success");
        } else {
            failed.add(category);
            Timber.d(category.key + ": Failed");
        }

        // Broadcast on success and on failure alike, so listeners should check areLoaded or
        // areFresh.
        BroadcastHelper.sendEvent(NomNomApplication.getInstance(), EventType.DataDownloaded);
    }

    /**
     * Starts a details fetch with no callback; this method does nothing with its result.
     */
    public static void fetchSettings() {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                AccountService.getInstance().fetchDetails(DataSource.OriginalData);
            }
        });
    }

    public static void checkAppVersion() {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The check runs in the background; its answer is acted on inside the posted
                // callback below.
                final boolean upToDate = AccountService.getInstance().validate("2.0.5");
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        if (!upToDate) {
                            updateRequired = true;
                            showUpdateDialog();
                        }
                    }
                });
            }
        });
    }

    public static void showUpdateDialog() {
        final android.support.v7.app.AppCompatActivity activity = ActivityTracker.getInstance().getCurrentActivity();
        // With no tracked activity, or one that is finishing, no dialog is shown.
        if (activity == null || activity.isFinishing()) return;
        AlertUtils.showAlert(activity, "You are using an outdated version of this app. Please update to the latest version to continue using the app.", null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DisplayUtils.openAppInStore(activity, activity.getApplication().getPackageName());
            }
        }, false);
    }

    public enum DataCategory {
        UserData("UserData"),
        AccountStatus("AccountStatus"),
        AccountHistory("AccountHistory"),
        CheckInHistory("CheckInHistory"),
        Notifications("Notifications"),
        GiftCards("GiftCards"),
        RecentOrders("RecentOrders"),
        FavoriteOrders("FavoriteOrders"),
        RichMessages("RichMessages");

        /**
         * Used both as the shared preference key for the last update time and in log lines.
         */
        public String key;

        DataCategory(String key) {
            this.key = key;
        }
    }
}
