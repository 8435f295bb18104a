/*
 * Base store row for the store lists. It draws a store through StoreView and turns a tap into
 * selecting the store, opening its detail screen, or moving the current basket to it. The three
 * constructors set different flags and all end in setupView, which wires the tap and copies the
 * fragment's order type. bind keeps the Store for later taps and, when the fragment runs a store
 * flow, adds the info button, selection state and dimming. openStore walks a chain of availability
 * checks, then transfers the basket on a background task and reports the names the transfer
 * returned.
 */
package com.seltatix.apps.NomNomStock.Views.Store.rows;

import android.app.Activity;
import android.content.DialogInterface;
import android.location.Location;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreAlternativeDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreDetail.StoreDetailFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreHomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreLocatorFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreView;
import com.seltatix.apps.NomNomStock.analytics.AnalyticsTracker;

import org.jcodec.common.StringUtils;

public class StoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    FulfillmentType orderType = FulfillmentType.Unknown;
    Store store;
    Activity activity;
    AppConstants.HomeTab listType;
    StoreFragmentBase fragment;
    /**
     * Names returned by changeStore in the last transfer. They are written inside the background
     * task and read in its result callback.
     */
    String[] storeNames;
    /**
     * Only the third constructor sets this; the other two leave it false.
     */
    boolean showDetails;
    /**
     * Only the second constructor sets this. When true, the info view stays hidden and a tap
     * selects the store without any checks.
     */
    private boolean hideInfo;

    public StoreViewHolder(StoreFragmentBase fragment, Activity activity, View itemView, AppConstants.HomeTab listType) {
        super(itemView);
        this.fragment = fragment;
        this.activity = activity;
        this.listType = listType;
        setupView(itemView);
    }

    public StoreViewHolder(StoreFragmentBase fragment, Activity activity, View itemView, AppConstants.HomeTab listType, boolean hideInfo) {
        super(itemView);
        this.fragment = fragment;
        this.activity = activity;
        this.listType = listType;
        this.hideInfo = hideInfo;
        setupView(itemView);
    }

    /**
     * This constructor leaves listType null and hideInfo false.
     */
    public StoreViewHolder(StoreFragmentBase fragment, Activity activity, View itemView, boolean showDetails) {
        super(itemView);
        this.showDetails = showDetails;
        this.fragment = fragment;
        this.activity = activity;
        setupView(itemView);
    }

    private void setupView(View itemView) {
        itemView.setOnClickListener(this);
        StoreView storeView = itemView.findViewById(R.id.storeDetail);
        storeView.setAlpha(1);
        storeView.setShowStoreDetails(showDetails);
        if (hideInfo)
            itemView.findViewById(R.id.infoView).setVisibility(View.GONE);
        // orderType is captured once when the holder is built; subclasses may override it before
        // binding. A holder with no fragment (a transaction's store) keeps Unknown and no store flow.
        if (fragment != null)
            orderType = fragment.getOrderType();
    }

    public void bindStore(Store store, Location loc) {
        // Binds with a null list type.
        bind(store, loc, null);
    }

    public void bind(Store store, Location loc, AppConstants.HomeTab listType) {
        this.store = store;
        StoreView storeView = itemView.findViewById(R.id.storeDetail);
        storeView.setAlpha(1);
        // Highlighting, the info button, selection and grey distance text all depend on the
        // fragment having a store flow; with no fragment the row only shows the store.
        storeView.highlighted = fragment != null && fragment.hasStoreFlow();
        storeView.showStoreWithFlow(store, loc, listType, orderType);

        if (fragment != null && fragment.hasStoreFlow()) {
            storeView.arrowView.setVisibility(View.GONE);
            if (!AppUtils.isOrderAheadAvailable(store) && fragment instanceof StoreHomeFragment) {
                // Dims to half opacity only on the home fragment. Alpha is reset to 1 earlier in
                // each bind, so a reused row does not stay dimmed.
                storeView.setAlpha(0.5F);
            }
            if (storeView.infoView != null && !hideInfo) {
                storeView.infoView.setVisibility(View.VISIBLE);
                // Screen readers hear the street followed by the info label, which tells each
                // row's button apart.
                String contentDescription = store.getAddress().getStreet() + activity.getString(R.string.info);
                storeView.infoView.setContentDescription(contentDescription);

                storeView.infoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openStoreDetail();
                    }
                });
            }
            // This compares references, so the row is selected only when it holds the very Store
            // object the fragment holds.
            storeView.setSelected(fragment.store == store);
            // The amenity toggle runs only when isSelectDealStores() is true; otherwise amenities keep
            // their previous state.
            if (fragment.isSelectDealStores())
                if (AppUtils.isItpOrMobileDeal(store)) {
                    storeView.showAmenities();
                } else {
                    storeView.hideAmenities();
                }
            storeView.distanceView.setTextColor(android.support.v4.content.ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorGrey10));
            storeView.milesView.setTextColor(android.support.v4.content.ContextCompat.getColor(NomNomApplication.getInstance(), R.color.colorGrey10));
        }
    }

    @Override
    public void onClick(View v) {
        openStore();
    }

    public void openStore() {
        if (fragment != null) {
            // Rows built with hideInfo skip every availability check below.
            if (hideInfo) {
                fragment.selectStore(store);

                return;
            }

            // In a store flow, deal-store selection bypasses the checks. Otherwise the checks run
            // in order and stop at the first failure, each with its own message. For example, an
            // available, open store without order-ahead shows storeNoOrderAhead.
            if (fragment instanceof StoreFragmentBase && fragment.hasStoreFlow()) {
                if (fragment.isSelectDealStores()) {
                    fragment.selectStore(store);
                } else if (AppUtils.isQuebec(store)) {
                    AlertUtils.showMessage(activity, fragment.getString(R.string.is_quebec_store_error));
                } else if (!store.isAvailable()) {
                    AlertUtils.showMessage(activity, fragment.getString(R.string.location_temp_unavailable));
                } else if (!AppUtils.isOpenNow(store, orderType)) {
                    AlertUtils.showMessage(activity, fragment.getString(R.string.location_temp_unavailable));
                } else if (!AppUtils.isOrderAheadAvailable(store)) {
                    AlertUtils.showMessage(activity, fragment.getString(R.string.storeNoOrderAhead));
                } else if (!AppUtils.isHandoffModeSupported(store, orderType)) {
                    // The label names the requested order type for this store and fills the
                    // format's placeholder.
                    String orderTypeName = AppUtils.getHandoffModeLabel(store, orderType);
                    AlertUtils.showMessage(activity, String.format(fragment.getString(R.string.storeOrderTypeNotSupported), orderTypeName));
                } else {
                    // A basket with a nonzero product count needs confirmation before transfer,
                    // and an empty basket transfers at once. With no basket the store is simply
                    // selected.
                    Basket basket = BasketManager.getInstance().getBasket();
                    if (basket != null) {
                        if (basket.getTotalProductsCount() > 0) {
                            confirmTransfer(basket.store);
                        } else {
                            transferBasket(basket.store);
                        }
                    } else {
                        fragment.selectStore(store);
                    }
                }
            } else if (fragment instanceof StoreLocatorFragment) {
                fragment.selectStore(store);
            } else {
                openStoreDetail();
            }
        }
    }

    private void openStoreDetail() {
        if (fragment instanceof StoreLocatorFragment) {
            ((StoreLocatorFragment) fragment).openStoreDetail(store);
        } else {
            // The secondary brand decides which detail screen opens; only the alternative screen
            // hides the list from accessibility first.
            if (AppConstants.secondaryBrand == AppConstants.BrandType.NomNom) {
                StoreDetailFragment.show(fragment.getChildFragmentManager(), store, fragment.getStoreFlow());
            } else {
                hideFromAccessibility();
                StoreAlternativeDetailFragment.show(fragment.getChildFragmentManager(), store, fragment.getStoreFlow(), fragment.isSelectDealStores(), this.hideInfo, fragment.isReadOnly());
            }
        }
    }


    private void hideFromAccessibility() {
        // Prefers the fragment's content view and falls back to its root view; if neither exists,
        // nothing is hidden.
        if (fragment.getContentView() != null) {
            fragment.getContentView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        } else if (fragment.getView() != null) {
            fragment.getView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
    }

    private void confirmTransfer(final Store store) {
        // The transfer runs only from the proceed button; cancel has no listener, so the basket
        // stays where it is.
        AlertUtils.showAlert(activity,
                activity.getString(R.string.storeTransferConfirmation),
                activity.getString(R.string.storeTransferConfirmationTitle),
                activity.getString(R.string.storeTransferConfirmationProceed), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        transferBasket(store);
                    }
                },
                activity.getString(R.string.storeTransferConfirmationCancel), null, true);
    }

    private void transferBasket(final Store destinationStore) {
        // execute does the store change and logging. onResult receives any exception it threw, or
        // null on success.
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                // The basket's store is read before changeStore so analytics can log the move from
                // the old store to the new one.
                Store oldStore = BasketManager.getInstance().getBasket().store;
                // The returned names go into storeNames for the summary log and the result alert.
                storeNames = BasketManager.getInstance().changeStore(store);
                //log details about transferring a basket to another store
                AnalyticsTracker.getInstance().logBasketTransfer(storeNames, oldStore, store);
            }

        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception ex) {
                LoadingDialog.dismissLoading();
                if (ex != null) {
                    AppUtils.showError(fragment.getActivity(), ex);
                } else {
                    Basket basket = BasketManager.getInstance().getBasket();
                    if (basket != null) {
                        //Record the summary of basket transfer.
                        AnalyticsTracker.getInstance().logBasketTransferSummary(StringUtils.joinS(storeNames, ","), destinationStore.getName(), store.getName(), basket.getTotalProductsCount());
                    }
                    showTransferResult(storeNames);
                }
            }
        });
    }

    private void showTransferResult(String[] names) {
        Basket basket = BasketManager.getInstance().getBasket();
        // The alert appears only when names came back non-empty; a null or empty array opens the
        // orders screen directly. For example, names {A, B} appear as "A,B" beside the basket
        // store's name.
        if (basket != null && names != null && names.length > 0) {
            String availableItems = TextUtils.join(",", names);
            String message = String.format(activity.getString(R.string.storeTransferResult), basket.store.getName(), availableItems);
            AlertUtils.showAlert(activity, message, activity.getString(R.string.storeTransferConfirmationTitle), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Once the user acknowledges, BasketStoreChanged is broadcast before the
                    // orders screen opens.
                    BroadcastHelper.sendEvent(activity, EventType.BasketStoreChanged);
                    AppUtils.openOrders(activity);
                }
            }, false);
        } else {
            AppUtils.openOrders(activity);
        }
    }
}
