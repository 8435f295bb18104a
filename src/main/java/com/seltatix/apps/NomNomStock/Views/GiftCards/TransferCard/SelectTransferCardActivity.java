/*
 * Reuses the card-management screen in transfer mode: it sets its own toolbar title, reports
 * isTransferring as true and adds no options menu items. On a successful result carrying a "card"
 * extra, it opens the purchase success screen for that card.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.content.Intent;
import android.view.Menu;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.GiftCards.ManageCards.ManageCardsActivity;

import org.parceler.Parcels;

public class SelectTransferCardActivity extends ManageCardsActivity {

  @Override
  protected void setupToolbar() {
    super.setupToolbar();
    setToolbarTitle(getString(R.string.giftCardSelectTitle));
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results without data, or with a code other than RESULT_OK, are ignored; the request code is
    // not checked here.
    if (data != null) {
      if (resultCode == RESULT_OK) {
        StoreValueCard card;
        card = Parcels.unwrap(data.getParcelableExtra("card"));
        GiftCardPurchaseSuccessActivity.launch(this, card);
      }
    }
  }

  @Override
  protected boolean isTransferring() {
    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return true;
  }
}
