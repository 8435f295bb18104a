/*
 * Gson model of the promo tile config. It holds a list of cards tagged by type, and each getter
 * returns the first card whose type is "logged_in" or "guest".
 */
package com.seltatix.apps.NomNomStock.Model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PromoTile {
    @SerializedName("title") public String title;
    @SerializedName("learn_more_link") public String learnMoreLink;
    @SerializedName("learn_more_text") public String learnMoreText;
    /**
     * This empty default stays when the JSON has no card_info key, because the object is built
     * with the no-arg constructor.
     */
    @SerializedName("card_info") List<PromoCard> cardInfo = new ArrayList<>();
    @SerializedName("preprod_only") public boolean preprodOnly;

    public PromoTile() {
    }

    public PromoCard getLoggedInCard() {
        return findCard("logged_in");
    }

    public PromoCard getGuestCard() {
        return findCard("guest");
    }

    private PromoCard findCard(String type) {
        for (PromoCard card : cardInfo) {
            // Returns the first matching card, so later cards of the same type are ignored. It
            // returns null when no card matches.
            if (card.type.equals(type)) {
                return card;
            }
        }
        return null;
    }
}
