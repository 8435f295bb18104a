package com.seltatix.olosdk.json;

import com.seltatix.NomNomCoreSDK.Models.Basket;
import com.seltatix.NomNomCoreSDK.Models.BasketTransfer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply of a basket transfer to another store: the moved basket and the products the new store
 * could not take.
 */
public class BasketTransferResponse {
    public BasketResponse basket;
    public String[] itemsNotTransferred;

    /**
     * "basket" is required; "itemsnottransferred" may be absent or null, which gives an empty list.
     * Each item left behind is kept by its product name.
     */
    public BasketTransferResponse(JSONObject data) throws JSONException {
        this.basket = new BasketResponse(data.getJSONObject("basket"));
        // Starts empty, so callers never see null; it is replaced only when the key holds an
        // array.
        this.itemsNotTransferred = new String[0];
        if (!data.isNull("itemsnottransferred")) {
            JSONArray items = data.getJSONArray("itemsnottransferred");
            this.itemsNotTransferred = new String[items.length()];
            for (int i = 0; i < items.length(); i++) {
                // Each entry must be an object with a "name"; a bare string or a missing name
                // throws and fails the whole reply.
                this.itemsNotTransferred[i] = items.getJSONObject(i).getString("name");
            }
        }
    }

    /**
     * The moved basket keeps the previous basket's client-only state (see
     * BasketResponse.toBasketWithFavorites).
     */
    public BasketTransfer toBasketWithFavorites(Basket prevBasket) {
        BasketTransfer transfer = new BasketTransfer();
        transfer.basket = this.basket.toBasketWithFavorites(prevBasket);
        // The same array is handed on, not a copy, so a change made through the transfer shows
        // here too.
        transfer.itemsNotTransferred = this.itemsNotTransferred;
        return transfer;
    }
}
