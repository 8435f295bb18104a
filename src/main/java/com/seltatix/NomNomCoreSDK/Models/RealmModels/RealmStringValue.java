package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmStringValueRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Wraps a single string so it can be stored as a Realm object.
 */
public class RealmStringValue extends RealmObject implements RealmStringValueRealmProxyInterface {
    private String value;

    public RealmStringValue() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmStringValue(String value) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$value(value);
    }

    public String getValue() {
        return realmGet$value();
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

}
