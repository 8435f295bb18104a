/*
 * Saves a FavoriteOrder in Realm, keyed by its favoriteOrderId, and rebuilds a FavoriteOrder from
 * a saved row. The constructor copies the id, name, vendor id and vendor name, the disabled and
 * online flags, and the store id when a store is attached. toFavoriteOrder restores all of these
 * except the store, so the stored store id can be read only through getStoreId.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;

import io.realm.RealmObject;
import io.realm.RealmFavoriteOrderRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

public class RealmFavoriteOrder extends RealmObject implements RealmFavoriteOrderRealmProxyInterface {
    /**
     * Primary key copied from order.favoriteOrderId, so two orders with the same id share one key.
     */
    @PrimaryKey
    private long favoriteOrderId;
    private String name;
    private long vendorId;
    /**
     * Stays at 0 when the source order has no store.
     */
    private long storeId;
    private String vendorName;
    private boolean disabled;
    private boolean online;

    /**
     * No-argument constructor for Realm; the key and ids start at 0.
     */
    public RealmFavoriteOrder() {
    }

    public RealmFavoriteOrder(final FavoriteOrder order) {
        // The key goes through setFavoriteOrderId, which writes the field directly; the other
        // values go through the realmSet$ accessors.
        setFavoriteOrderId(order.favoriteOrderId);
        realmSet$name(order.name);
        realmSet$vendorId(order.vendorId);
        realmSet$vendorName(order.vendorName);
        realmSet$disabled(order.disabled);
        realmSet$online(order.online);
        // The store is optional. When order.store is null, storeId keeps its default of 0, which
        // cannot be told apart from a store whose id is 0.
        if (order.store != null) {
            realmSet$storeId(order.store.getStoreId());
        }
    }

    public FavoriteOrder toFavoriteOrder() {
        // The returned order gets no store object; a caller that needs the store must find it from
        // getStoreId().
        FavoriteOrder order = new FavoriteOrder();
        order.favoriteOrderId = getFavoriteOrderId();
        order.name = getName();
        order.vendorId = getVendorId();
        order.vendorName = getVendorName();
        order.disabled = isDisabled();
        order.online = isOnline();
        return order;
    }

    public long getFavoriteOrderId() {
        return realmGet$favoriteOrderId();
    }

    public String getName() {
        return realmGet$name();
    }

    public long getVendorId() {
        return realmGet$vendorId();
    }

    public String getVendorName() {
        return realmGet$vendorName();
    }

    public boolean isDisabled() {
        return realmGet$disabled();
    }

    public boolean isOnline() {
        return realmGet$online();
    }

    public long getStoreId() {
        return realmGet$storeId();
    }

    public void setFavoriteOrderId(long id) {
        favoriteOrderId = id;
    }

    @Override
    public void realmSet$name(String str) {
        name = str;
    }

    @Override
    public void realmSet$disabled(boolean flag) {
        disabled = flag;
    }

    @Override
    public void realmSet$vendorId(long id) {
        vendorId = id;
    }

    @Override
    public void realmSet$vendorName(String str) {
        vendorName = str;
    }

    @Override
    public void realmSet$online(boolean flag) {
        online = flag;
    }

    @Override
    public void realmSet$storeId(long id) {
        storeId = id;
    }

    @Override
    public long realmGet$favoriteOrderId() {
        return favoriteOrderId;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public long realmGet$vendorId() {
        return vendorId;
    }

    @Override
    public String realmGet$vendorName() {
        return vendorName;
    }

    @Override
    public boolean realmGet$disabled() {
        return disabled;
    }

    @Override
    public boolean realmGet$online() {
        return online;
    }

    @Override
    public long realmGet$storeId() {
        return storeId;
    }
}
