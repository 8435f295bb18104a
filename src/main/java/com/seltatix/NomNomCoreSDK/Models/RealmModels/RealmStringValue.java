package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmStringValueRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Wraps a single string so it can be stored as a Realm object. a sets the value and b reads it.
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
        a(value);
    }

    public String getValue() {
        return b();
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public void a(String value) {
        this.value = value;
    }

    @Override
    public String b() {
        return value;
    }

}
