/*
 * Shows the featured products of the basket's store that are not yet in the basket, in a
 * two-column grid, and then sends the user on to checkout. onCreate connects the adapter to the
 * shared products list, registers a basket-update receiver and calls loadProducts. loadProducts
 * gathers the offer into a fresh list in a task and swaps it into products only in the result
 * callback, then notifies the adapter. The receiver reruns loadProducts on every basket update,
 * and onDestroy unregisters it. The optional guest user travels as an extra from start to
 * continuePressed.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketProduct;
import com.seltatix.NomNomCoreSDK.Models.Product;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.managers.MenuService;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.ProductAdapter;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Offers the store's featured products that are not in the basket yet before checkout; a product
 * opens the product screen, and continue goes on to checkout (or guest checkout when signed out).
 */
public class CheckoutCrossSellActivity extends ToolbarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.continueButton)
    Button continueButton;

    /**
     * Shared with the list's adapter.
     */
    final List<Product> products = new ArrayList<>();
    ProductAdapter adapter;

    /**
     * Does nothing for a missing or finishing activity. The guest user extra is stored only when
     * one is given, so a signed-in flow carries none.
     */
    public static void start(Activity activity, User guestUser) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle extras = new Bundle();
        if (guestUser != null) {
            extras.putParcelable("guestUser", Parcels.wrap(guestUser));
        }
        ActivityLauncher.launch(activity, CheckoutCrossSellActivity.class, extras);
    }

    /**
     * Held in a field so that the same instance can be unregistered in onDestroy.
     */
    BroadcastReceiver basketReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A product added from here drops out of the offer.
            loadProducts();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_cross_sell);
        ButterKnife.bind(this);
        setToolbarTitle(getString(R.string.crossSellTitle));

        // The adapter is handed the products list itself, so later loads change that list in place
        // rather than assigning a new one.
        adapter = new ProductAdapter(this, products);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        continueButton.setActivated(true);

        // Registered on the application object, not the activity, so the unregister in onDestroy
        // is what ends it. It is registered before the first load, so a basket change during that
        // load still triggers a reload.
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketReceiver, EventType.BasketUpdated);
        loadProducts();
    }

    private void loadProducts() {
        final Basket basket = BasketManager.getInstance().getBasket();
        // Without a basket there is nothing to offer against, so the screen closes.
        if (basket == null) {
            finish();
            return;
        }
        // A fresh list per call: the task fills it while the adapter keeps reading products, and
        // the two meet only in the callback.
        final List<Product> offered = new ArrayList<>();
        TaskRunner.runDelayed(new TaskRunner.Task() {
            @Override
            public void execute() throws Exception {
                for (Product product : MenuService.getInstance().getProducts(basket.store)) {
                    // Example: featured product A already in the basket, featured product B and
                    // non-featured product C give an offer of just B.
                    if (product.featured && !isInBasket(basket, product)) {
                        offered.add(product);
                    }
                }
            }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception error) {
                // A failure is logged but does not return, so whatever was gathered before it,
                // possibly nothing, is still shown.
                if (error != null) {
                    Timber.e(error);
                }
                // The activity may have closed while the task ran; its list and adapter are then
                // left alone.
                if (isFinishing()) {
                    return;
                }
                products.clear();
                products.addAll(offered);
                adapter.notifyDataSetChanged();
            }
        });
    }

    private boolean isInBasket(Basket basket, Product product) {
        // A basket with no product list holds nothing, so every featured product is offered.
        if (basket.products == null) {
            return false;
        }
        for (BasketProduct basketProduct : basket.products) {
            // Matching is by product id alone.
            if (basketProduct.productId == product.productId) {
                return true;
            }
        }
        return false;
    }

    @OnClick
    void continuePressed() {
        // Reads back the extra that start stored; a signed-in flow has none.
        User guestUser = Parcels.unwrap(ActivityLauncher.getExtras(this).getParcelable("guestUser"));
        AppUtils.openCheckout(this, guestUser);
        // Finishing takes this screen off the stack, so backing out of checkout does not return to
        // the offer.
        finish();
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketReceiver);
    }
}
