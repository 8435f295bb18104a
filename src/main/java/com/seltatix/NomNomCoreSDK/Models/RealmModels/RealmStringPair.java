/*
 * Realm object holding a pair of strings keyed by first. The no-arg constructor defaults both
 * values to empty strings, and the two-argument constructor stores what it is given. The getters
 * read through the realmGet$ accessors.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;
import io.realm.RealmStringPairRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm object holding two strings.
 */
public class RealmStringPair extends RealmObject implements RealmStringPairRealmProxyInterface {
    /**
     * first is the primary key, so two pairs with the same first string share one key.
     */
    @PrimaryKey
    private String first;
    private String second;

    public RealmStringPair() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both values default to "" rather than null.
        realmSet$first("");
        realmSet$second("");
    }

    public RealmStringPair(String first, String second) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.realmSet$first(first);
        this.realmSet$second(second);
    }

    public String getFirst() {
        return realmGet$first();
    }

    public String getSecond() {
        return realmGet$second();
    }

    // Accessors required by the Realm proxy interface.
    public void realmSet$first(String first) {
        this.first = first;
    }

    @Override
    public void realmSet$second(String second) {
        this.second = second;
    }

    @Override
    public String realmGet$first() {
        return first;
    }

    @Override
    public String realmGet$second() {
        return second;
    }


}
