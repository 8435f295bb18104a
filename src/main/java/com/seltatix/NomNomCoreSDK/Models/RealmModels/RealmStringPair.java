package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmStringPairRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm object holding two strings. a and b set first and second, and c and d read them back.
 */
public class RealmStringPair extends RealmObject implements RealmStringPairRealmProxyInterface {
    @PrimaryKey
    private String first;
    private String second;

    public RealmStringPair() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The no-argument constructor starts both values as empty strings rather than null.
        a("");
        b("");
    }

    public RealmStringPair(String first, String second) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.a(first);
        this.b(second);
    }

    public String getFirst() {
        return c();
    }

    public String getSecond() {
        return d();
    }

    // Accessors required by the Realm proxy interface.
    public void a(String first) {
        this.first = first;
    }

    @Override
    public void b(String second) {
        this.second = second;
    }

    @Override
    public String c() {
        return first;
    }

    @Override
    public String d() {
        return second;
    }


}
