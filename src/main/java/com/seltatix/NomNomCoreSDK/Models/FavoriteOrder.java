/*
 * A favourite order record that Parceler can parcel, holding ids, names, two flags and an optional
 * Store. Equality and hashing use only favoriteOrderId.
 */
package com.seltatix.NomNomCoreSDK.Models;

import org.parceler.Parcel;

@Parcel
public class FavoriteOrder {
    /**
     * Defaults to 0 when the no-argument constructor is used, as when the parcel reader builds an
     * instance before setting fields.
     */
    public long favoriteOrderId = 0;
    public String name;
    public long vendorId = 0;
    public String vendorName;
    public boolean disabled = false;
    public boolean online = false;
    /**
     * Left null by the six-argument constructor; only the seven-argument one sets it.
     */
    public Store store;

    public FavoriteOrder() {
    }

    /**
     * Leaves store null; otherwise identical to the constructor below.
     */
    public FavoriteOrder(long favoriteOrderId, String name, long vendorId, String vendorName, boolean disabled, boolean online) {
        this.favoriteOrderId = favoriteOrderId;
        this.name = name;
        this.vendorId = vendorId;
        this.vendorName = vendorName;
        this.disabled = disabled;
        this.online = online;
    }

    public FavoriteOrder(long favoriteOrderId, String name, long vendorId, String vendorName, boolean disabled, boolean online, Store store) {
        this.favoriteOrderId = favoriteOrderId;
        this.name = name;
        this.vendorId = vendorId;
        this.vendorName = vendorName;
        this.disabled = disabled;
        this.online = online;
        this.store = store;
    }

    public long getFavoriteOrderId() {
        return favoriteOrderId;
    }

    public String getName() {
        return name;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isOnline() {
        return online;
    }

    public Store getStore() {
        return store;
    }


    /**
     * Two orders with the same favoriteOrderId are equal even if name, vendor or store differ.
     * hashCode also depends only on the id, so hash-based collections treat them as the same.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FavoriteOrder)) return false;
        FavoriteOrder p = (FavoriteOrder) o;
        return p.favoriteOrderId == this.favoriteOrderId;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its upper and lower halves. For example, id 5
        // gives 5, and id 4294967296 (2^32) gives 1 because 0x100000001 truncates to 1.
        return (int) (favoriteOrderId ^ (favoriteOrderId >>> 32));
    }
}
