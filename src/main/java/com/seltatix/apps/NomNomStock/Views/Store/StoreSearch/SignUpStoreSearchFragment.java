/*
 * Runs the store search as a step of sign-up. newInstance fixes the fragment's arguments, and
 * selectStore decides where registration goes next. A chosen store is saved as the favorite before
 * the next screen opens, and the isFacebook argument picks which registration screen that is.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.os.Bundle;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;
import com.seltatix.apps.NomNomStock.Views.SignUp.CompleteRegistrationActivity;
import com.seltatix.apps.NomNomStock.Views.SignUp.SignUpSecondActivity;
import com.seltatix.apps.NomNomStock.Views.Store.StoreFragmentBase;
import com.seltatix.apps.NomNomStock.Views.Welcome.WelcomeActivity;

public class SignUpStoreSearchFragment extends StoreSearchFragment {

  /**
   * Only isFacebook varies per caller. The flow is fixed to the Deals code, the order type to the
   * Unknown label and isFromSupportedLoc to true, so every sign-up instance carries the same
   * store-flow settings.
   */
  public static SignUpStoreSearchFragment newInstance(boolean isFacebookFlow) {
    SignUpStoreSearchFragment signUpStoreSearchFragment = new SignUpStoreSearchFragment();
    Bundle b = new Bundle();
    b.putBoolean("isFacebook", isFacebookFlow);
    b.putInt("StoreFlow", StoreFragmentBase.StoreFlow.Deals.code);
    b.putString("orderType", FulfillmentType.Unknown.label);
    b.putBoolean("isFromSupportedLoc", true);
    signUpStoreSearchFragment.setArguments(b);
    return signUpStoreSearchFragment;
  }

  /**
   * Returns false when the argument is absent. It throws if no arguments were set, so create the
   * fragment through newInstance.
   */
  private boolean isFacebookFlow() {
    return this.getArguments().getBoolean("isFacebook", false);
  }

  /**
   * With a store and the Facebook flag set, the store is saved and CompleteRegistrationActivity
   * opens. Without the flag, SignUpSecondActivity opens instead. A null store saves nothing and
   * returns to WelcomeActivity.
   */
  @Override
  public void selectStore(Store store) {
    if (store != null) {
      AppUtils.saveFavoriteStore(store);
      if (isFacebookFlow()) {
        ActivityLauncher.launch(getActivity(), CompleteRegistrationActivity.class);
      } else {
        ActivityLauncher.launch(getActivity(), SignUpSecondActivity.class);
      }
    } else {
      ActivityLauncher.launch(getActivity(), WelcomeActivity.class);
    }
  }
}
