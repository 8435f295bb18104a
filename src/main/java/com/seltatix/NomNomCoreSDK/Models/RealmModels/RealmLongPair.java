/*
 * Stores two long values as a Realm object. The second value has read and write accessors; the
 * first has a read accessor only.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import io.realm.RealmObject;

@SuppressWarnings("WeakerAccess")
public class RealmLongPair extends RealmObject {
    private long first;
    private long second;

    public RealmLongPair() {
    }
    public long readFirst() {
        return first;
    }

    public void writeSecond(long second) {
        this.second = second;
    }
    public long readSecond() {
        return second;
    }
}
