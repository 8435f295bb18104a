/*
 * Entry screen for sending a gift card, with two paths. Buying a new card opens the design picker
 * for a result. Transferring an existing card opens the card picker only when the cached card list
 * is non-empty, and shows an alert otherwise. Each path has a button handler and a layout handler
 * that calls it. A purchase result carrying a "card" extra leads to the purchase success screen.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;
import com.seltatix.NomNomCoreSDK.events.DataSource;
import com.seltatix.NomNomCoreSDK.managers.StoreValueCardManager;
import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

import org.parceler.Parcels;

import java.util.List;

public class SendGiftCardActivity extends ToolbarActivity {
	/**
	 * Request code for the design picker; onActivityResult acts only on results carrying this
	 * code.
	 */
	final int PURCHASE_CARD_CODE = 234;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_gift_card_overview);
		ButterKnife.bind(this);

		setToolbarTitle(getString(R.string.giftCardSendTitle));
	}

	@Override
	protected boolean shouldShowCloseButton() {
		return true;
	}

	@OnClick
	void buyCardPressed() {
		ActivityLauncher.launch(this, SelectGiftCardDesignActivity.class, null, PURCHASE_CARD_CODE);
	}

	@OnClick
	void buyGiftCardLayout() {
		buyCardPressed();
	}

	@OnClick
	void transferExistingCardPressed() {
		if (hasStoredCards()) {
			ActivityLauncher.launch(this, SelectTransferCardActivity.class);
		} else {
			AlertUtils.showAlert(this, getString(R.string.giftCardSendNoCards));
		}
	}

	@OnClick
	void transferLayoutPressed() {
		transferExistingCardPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result with null data, another request code, or a code other than RESULT_OK opens
		// nothing.
		if (data != null) {
			if (requestCode == PURCHASE_CARD_CODE) {
				if (resultCode == RESULT_OK) {
					StoreValueCard card;
					card = Parcels.unwrap(data.getParcelableExtra("card"));
					GiftCardPurchaseSuccessActivity.launch(this, card);
				}
			}
		}
	}

	private boolean hasStoredCards() {
		try {
			// Reads cached data only. A null list, an empty list or any exception all count as
			// having no cards.
			List<StoreValueCard> storeValueCards = StoreValueCardManager.getInstance().getCards(DataSource.CachedData);
			return storeValueCards != null && !storeValueCards.isEmpty();
		} catch (Exception ex) {
			return false;
		}
	}
}
