/*
 * Hosts a MenuFragment in its container, passes the launch extras on as the fragment's arguments,
 * and closes itself when a BasketDeleted broadcast arrives. Back presses go to the fragment, so
 * leaving this screen depends on the fragment's own back handling or on the basket being deleted.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.seltatix.NomNomCoreSDK.events.EventType;
import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class MenuFragmentWrapperActivity extends ToolbarActivity {

    BaseFragment fragment;
    private String fragmentTag = "MenuFragment";

    /**
     * When called from an instance of this activity, the new one is launched through the
     * application context, which requires FLAG_ACTIVITY_NEW_TASK; in every other case
     * ActivityLauncher starts it with the bundle.
     */
    public static void start(Activity activity, Bundle bundle) {
        if (activity instanceof MenuFragmentWrapperActivity) {
            Intent intent = new Intent(activity.getApplicationContext(), MenuFragmentWrapperActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            activity.getApplicationContext().startActivity(intent);
        } else {
            ActivityLauncher.start(activity, MenuFragmentWrapperActivity.class, bundle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_fragment_wrapper);
        BroadcastHelper.registerReceiver(this, finishReceiver, EventType.BasketDeleted);
        showMenuFragment(ActivityLauncher.getExtras(this));
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    private void showMenuFragment(Bundle bundle) {
        // A fragment already registered under the tag is reused; both paths put it into the
        // container with the latest arguments when a bundle is given.
        fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = MenuFragment.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            transaction.replace(R.id.container, fragment, fragmentTag);
        } else {
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            transaction.replace(R.id.container, fragment, fragmentTag);
        }
        // The transaction is added to the back stack under the same tag.
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    // Closes this screen once the basket is deleted
    BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastHelper.unregisterReceiver(this, finishReceiver);
    }

    @Override
    public void onBackPressed() {
        // The fragment's return value is ignored and super is not called, so back does not finish
        // the activity from here.
        if (fragment != null)
            fragment.onBackPressed();
    }
}
