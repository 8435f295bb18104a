package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

/**
 * Result of moving a basket to another store: the new basket and the names of the items that
 * could not be moved.
 */
@Parcel
public class BasketTransfer {
    public Basket basket;
    public String[] itemsNotTransferred;

    /**
     * Parceler needs this no-argument constructor to rebuild the transfer from a parcel.
     */
    public BasketTransfer() {
    }
}
