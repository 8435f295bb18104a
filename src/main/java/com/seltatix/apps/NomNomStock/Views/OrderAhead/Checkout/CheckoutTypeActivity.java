/*
 * Hosts the checkout type step as tabs over a ViewPager fed by CheckoutPagerAdapter. onCreate sets
 * the title, finishes if there is no basket, registers for basket store change broadcasts and
 * builds the pager. The pager opens on the second tab when the basket's mode is delivery or
 * dispatch. While the activity lives, a broadcast that leaves the basket missing or without
 * products closes the screen, and the receiver is unregistered in onDestroy.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Checkout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.managers.BasketManager;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.NomNomApplication;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.FragmentStackActivity;

public class CheckoutTypeActivity extends FragmentStackActivity{

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    Basket basket;

    public static void start(Activity activity){

        // Does nothing for a null or finishing activity, so it never launches from a screen that
        // is going away.
        if(activity == null || activity.isFinishing()){
            return;
        }
        ActivityLauncher.launch(activity, CheckoutTypeActivity.class, null, 7072);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout_type);
        ButterKnife.bind(this);
        setUpScreen();
        // Registered on the application context, so the matching unregister in onDestroy must use
        // that same context.
        registerBasketReceiver();
        setupViewPager();
    }

    protected void setUpScreen() {
        setToolbarTitle(getString(R.string.orderTypeHeader));
        finishIfNoBasket();
    }

    public void finishIfNoBasket(){
        // getBasket caches the first non-null basket; after that this check no longer asks
        // BasketManager, and a basket cleared later is handled by basketChangeReceiver.
        if(getBasket() == null){
            finish();
        }
    }

    /*
        Registration for Basket Change events. If the basket has been cleared or emptied out,
        kick them out of checkout.
     */
    private void registerBasketReceiver(){
        BroadcastHelper.registerReceiver(NomNomApplication.getInstance(), basketChangeReceiver, EventType.BasketStoreChanged);
    }

    BroadcastReceiver basketChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Basket basket = BasketManager.getInstance().getBasket();
            // An empty basket is treated the same as no basket.
            if(basket == null || basket.getTotalProductsCount() == 0){
                finish();
            }
        }
    };

    public Basket getBasket(){
        if(basket ==null){
            basket =
                    BasketManager.getInstance().getBasket();
        }
        return basket;
    }

    private void setupViewPager(){
        // Reads BasketManager directly rather than the cached field; with no basket the tabs stay
        // as laid out.
        Basket basket = BasketManager.getInstance().getBasket();
        if(basket == null){
            return;
        }
        tabLayout.setVisibility(View.VISIBLE);
        viewPager.setAdapter(new CheckoutPagerAdapter(getSupportFragmentManager(), this, basket));
        tabLayout.setupWithViewPager(viewPager);
        FulfillmentType mode = FulfillmentType.fromValue(basket.deliveryMode);
        // Index 1 is the second tab; every other mode keeps the first.
        if(mode == FulfillmentType.Delivery || mode == FulfillmentType.Dispatch)
            viewPager.setCurrentItem(1);
    }

    protected void finishWithResult(){
        setResult(RESULT_OK, new Intent());
        // The result is set before super.onBackPressed, so the caller receives RESULT_OK.
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the title and the basket check each time the activity resumes.
        setUpScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(NomNomApplication.getInstance(), basketChangeReceiver);
    }

    @Override
    protected boolean shouldShowCloseButton(){
        return true;
    }
}
