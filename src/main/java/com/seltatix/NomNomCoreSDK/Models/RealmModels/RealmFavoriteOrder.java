package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.FavoriteOrder;

import io.realm.RealmObject;
import io.realm.RealmFavoriteOrderRealmProxyInterface;
import io.realm.annotations.PrimaryKey;

/**
 * Realm-persisted copy of a FavoriteOrder with the store id kept beside it.
 */
public class RealmFavoriteOrder extends RealmObject implements RealmFavoriteOrderRealmProxyInterface {
    @PrimaryKey
    private long favoriteOrderId;
    private String name;
    private long vendorId;
    private long storeId;
    private String vendorName;
    private boolean disabled;
    private boolean online;

    public RealmFavoriteOrder() {
    }

    public RealmFavoriteOrder(final FavoriteOrder order) {
        setFavoriteOrderId(order.favoriteOrderId);
        a(order.name);
        // b(long) stores vendorId and c(long) storeId; b(String) and b(boolean) are vendorName and
        // online.
        b(order.vendorId);
        b(order.vendorName);
        a(order.disabled);
        b(order.online);
        // A missing store leaves storeId at the long default of 0 rather than failing.
        if (order.store != null) {
            c(order.store.getStoreId());
        }
    }

    /**
     * storeId is stored but not copied back, so the returned FavoriteOrder has no store set.
     */
    public FavoriteOrder toFavoriteOrder() {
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
        return i();
    }

    public String getName() {
        return j();
    }

    public long getVendorId() {
        return k();
    }

    public String getVendorName() {
        return l();
    }

    public boolean isDisabled() {
        return m();
    }

    public boolean isOnline() {
        return n();
    }

    public long getStoreId() {
        return o();
    }

    public void setFavoriteOrderId(long id) {
        favoriteOrderId = id;
    }

    @Override
    public void a(String str) {
        name = str;
    }

    @Override
    public void a(boolean flag) {
        disabled = flag;
    }

    @Override
    public void b(long id) {
        vendorId = id;
    }

    @Override
    public void b(String str) {
        vendorName = str;
    }

    @Override
    public void b(boolean flag) {
        online = flag;
    }

    @Override
    public void c(long id) {
        storeId = id;
    }

    @Override
    public long i() {
        return favoriteOrderId;
    }

    @Override
    public String j() {
        return name;
    }

    @Override
    public long k() {
        return vendorId;
    }

    @Override
    public String l() {
        return vendorName;
    }

    @Override
    public boolean m() {
        return disabled;
    }

    @Override
    public boolean n() {
        return online;
    }

    @Override
    public long o() {
        return storeId;
    }
}
