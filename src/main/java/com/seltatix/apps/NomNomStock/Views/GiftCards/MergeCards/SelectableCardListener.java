package com.seltatix.apps.NomNomStock.Views.GiftCards.MergeCards;

import com.seltatix.NomNomCoreSDK.Models.StoreValueCard;

/**
 * Host of a gift card list whose tiles can be selected: it is told of taps and says which cards
 * show as selected.
 */
public interface SelectableCardListener {

    /**
     * Called for each tap on a card tile.
     */
    void onCardClicked(StoreValueCard card);

    /**
     * Asked while a tile is drawn.
     */
    boolean isSelected(StoreValueCard card);

}
