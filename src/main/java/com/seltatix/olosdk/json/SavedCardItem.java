package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.CreditCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card the user saved on file, listed under a billing scheme's "accounts".
 */
public class SavedCardItem {
    public long accountId;
    public String cardType;
    public String cardSuffix;
    public String description;

    /**
     * "accountid" is required. The card type is "cardtype" when sent, otherwise "accounttype";
     * suffix and description stay null when absent.
     */
    public SavedCardItem(JSONObject data) throws JSONException {
        // Required, since a saved card is paid by its account id alone.
        this.accountId = data.getLong("accountid");
        // "cardtype" wins when both keys are sent. With neither, the type stays null.
        if (!data.isNull("cardtype")) {
            this.cardType = data.getString("cardtype");
        } else if (!data.isNull("accounttype")) {
            this.cardType = data.getString("accounttype");
        }
        if (!data.isNull("cardsuffix")) {
            this.cardSuffix = data.getString("cardsuffix");
        }
        if (!data.isNull("description")) {
            this.description = data.getString("description");
        }
    }

    /**
     * A saved card is paid by its account id, so no CVV or expiry is carried over; its number is
     * not known and stays empty, so that it matches no new card's number.
     */
    public CreditCard toCreditCard() {
        // CVV and expiry are never set on the returned card.
        CreditCard card = new CreditCard();
        card.setCardnumber("");
        card.setAccountId(this.accountId);
        card.setCardType(this.cardType);
        card.setCardSuffix(this.cardSuffix);
        card.setDescription(this.description);
        return card;
    }
}
