/*
 * Routes an incoming deep link, given as a Bundle whose "type" string names a destination, to the
 * matching screen of the dashboard. handleDeepLink stores the dashboard in a field that every
 * private helper and dialog then reads, so it has to run before any of them. The type string is
 * matched without regard to case against a fixed enum of paths. Simple links switch dashboard tabs
 * directly. Product, store and reward links parse a numeric id, load data in a TaskRunner task and
 * post back to show a screen or an error dialog. Unknown types and bad ids fall back to a dialog
 * offering an app-store update, contact-us or cancel.
 */
package com.seltatix.apps.NomNomStock.Managers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyStatus;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.LoyaltyService;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.managers.OrderStartDialogs;
import com.seltatix.NomNomCoreSDK.managers.SessionManager;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomCoreSDK.utils.SdkConfig;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.NomNomUISDK.Utils.DisplayUtils;
import com.seltatix.NomNomUISDK.Views.NomNomTextView;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Utils.UrlLauncher;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.More.SocialReferralActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Product.ProductActivity;
import com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItemsDetailActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreAlternativeDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

import rx.Observable;

/**
 * The only state is the dashboard from the most recent handleDeepLink call. The private helpers
 * read it, so calling them before that call would dereference a null field.
 */
public class DeepLinkManager {
    DashboardActivity dashboard;

    /**
     * Each constant carries the path string that a link's "type" uses, and names and paths do not
     * always match: Pay uses "points", Find uses "findlocation" and SocialReferral uses
     * "referafriend". Unknown is what fromPath returns when nothing matches.
     */
    public enum DeepLinkType {
        Rewards("rewards"),
        Pay("points"),
        Stores("stores"),
        Order("order"),
        FavoriteOrders("favorite_orders"),
        More("more"),
        StoreDetail("store_detail"),
        Product("product"),
        RewardDetail("reward_detail"),
        SocialReferral("referafriend"),
        DealsWallet("dealswallet"),
        HomeDashBoard("homedashboard"),
        FAQS("faqs"),
        Find("findlocation"),
        Profile("profile"),
        LoginSignUp("login-signup"),
        GuestMessages("GuestMessages"),
        Unknown("");

        public String path;

        DeepLinkType(String path) {
            this.path = path;
        }

        /**
         * Scans values() in declaration order with a case-insensitive compare, so "REWARDS" and
         * "rewards" both give Rewards and "guestmessages" gives GuestMessages. Null or unmatched
         * input returns Unknown rather than throwing.
         */
        public static DeepLinkType fromPath(String path) {
            if (path != null) {
                DeepLinkType types[] = values();
                for (int i = 0; i < types.length; i++) {
                    if (path.equalsIgnoreCase(types[i].path))
                        return types[i];
                }
            }
            return Unknown;
        }
    }


    /**
     * Only forwards the link URL under "branch", plus a force-new-session flag, as extras to a new
     * DashboardActivity; nothing here parses the URL.
     */
    public static void startDashboard(Activity activity, String branchUrl) {
        Intent intent = new Intent(activity, DashboardActivity.class);
        intent.putExtra("branch", branchUrl);
        intent.putExtra("branch_force_new_session", true);
        activity.startActivity(intent);
    }

    /**
     * Does nothing unless params has a "type" key. When the key is present but its value is null,
     * the dashboard is still stored and the drawer closed, but nothing is dispatched. The
     * dashboard is stored before dispatch because the helpers and dialogs read it, some of them
     * later from posted callbacks.
     */
    public void handleDeepLink(DashboardActivity activity, Bundle params) {
        if (params != null && params.containsKey("type")) {
            dashboard = activity;
            // close drawer if open
            activity.closeDrawerIfOpen();
            String deepLinkPath = params.getString("type");
            if (deepLinkPath != null) {
                DeepLinkType type = DeepLinkType.fromPath(deepLinkPath);
                try {
                // Several types share a destination: Rewards and HomeDashBoard both call showHome,
                // Stores and Find both call showFindTab, and LoginSignUp falls through to
                // GuestMessages. The surrounding try catches only NumberFormatException, which
                // comes from the three id cases.
                switch (type) {
                    // The "id" extra must be a decimal integer. A missing or non-numeric id makes
                    // parseInt throw, and the fallback dialog is shown instead.
                    case RewardDetail:
                        String rewardId = params.getString("id");
                        openRewardDetail(Integer.parseInt(rewardId));
                        break;
                    case Pay:
                        activity.showPointsTab();
                        break;
                    case Rewards:
                        activity.showHome();
                        break;
                    case Stores:
                        activity.showFindTab();
                        break;
                    case Order:
                        activity.showOrderTab();
                        break;
                    case FavoriteOrders:
                        openFavoriteOrder();
                        break;
                    case More:
                        activity.openDrawerIfClosed();
                        break;
                    case StoreDetail:
                        String storeId = params.getString("id");
                        openStoreDetail(Integer.parseInt(storeId));
                        break;
                    case Product:
                        String productId = params.getString("id");
                        openProduct(Integer.parseInt(productId));
                        break;
                    case SocialReferral:
                        openSocialReferral();
                        break;
                    case DealsWallet:
                        activity.showHomeTab(true);
                        break;
                    case HomeDashBoard:
                        activity.showHome();
                        break;
                    case FAQS:
                        UrlLauncher.openFaq(dashboard);
                        break;
                    case Find:
                        activity.showFindTab();
                        break;
                    case Profile:
                        activity.openAccountSettings();
                        break;
                    case LoginSignUp:
                    case GuestMessages:
                        // The dashboard is finished right after launching the welcome screen, so
                        // Back from there does not return to it.
                        ActivityLauncher.launch(activity, WelcomeActivity.class);
                        activity.finish();
                        break;
                    // Reached only for Unknown, because every other constant has its own case.
                    default:
                        showUnknownLinkDialog();
                        break;
                }
                } catch (NumberFormatException e) {
                    showUnknownLinkDialog();
                }
            }
        }
    }

    /**
     * Builds a three-button alert on the stored dashboard. Positive opens this app's store listing
     * by package name, negative opens contact-us and neutral only dismisses. It is called only
     * from handleDeepLink, both for Unknown types and for ids that fail to parse.
     */
    private void showUnknownLinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(dashboard);

        // The title is an inflated custom view instead of plain setTitle, with a null parent
        // because the dialog supplies the container.
        final NomNomTextView titleTextView = (NomNomTextView) dashboard.getLayoutInflater().inflate(R.layout.alert_title, null);

        builder.setCustomTitle(titleTextView);
        // Setting the text after setCustomTitle still shows, because the builder holds this same
        // view instance.
        titleTextView.setText(dashboard.getString(R.string.deeplinkFallback));
        builder.setPositiveButton(R.string.deeplinkFallbackUpdate, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DisplayUtils.openAppInStore(dashboard, dashboard.getPackageName());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.deeplinkFallbackContactUs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // open contact us
                UrlLauncher.openContactUs(dashboard);
                dialog.dismiss();
            }
        });
        builder.setNeutralButton(R.string.deeplinkFallbackCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void openSocialReferral() {
        // open Social Referral Activity
        ActivityLauncher.launch(dashboard, SocialReferralActivity.class);
    }

    /**
     * Switches to the order tab first and broadcasts "OpenFavoriteOrder" through the SDK context
     * one second later. The no-argument Handler posts to the calling thread's Looper. The delay
     * lets the order tab come up before the action is sent.
     */
    private void openFavoriteOrder() {
        // open Favorite Order
        dashboard.showOrderTab();

        // send the broadcast after a short delay
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BroadcastHelper.sendAction(SdkConfig.context, "OpenFavoriteOrder");
            }
        }, 1000);
    }

    /**
     * The current store is the nearest one as worked out by AppUtils for the dashboard. A null
     * result means no store, which openProduct handles with the store-not-found dialog.
     */
    private Store getCurrentStore() {
        return AppUtils.getNearestStore(dashboard);
    }

    /**
     * Resolves a chain product id against the nearest store's menu in three stages: start a store
     * order, which may show its own dialogs; load the store's products in a delayed task; then
     * post back to open ProductActivity. Each path that showed the loading dialog dismisses it
     * before opening any error dialog. showProductNotFoundDialog(true) means the store was usable
     * but lacked the product. false means there was no store or the order could not be started.
     */
    private void openProduct(final int chainProductId) {
        final Store store = getCurrentStore();
        if (store != null) {
            LoadingDialog.showLoading(dashboard, dashboard.getString(R.string.pleaseWait));
            TaskRunner.run(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    // open a store order then find the product at that store.
                    OrderStartDialogs.startStoreOrder(dashboard, store, new OrderStartDialogs.CompletionCallback() {
                        @Override
                        public void onResult(final boolean canContinue) {
                            if (canContinue) {
                                TaskRunner.runDelayed(new TaskRunner.Task() {
                                    @Override
                                    public void execute() throws Exception {
                                        // toBlocking().firstOrDefault(null) waits for the filtered
                                        // sequence and gives null when no product has that
                                        // chainProductId. For example, if id 42 is not on the
                                        // store's menu, product is null and the product-not-found
                                        // dialog opens.
                                        Product product = Observable.from(MenuService.getInstance().getProducts(store))
                                                .filter(new rx.functions.Func1<Product, Boolean>() {
                                                    @Override
                                                    public Boolean call(Product product) {
                                                        return product.chainProductId == chainProductId;
                                                    }
                                                })
                                                .toBlocking()
                                                .firstOrDefault(null);

                                        // Copied to a final local so the anonymous callback can
                                        // capture it.
                                        final Product finalProduct = product;

                                        TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                                            @Override
                                            public void onResult(Exception error) {
                                                LoadingDialog.dismissLoading();
                                                if (finalProduct != null) {
                                                    // The order tab is shown before ProductActivity
                                                    // starts, so closing the product screen lands on
                                                    // ordering.
                                                    dashboard.showOrderTab();
                                                    ProductActivity.start(dashboard, finalProduct, null);
                                                } else {
                                                    showProductNotFoundDialog(true);
                                                }
                                            }
                                        });

                                    }
                                }, new TaskRunner.ResultCallback() {
                                    // Acts only on an error thrown inside the task, such as a
                                    // failing getProducts. On success, the callback posted above
                                    // has already dismissed the loading dialog.
                                    @Override
                                    public void onResult(Exception error) {
                                        if (error != null) {
                                            LoadingDialog.dismissLoading();
                                            showProductNotFoundDialog(true);
                                        }
                                    }
                                });
                            } else {
                                LoadingDialog.dismissLoading();
                                showProductNotFoundDialog(false);
                            }
                        }
                    }, false);
                }
            });

        } else {
            // With no nearest store, no loading dialog was shown, so the dialog opens directly.
            showProductNotFoundDialog(false);
        }

    }

    /**
     * storeExists true covers a product missing at a usable store, with OK going to the order tab
     * and a change-store button going to the find tab. false covers the case with no store, with
     * start-new-order going to the order tab and OK only dismissing. Both variants share the
     * custom title layout with different messages.
     */
    private void showProductNotFoundDialog(boolean storeExists) {
        AlertDialog.Builder builder;
        if (storeExists) {
            builder = new AlertDialog.Builder(dashboard);

            final NomNomTextView productTitleTextView = (NomNomTextView) dashboard.getLayoutInflater().inflate(R.layout.alert_title, null);

            builder.setCustomTitle(productTitleTextView);
            productTitleTextView.setText(dashboard.getString(R.string.productNotFoundAtStore));
            builder.setPositiveButton(R.string.confirmationOkay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dashboard.showOrderTab();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(R.string.deeplinkFallbackChangeStore, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // change store
                    dashboard.showFindTab();
                    dialog.dismiss();
                }
            });

        } else {
            builder = new AlertDialog.Builder(dashboard);

            final NomNomTextView titleTextView = (NomNomTextView) dashboard.getLayoutInflater().inflate(R.layout.alert_title, null);
            builder.setCustomTitle(titleTextView);
            titleTextView.setText(dashboard.getString(R.string.storeNotFoundForProduct));
            builder.setPositiveButton(R.string.deeplinkStartNewOrder, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dashboard.showOrderTab();
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.confirmationOkay, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // dismiss
                    dialog.dismiss();
                }
            });
        }
        builder.show();
    }

    /**
     * Looks up the store by id from DataSource.OriginalData in a TaskRunner task and posts the
     * result back. AppConstants.secondaryBrand decides the fragment: the NomNom brand gets
     * StoreDetailFragment, and any other brand gets StoreAlternativeDetailFragment with both
     * booleans false. Both use the Unknown store flow. A null store shows the storeNotFound
     * message instead.
     */
    private void openStoreDetail(final int storeId) {
        TaskRunner.run(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                final Store store = StoreManager.getInstance().getStoreById(storeId, DataSource.OriginalData);
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception error) {
                        if (store != null) {
                            if (AppConstants.secondaryBrand == AppConstants.BrandType.NomNom) {
                                StoreDetailFragment.show(dashboard.getSupportFragmentManager(), store, StoreFragmentBase.StoreFlow.Unknown);
                            } else {
                                StoreAlternativeDetailFragment.show(dashboard.getSupportFragmentManager(), store, StoreFragmentBase.StoreFlow.Unknown, false, false);
                            }
                        } else {
                            // failed to load store details
                            AppUtils.showErrorMessage(dashboard, dashboard.getString(R.string.storeNotFound));
                        }
                    }
                });
            }
        });
    }

    /**
     * Needs an authenticated session; otherwise only the userNotLogged message is shown and
     * nothing is loaded. When signed in, it fetches the loyalty summary and scans its rewards for
     * rewardId, posting DealItemsDetailActivity for a match. If there is no match, the task throws
     * so that the shared error callback shows rewardNotFound.
     */
    private void openRewardDetail(final int rewardId) {
        // when authenticated then find the reward; otherwise show alert
        if (SessionManager.getInstance().isAuthenticated()) {
            LoadingDialog.showLoading(dashboard, dashboard.getString(R.string.pleaseWait));
            TaskRunner.runDelayed(new TaskRunner.Task() {
                @Override
                public void execute() throws Exception {
                    LoyaltyStatus status = null;
                    try {
                        // A failure to load the summary is logged and rethrown, so the error
                        // callback dismisses the loading dialog and shows a message.
                        status = LoyaltyService.getInstance().getSummary(DataSource.OriginalData);
                    } catch (Exception ex) {
                        timber.log.Timber.e(ex);
                        throw ex;
                    }
                    if (status != null) {
                        // success
                        boolean found = false;
                        // The loop keeps going after a match, so every reward with that id posts
                        // its own open callback. found only records whether any matched.
                        for (final LoyaltyReward reward : status.getRewards()) {
                            if (reward.getRewardId() == rewardId) {
                                found = true;
                                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                                    @Override
                                    public void onResult(Exception error) {
                                        LoadingDialog.dismissLoading();
                                        DealItemsDetailActivity.open(dashboard, reward);
                                    }
                                });
                            }
                        }
                        if (!found) {
                            // Thrown instead of posted, so the error callback below handles the
                            // dismissal and the message in one place.
                            throw new Exception("Reward not found");
                        }

                    }
                }
            }, new TaskRunner.ResultCallback() {
                @Override
                public void onResult(Exception error) {
                    // On success, the match path has already dismissed the loading dialog in its
                    // own posted callback, so only an error is handled here.
                    if (error != null) {
                        LoadingDialog.dismissLoading();
                        AppUtils.showErrorMessage(dashboard, dashboard.getString(R.string.rewardNotFound));
                    }
                }
            });
        } else {
            AppUtils.showErrorMessage(dashboard, dashboard.getString(R.string.userNotLogged));
        }
    }
}
