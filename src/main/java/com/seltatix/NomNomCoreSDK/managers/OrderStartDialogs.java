/*
 * Starts a basket from a store, a favorite order or a recent order, first asking the user when the
 * current basket already holds products. Each public entry leads into startOrder, which checks the
 * activity and optionally runs promptIfBasketHasItems. dispatchOrder then hands the work to
 * createOrderAsync on TaskRunner, where BasketManager builds the basket. The caller learns the
 * outcome through completeWithResult, which posts the callback and broadcasts BasketCreated on
 * success. Failures show either a store-specific alert from handleUnavailableItem or a generic
 * error from showError.
 */
package com.seltatix.NomNomCoreSDK.managers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.KeyEvent;

import logging.log.Logger;
import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;
import com.seltatix.NomNomCoreSDK.Models.RecentOrder;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;
import com.seltatix.NomNomCoreSDK.helpers.ErrorUtils;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;

/*
 * Helper class that hadles common function of  basket in the app
 */
public class OrderStartDialogs {
    /**
     * The answer says whether the flow may go on. It is true after the basket was cleared or when
     * nothing needed asking, and false when the user kept the existing order or clearing failed.
     */
    public interface PromptCallback {
        void onResult(boolean continueForward);
    }

    /**
     * Receives true once the new basket is set up and false otherwise. The store, favorite and
     * recent paths all report through it.
     */
    public interface CompletionCallback {
        void onResult(boolean result);
    }

    /**
     * Only the store path lets the caller skip the prompt; the favorite and recent entries always
     * pass true for promptIfNeeded. Null texts select the built-in dialog wording.
     */
    public static void startStoreOrder(Activity activity, Store store, CompletionCallback callback, boolean promptIfNeeded) {
        startStoreOrderWithPrompt(activity, store, callback, promptIfNeeded, null, null, null, null);
    }

    public static void startStoreOrderWithPrompt(Activity activity, Store store, CompletionCallback callback, boolean promptIfNeeded,
                                                 String message, String title, String okTitle, String cancelTitle) {

        startOrder(activity, store, null, null, callback, promptIfNeeded, message, title, okTitle, cancelTitle, false);
    }

    public static void startFavoriteOrder(Activity activity, FavoriteOrder order, CompletionCallback callback) {
        startFavoriteOrderWithPrompt(activity, order, callback, null, null, null, null);
    }

    public static void startFavoriteOrderWithPrompt(Activity activity, FavoriteOrder order, CompletionCallback callback,
                                                    String message, String title, String okTitle, String cancelTitle) {
        startOrder(activity, null, order, null, callback, true, message, title, okTitle, cancelTitle, false);
    }

    public static void startRecentOrder(Activity activity, RecentOrder order, CompletionCallback callback) {
        startRecentOrderWithPrompt(activity, order, callback, null, null, null, null);
    }

    public static void startRecentOrderWithPrompt(Activity activity, RecentOrder order, CompletionCallback callback,
                                                  String message, String title, String okTitle, String cancelTitle) {
        startOrder(activity, null, null, order, callback, true, message, title, okTitle, cancelTitle, false);
    }

    private static void startOrder(final Activity activity, final Store store, final FavoriteOrder favoriteOrder, final RecentOrder recentOrder,
                                   final CompletionCallback callback, boolean promptIfNeeded,
                                   final String message, final String title, final String okTitle, final String cancelTitle,
                                   final boolean merge) {
        // With no live activity the method returns without invoking the callback, so a caller
        // waiting on it gets no result.
        boolean isValid = !(activity == null || activity.isFinishing());
        if (!isValid) {
            return;
        }

        // When prompting, the order is dispatched only from the prompt's answer, and the return
        // stops a second dispatch below.
        if (promptIfNeeded) {
            promptIfBasketHasItems(activity, new PromptCallback() {
                @Override
                public void onResult(boolean continueForward) {
                    if (continueForward) {
                        dispatchOrder(activity, store, favoriteOrder, recentOrder, callback, merge);
                    } else {
                        completeWithResult(callback, false);
                    }
                }
            }, message, title, okTitle, cancelTitle);
            return;
        }
        dispatchOrder(activity, store, favoriteOrder, recentOrder, callback, merge);
    }

    /**
     * replace carries startOrder's merge flag, which every public entry sets to false. When store,
     * favorite and recent are all null, the result is false with no background work.
     */
    private static void dispatchOrder(Activity activity, Store store, FavoriteOrder favoriteOrder, RecentOrder recentOrder, CompletionCallback callback, boolean replace) {
        if (store == null && favoriteOrder == null && recentOrder == null) {
            completeWithResult(callback, false);
        } else {
            createOrderAsync(activity, store, favoriteOrder, recentOrder, callback, replace);
        }
    }

    private static void createOrderAsync(final Activity activity, final Store store, final FavoriteOrder favoriteOrder, final RecentOrder recentOrder, final CompletionCallback callback, final boolean replace) {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                try {
                    // The checks run in this order, so if several sources were given the store
                    // would win, then the favorite. Each public entry sets only one.
                    if (store != null) {
                        // Online, the store is selected through selectStore. Offline, a basket is
                        // created for it through createBasketForStore.
                        boolean isOnline = AppConfig.getInstance().isOnline();
                        if (isOnline) {
                            BasketManager.getInstance().selectStore(store);
                        } else {
                            BasketManager.getInstance().createBasketForStore(store);
                        }

                    } else if (favoriteOrder != null) {
                        BasketManager.getInstance().loadFavoriteOrder(favoriteOrder, replace);
                    } else if (recentOrder != null) {
                        BasketManager.getInstance().loadRecentOrder(recentOrder, replace);
                    }
                    completeWithResult(callback, true);
                } catch (Exception e) {
                    // handleUnavailableItem returns true when it has already posted its own alert,
                    // which suppresses the generic error. The callback gets false either way.
                    if (!handleUnavailableItem(activity, e, recentOrder, favoriteOrder)) {
                        showError(activity, e);
                    }
                    completeWithResult(callback, false);
                }
            }
        });
    }

    private static void promptIfBasketHasItems(Activity activity, PromptCallback callback, String message, String title, String okTitle, String cancelTitle) {
        // The prompt appears only when a basket exists and holds at least one product. Otherwise
        // the callback answers true at once, on the calling thread.
        if (BasketManager.getInstance().getBasket() != null && BasketManager.getInstance().getBasket().getTotalProductsCount() > 0) {
            // A null or empty message selects the fixed wording of showStartOrderDialog, and the
            // given title and button texts are then not used.
            if (message == null || message.isEmpty()) {
                showStartOrderDialog(activity, callback);
            } else {
                showDialog(activity, callback, message, title, okTitle, cancelTitle);
            }
        } else {
            callback.onResult(true);
        }
    }

    public static void showStartOrderDialog(Activity activity, PromptCallback callback) {
        String message = "You have an order in progress. Would you like to keep that order or start a new one?";
        String okTitle = "Start New Order";
        String cancelTitle = "Keep";
        showDialog(activity, callback, message, okTitle, okTitle, cancelTitle);

    }

    /**
     * OK clears the basket before answering true; cancel answers false.
     */
    public static void showDialog(final Activity activity, final PromptCallback callback, String message, String title, String okTitle, String cancelTitle) {

        android.support.v7.app.AlertDialog dialog = AlertUtils.showAlert(activity, message, title, okTitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearBasketAsync(activity, callback);
                    }
                }, cancelTitle,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                }, true);

        // The key listener is attached only when showAlert returned a dialog.
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Reacting only to ACTION_UP answers once per back press rather than also on
                    // key-down. Returning false leaves the key to the dialog's own handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        callback.onResult(false);
                    }
                    return false;
                }
            });

        }
    }

    /**
     * removeAllProducts runs inside a TaskRunner task, and the callback is called from that task
     * directly, not through postCallback. A true answer therefore continues into dispatchOrder
     * from there.
     */
    private static void clearBasketAsync(final Activity activity, final PromptCallback callback) {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                try {
                    BasketManager.getInstance().removeAllProducts();
                    callback.onResult(true);
                } catch (Exception e) {
                    showError(activity, e);
                    callback.onResult(false);
                }
            }
        });
    }

    private static void showError(final Activity activity, final Exception e) {
        // The alert is posted through TaskRunner.postCallback, like every user-facing result here,
        // rather than shown from inside the task that failed.
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // The text shown is what AppUtils.getSecondPart returns for the ErrorUtils
                // message.
                String message = ErrorUtils.getErrorMessage(e);
                message = AppUtils.getSecondPart(message);
                AlertUtils.showMessage(activity, message);
            }
        });
    }


    /**
     * The caller's callback runs before the broadcast, and BasketCreated is sent only for true
     * results.
     */
    private static void completeWithResult(final CompletionCallback callback, final boolean result) {
        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                callback.onResult(result);

                if (result) {
                    BroadcastHelper.sendEvent(SdkConfig.context, EventType.BasketCreated);
                }
            }
        });
    }

    /**
     * Handles only errors whose message contains "no longer available" in any letter case. It also
     * needs a store, taken from the recent order or else from the favorite, so store-started
     * orders always fall back to showError. Returns true once its alert is posted.
     */
    private static boolean handleUnavailableItem(final Activity activity, final Exception e, final RecentOrder recentOrder, final FavoriteOrder favorite_order) {
        boolean itemNotAvailable = false;
        if (e != null) {
            final String message = ErrorUtils.getErrorMessage(e);
            if (!TextUtils.isEmpty(message) && message.toLowerCase().contains("no longer available".toLowerCase())) {
                Store store = null;
                if (recentOrder != null) {
                    store = recentOrder.getStore();
                } else if (favorite_order != null) {
                    store = favorite_order.getStore();
                }
                if (store != null) {
                    // Resources and the store are captured here because the alert is built later,
                    // inside the posted callback.
                    final Resources resources = activity.getResources();
                    final Store storeReference = store;

                    TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                        @Override
                        public void onResult(Exception e) {
                            // The localized title and message are tried first. Any exception, such
                            // as a missing resource, falls back to the raw error message with no
                            // title.
                            try {
                                String msgFormat = buildDisabledMessage(activity, storeReference, recentOrder);
                                // Strings are looked up by name at run time. For a missing name
                                // getIdentifier gives 0, and getString then throws.
                                int titleId = resources.getIdentifier("orderFavDisabledTitle", "string", activity.getPackageName());
                                String title = resources.getString(titleId);
                                String okString = resources.getString(resources.getIdentifier("confirmationOkay", "string", activity.getPackageName()));
                                AlertUtils.showAlert(activity, msgFormat, title, okString, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //do nothing
                                    }
                                }, null, null, true);
                            } catch (Exception ignored) {
                                String okString = resources.getString(resources.getIdentifier("confirmationOkay", "string", activity.getPackageName()));
                                AlertUtils.showAlert(activity, message, null, okString, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //do nothing
                                    }
                                }, null, null, true);
                            }
                        }
                    });
                    itemNotAvailable = true;
                }

            }

        }
        return itemNotAvailable;
    }

    /**
     * A recent order prefers the orderRecentDisabled string and falls back to orderFavDisabled
     * when that resource is missing; favorites always use orderFavDisabled. The store name fills
     * the format's argument. For example, a resource reading "Items from %s changed" becomes
     * "Items from Main Street changed" for a store named Main Street.
     */
    private static String buildDisabledMessage(Context context, Store store, RecentOrder recentOrder) {
        String msgFormat = null;

        Resources resources = context.getResources();

        if (recentOrder != null) {
            try {
                String id = "orderRecentDisabled";
                int msgId = resources.getIdentifier(id, "string", context.getPackageName());
                String string = resources.getString(msgId);
                msgFormat = String.format(string, store.getName());
            } catch (Resources.NotFoundException e) {
                Logger.error(e);
                String id = "orderFavDisabled";
                int msgId = resources.getIdentifier(id, "string", context.getPackageName());
                String string = resources.getString(msgId);
                msgFormat = String.format(string, store.getName());
            }
        } else {
            String id = "orderFavDisabled";
            int msgId = resources.getIdentifier(id, "string", context.getPackageName());
            String string = resources.getString(msgId);
            msgFormat = String.format(string, store.getName());
        }

        return msgFormat;
    }
}
