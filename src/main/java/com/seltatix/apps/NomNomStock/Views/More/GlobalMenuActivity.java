/*
 * Shows MenuFragment.newReadOnlyInstance for a default store, with a button that swaps in a store
 * search and a toolbar action that opens AppConstants.nutritionUrl. onCreate binds the views, sets
 * the title, enables the button and loads the store numbered AppConstants.defaultPin through
 * TaskRunner while a loading dialog shows. Once the secondary store and the disclaimers are
 * attached, the menu fragment replaces whatever menuContainer holds. The button puts a search
 * fragment on the back stack and hides itself. onBackPressed lets that fragment handle back first,
 * and otherwise pops it and brings back the button, the toolbar and the title.
 */
package com.seltatix.apps.NomNomStock.Views.More;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreManager;
import com.seltatix.NomNomCoreSDK.helpers.TaskRunner;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppConstants;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.Generic.BaseFragment;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Loading.LoadingDialog;
import com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu.MenuFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;

public class GlobalMenuActivity extends ToolbarActivity {

    /// MARK: Properties

    @BindView(R.id.findStoreButton) Button findStoreButton;
    /**
     * Tag given to the menu fragment when it is placed in menuContainer. This class never looks it
     * up again.
     */
    private static String menuFragmentTag = "MenuActivityFragment";

    /// MARK: Activity

    @Override
    protected  void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_global_menu);
        // Binding has to come before enableFindStoreButton, which touches findStoreButton.
        ButterKnife.bind(this);
        showTitle();
        enableFindStoreButton();
        loadDefaultStoreMenu();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_nutrition_info, menu);
        // The listener goes on the item's action view, so menu_nutrition_info must give
        // menu_basket_btn an action view.
        menu.findItem(R.id.menu_basket_btn).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openPdfOrUrl(GlobalMenuActivity.this, AppConstants.nutritionUrl);
            }
        });
        return true;
    }

    /// MARK: Private

    private void showTitle() {
        setToolbarTitle(getString(R.string.menuTitle));
    }

    private void enableFindStoreButton()
    {
        findStoreButton.setClickable(true);
        findStoreButton.setActivated(true);
    }

    //MenuFragment Inflate from here....
    private void loadDefaultStoreMenu() {
        // This dialog is closed in the final result callback, whether the task succeeds or throws.
        LoadingDialog.showLoading(this, getString(R.string.pleaseWait));
        TaskRunner.runDelayed(new TaskRunner.Task() {

            @Override
            public void execute() throws Exception {
                // A missing default store becomes an exception, so the result callback shows an
                // error and no menu fragment is created.
                final Store store = StoreManager.getInstance().getStoreByNumber(AppConstants.defaultPin, DataSource.OriginalData);
                if (store == null)
                    throw new Exception("Unable to load menu.");
                // The secondary store and the disclaimers are attached before the store is passed
                // to the fragment factory in showMenuFragment.
                StoreManager.getInstance().attachSecondaryStore(store, DataSource.OriginalData);
                store.applyDisclaimers(StoreManager.getInstance().getDisclaimers(store, DataSource.OriginalData));
                // The store goes to the fragment through a posted callback that captures it as
                // final. That callback ignores its Exception argument.
                TaskRunner.postCallback(new TaskRunner.ResultCallback() {
                    @Override
                    public void onResult(Exception e) {
                        showMenuFragment(store);
                    }
                });
                }
        }, new TaskRunner.ResultCallback() {
            @Override
            public void onResult(Exception e) {
                LoadingDialog.dismissLoading();
                // Only a failure is reported. On success the dialog is just dismissed.
                if (e != null)
                    AppUtils.showError(GlobalMenuActivity.this, e);

            }
        });
    }

    private void showMenuFragment(Store store) {
        MenuFragment fragment = MenuFragment.newReadOnlyInstance(store);
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menuContainer, fragment, menuFragmentTag);
        // commitAllowingStateLoss lets the replace go through even if the load ends after the
        // activity's state was saved. The trade-off is that this transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    private void showStoreSearch() {
        StoreFragmentBase fragment = AppUtils.createStoreSearchFragment();
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String readOnlyHomeFragment = "ReadOnlyStoreHomeFrag";
        transaction.replace(R.id.menuContainer, fragment, readOnlyHomeFragment);
        // Unlike the menu, the search goes on the back stack, under the same tag that
        // onBackPressed uses to find it before popping it back to the menu.
        transaction.addToBackStack(readOnlyHomeFragment);
        transaction.commit();
    }

    @OnClick
    public void findStoreBtnClicked() {
        showStoreSearch();
        findStoreButton.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldUseStatusBarStyle() {
        return true;
    }

    /// MARK: Activity

    @Override
    public void onBackPressed() {
        // Must stay equal to the tag used in showStoreSearch.
        String readOnlyHomeFragment = "ReadOnlyStoreHomeFrag";
        // This is null while the menu is showing, and in that case the default back behaviour
        // below runs.
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(readOnlyHomeFragment);
        boolean handled = fragment != null && fragment.onBackPressed();
        if (fragment != null && !handled) {
            // There was a fragment, but was unable to handle the back press.
            // Pop the current fragment.
            getSupportFragmentManager().popBackStackImmediate();
            // Brings back the button hidden by findStoreBtnClicked, and resets the toolbar to
            // visible, without logo mode and with the menu title.
            findStoreButton.setVisibility(View.VISIBLE);
            setToolbarVisibility(View.VISIBLE);
            setLogoMode(false);
            showTitle();
            return;
        }
        // No fragment or fragment handled the back press
        if (!handled)
            super.onBackPressed();
    }
}
