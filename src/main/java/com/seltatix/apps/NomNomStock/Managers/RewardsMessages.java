/*
 * Builds the rewards list for the user and handles the dismiss and mark-read actions on it.
 * loadRewards picks its source from the session state. Guests get only the remote config guest
 * message, and signed-in users get fetched messages without those tagged "deal". The list is then
 * sorted newest first. countUnread reuses loadRewards on cached data. Each dismiss method confirms
 * with an alert, shows a loading dialog, deletes on a background task, runs the caller's callback,
 * then hides the dialog.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.app.Activity;
import android.content.DialogInterface;

import com.seltatix.NomNomCoreSDK.Models.NewsItem;
import com.seltatix.NomNomCoreSDK.Models.RichMessage;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.NewsService;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardItem;

import logging.log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RewardsMessages {
    /**
     * Exceptions from the message fetch are passed to the caller, and no partial list is returned.
     * For guests, a null guest message gives an empty list.
     */
    public static List<RewardItem> loadRewards(DataSource dataSource) throws Exception {
        List<RichMessage> messages = new ArrayList<>();
        List<RewardItem> rewards = new ArrayList<>();
        if (!SessionManager.getInstance().isAuthenticated()) {
            RichMessage message = RemoteConfigManager.getInstance().getGuestRichMessage();
            if (message != null) rewards.add(new RewardItem(message));
        } else {
            // Only this branch fills messages, so the filtering loop below does nothing for
            // guests.
            messages = NewsService.getInstance().fetchMessages(dataSource);
        }
        // Example: a signed-in user with messages tagged [deal] and [promo] gets one RewardItem,
        // for the promo message.
        for (RichMessage message : messages) {
            if (!message.tags.contains("deal")) rewards.add(new RewardItem(message));
        }

        sortByDate(rewards);
        return rewards;
    }

    private static void sortByDate(List<RewardItem> list) {
        Collections.sort(list, new Comparator<RewardItem>() {
            @Override
            public int compare(RewardItem o1, RewardItem o2) {
                // Items with no date sort after all dated items.
                if (o1.getDate() != null && o2.getDate() != null) {
                    // The arguments are compared in reverse order, which gives a descending order,
                    // so the newest date comes first.
                    return o2.getDate().compareTo(o1.getDate());
                }
                if (o1.getDate() != null) return -1;
                if (o2.getDate() != null) return 1;
                return 0;
            }
        });
    }

    /**
     * Counts unread items without the network by loading from DataSource.CachedData. A load
     * failure is logged and the count is 0.
     */
    public static int countUnread() {
        List<RewardItem> list = new ArrayList<>();
        try {
            list = loadRewards(DataSource.CachedData);
        } catch (Exception e) {
            Logger.error(e);
        }
        int unread = 0;
        for (RewardItem item : list) {
            // An item adds one for an unread NewsItem and one for an unread RichMessage. An item
            // holding both unread adds two.
            if (item.getNewsItem() != null && item.getNewsItem().getReadAt() == null) unread++;
            if (item.getRichMessage() != null && item.getRichMessage().readAt == null) unread++;
        }
        return unread;
    }

    public static void dismissNewsItem(final Activity activity, final NewsItem newsItem, final Runnable onDismiss) {
        AlertUtils.showAlert(activity, activity.getString(R.string.notificationDismissMessage), null,
                activity.getString(R.string.notificationDismiss),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The loading dialog is shown on the click, before the delete is queued in
                        // the background.
                        LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));
                        TaskRunner.runDelayed(new TaskRunner.Task() {
                            @Override
                            public void execute() throws Exception {
                                // If the delete throws, postCallback is skipped, so onDismiss does
                                // not run. The error then reaches the result callback below.
                                NewsService.getInstance().deleteNewsItem(newsItem);
                                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                                    @Override
                                    public void onResult(Exception error) {
                                        // onDismiss is posted through TaskRunner.postCallback
                                        // instead of being called directly from the background
                                        // task.
                                        if (onDismiss != null) onDismiss.run();
                                    }
                                });
                            }
                        }, new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception error) {
                                // Hides the loading dialog whether or not the delete failed, then
                                // shows any error to the user.
                                LoadingDialog.dismissLoading();
                                if (error != null) {
                                    AppUtils.showError(activity, error);
                                }
                            }
                        });

                    }
                }, activity.getString(R.string.confirmationCancel), null, true);
    }

    /**
     * Same flow as dismissNewsItem, for a rich message.
     */
    public static void dismissRichMessage(final Activity activity, final RichMessage richMessage, final Runnable onDismiss) {
        AlertUtils.showAlert(activity, activity.getString(R.string.notificationDismissMessage), null,
                activity.getString(R.string.notificationDismiss),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoadingDialog.showLoading(activity, activity.getString(R.string.pleaseWait));
                        TaskRunner.runDelayed(new TaskRunner.Task() {
                            @Override
                            public void execute() throws Exception {
                                // onDismiss below only runs if this delete call completes without
                                // throwing.
                                NewsService.getInstance().deleteMessage(richMessage);
                                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                                    @Override
                                    public void onResult(Exception error) {
                                        if (onDismiss != null) onDismiss.run();
                                    }
                                });
                            }
                        }, new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception error) {
                                // Runs the same cleanup and error display as the news item flow.
                                LoadingDialog.dismissLoading();
                                if (error != null) {
                                    AppUtils.showError(activity, error);
                                }
                            }
                        });
                    }
                }, activity.getString(R.string.confirmationCancel), null, true);
    }

    /**
     * Only a non-null news item with no read time is sent. The outer task only starts a second
     * background task, which makes the mark-read call. No callback is given, so the caller never
     * learns the result.
     */
    public static void markNewsItemRead(final NewsItem newsItem) {
        if (newsItem != null && newsItem.getReadAt() == null) {
            TaskRunner.run(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    TaskRunner.run(new TaskRunner.Task() {
                        @Override
                        public void execute() throws Exception {
                            NewsService.getInstance().markNewsItemRead(newsItem);
                        }
                    });
                }
            });
        }
    }

    /**
     * Skips null or already-read messages; the mark-read call runs in the background.
     */
    public static void markRichMessageRead(final RichMessage richMessage) {
        if (richMessage != null && richMessage.readAt == null) {
            TaskRunner.run(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // The service takes a list, so the single message is wrapped in a one-element
                    // list.
                    NewsService.getInstance().markMessagesRead(Arrays.asList(richMessage));
                }
            });
        }
    }

}
