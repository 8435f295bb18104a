/*
 * Pickup option of the checkout flow: shows the basket's store and a time selector, and applies
 * the pickup choice on save. Save passes either a cleared time for ASAP or the chosen time, then
 * Pickup fulfillment, to BasketManager through TaskRunner. It then asks the hosting
 * CheckoutTypeActivity to finish with a result. Tapping the store view pushes a store home
 * fragment onto the hosting FragmentStackActivity. A receiver keeps the host and this view in step
 * with basket updates, so the host must be both of those activity types.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTimeWanted;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.FragmentStackActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Order.OrderWelcomeFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Store.StoreView;

public class CheckoutPickupFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.storeDetail)
    StoreView storeView;
    @BindView(R.id.saveButton)
    Button saveButton;

    @BindView(R.id.timeSelectorView)
    CheckoutTimeSelectorView timeSelectorView;
    /**
     * Registered with the application context when the view is first created. It stays registered
     * until onDestroy, not onDestroyView.
     */
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered for CardsUpdated as well, but this check means only BasketUpdated leads
            // to a refresh.
            if (BroadcastHelper.isAction(intent, EventType.BasketUpdated.label)) {
                ((CheckoutTypeActivity) getActivity()).setUpScreen();
                // The host screen is set up again before this fragment redraws from the updated
                // basket.
                refreshView();
            }
        }
    };

    public static CheckoutPickupFragment newInstance() {
        return new CheckoutPickupFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached view is only inflated, bound and subscribed the first time. Later calls
        // return the same view without registering the receiver twice.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_checkout_pickup, container, false);
            ButterKnife.bind(this, view);
            registerReceivers();
            refreshView();
        }
        return view;
    }

    private void registerReceivers() {
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.CardsUpdated);
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketUpdated);
    }

    private void refreshView() {
        Basket basket = BasketManager.getInstance().getBasket();

        // Without a basket the views stay unfilled and no click listeners are set.
        if (basket == null) {
            return;
        }

        storeView.showStore(basket.store, OrderWelcomeFragment.lastLocation);
        // Listeners are reattached on each refresh. Setting one replaces the previous one, so
        // clicks are not handled twice.
        storeView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        saveButton.setActivated(true);
        // The selector is rebound to the current basket, so its shown time follows basket updates.
        timeSelectorView.bindBasket(basket);
    }

    @Override
    public void updateFragmentView() {
    }

    @Override
    public String getTitle() {
        return "";
    }

    //EVENTS
    @Override
    public void onClick(View v) {
        if (v.equals(saveButton)) {
            Basket basket = BasketManager.getInstance().getBasket();
            if (basket == null) {
                return;
            }

            if (v.equals(saveButton)) {
                // Selector state is read here, before the task starts, so the task itself touches
                // no views.
                final boolean asap = timeSelectorView.isAsap();
                final BasketTimeWanted timeWanted = timeSelectorView.getBasketTimeWanted();

                LoadingDialog.showLoading(getActivity(), "Updating your order...");
                TaskRunner.runDelayed(
                        new TaskRunner.Task() {
                            @Override
                            public void execute() throws Exception {
                                // For ASAP, the wanted time is cleared instead; otherwise the
                                // chosen time is set. Pickup is applied in both cases.
                                if (asap) {
                                    BasketManager.getInstance().clearTimeWanted();
                                } else {
                                    BasketManager.getInstance().setTimeWanted(timeWanted);
                                }
                                // Pickup is set after the time step, whichever time branch ran.
                                BasketManager.getInstance().setFulfillmentType(FulfillmentType.Pickup);
                            }
                        },
                        new TaskRunner.ResultCallback() {
                            @Override
                            public void onResult(Exception ex) {
                                // The dialog is dismissed before either outcome is handled.
                                LoadingDialog.dismissLoading();
                                if (ex != null) {
                                    // On failure the screen stays open and the basket may already
                                    // carry the new time.
                                    AppUtils.showError(getActivity(), ex);
                                } else {
                                    ((CheckoutTypeActivity) getActivity()).finishWithResult();
                                }
                            }
                        });
            }

        } else if (v.equals(storeView)) {
            // Store taps lead to store selection instead of saving.
            openStoreHome();
        }
    }

    /**
     * Requires the host to be a FragmentStackActivity. The fragment is shown with the tag
     * "storeHomeFragmentFromOrder".
     */
    void openStoreHome() {
        ((FragmentStackActivity) getActivity()).showFragment(
                AppUtils.createStoreHomeFragmentForMode(StoreFragmentBase.StoreFlow.OrderAhead),
                "storeHomeFragmentFromOrder");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clearView is empty, so the bound views and the cached view are left as they are here.
        clearView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches registerReceivers. It runs only when the fragment is destroyed, so view teardown
        // alone keeps the receiver.
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketReceiver);
    }

    private void clearView() {
    }
}
