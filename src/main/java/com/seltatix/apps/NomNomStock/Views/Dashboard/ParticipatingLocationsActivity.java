/*
 * Hosts a sign-up store search for participating locations. It is launched for a result with
 * request code 8100 and an isFacebook flag in the extras. On create it hides the toolbar and puts
 * a SignUpStoreSearchFragment, built with that flag, into the container. It also shows the
 * fragment container and hides the locations container. Back presses, including the cancel button,
 * go to the fragment first and only reach the activity when the fragment does not handle them.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.SignUpStoreSearchFragment;
import com.seltatix.apps.NomNomStock.Views.Store.StoreSearch.StoreSearchFragment;

public class ParticipatingLocationsActivity extends ToolbarActivity {

  @BindView(R.id.container)
  View container;
  @BindView(R.id.fragmentContainer)
  View fragmentContainer;
  @BindView(R.id.locationsContainer)
  View locationsContainer;
  StoreSearchFragment storeSearchFragment;

  public static void start(Activity activity, boolean isFacebook) {
    // A null or finishing caller launches nothing.
    if (activity == null || activity.isFinishing()) {
      return;
    }
    Bundle passedArgs = new Bundle();
    passedArgs.putBoolean("isFacebook", isFacebook);
    ActivityLauncher.launch(activity, ParticipatingLocationsActivity.class, passedArgs,
        8100);
  }

  private boolean isFacebookFlow() {
    Bundle extras = ActivityLauncher.getExtras(this);
    // Defaults to false when the flag is absent.
    return extras.getBoolean("isFacebook", false);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_participating_locations);
    ButterKnife.bind(this);
    setToolbarVisibility(View.GONE);
    showStoreSearch();
  }

  public void showStoreSearch() {
    fragmentContainer.setVisibility(View.VISIBLE);
    locationsContainer.setVisibility(View.GONE);
    storeSearchFragment = SignUpStoreSearchFragment.newInstance(isFacebookFlow());

    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.container, storeSearchFragment);
    // Because the transaction is on the back stack, a back press that reaches super.onBackPressed
    // pops this fragment before the activity finishes.
    transaction.addToBackStack("SupportedLocationStoreSearchFragment");
    transaction.commit();
  }

  @Override
  public void onBackPressed() {
    if (storeSearchFragment != null) {
      if (!storeSearchFragment.onBackPressed()) {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.cancelButton)
  public void onCancelClicked() {
    onBackPressed();
  }
}
