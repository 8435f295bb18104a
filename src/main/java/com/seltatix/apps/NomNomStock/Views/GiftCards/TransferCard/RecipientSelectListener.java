/*
 * Callback that receives the recipient string a user picks from a list.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.TransferCard;

public interface RecipientSelectListener {

	void onRecipientSelected(String recipient);

}
