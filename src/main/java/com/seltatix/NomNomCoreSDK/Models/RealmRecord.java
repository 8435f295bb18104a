/*
 * A Realm-stored record of five strings, a long and an int, with no public getters or setters
 * beyond the realmGet$ and realmSet$ pairs, so callers read and write it only through those
 * methods.
 */
package com.seltatix.NomNomCoreSDK.Models;

import io.realm.RealmObject;
import io.realm.RealmRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted record whose accessors come from its Realm proxy interface; each one maps to exactly
 * one field.
 */
public class RealmRecord extends RealmObject implements RealmRecordRealmProxyInterface {

    /**
     * All five string fields start as null.
     */
    private String name;

    private String code;

    private String value;

    private String label;

    private String note;

    /**
     * timestamp is a long whose unit this class does not set; it defaults to 0.
     */
    private long timestamp;

    /**
     * sortOrder is an int stored as given; nothing in this class orders records by it.
     */
    private int sortOrder;

    /**
     * Injects the Realm object context when this instance is a managed proxy, and does nothing
     * otherwise.
     */
    public RealmRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$code() {
        return code;
    }

    @Override
    public void realmSet$code(String code) {
        this.code = code;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String realmGet$label() {
        return label;
    }

    @Override
    public void realmSet$label(String label) {
        this.label = label;
    }

    @Override
    public String realmGet$note() {
        return note;
    }

    @Override
    public void realmSet$note(String note) {
        this.note = note;
    }

    @Override
    public int realmGet$sortOrder() {
        return sortOrder;
    }

    @Override
    public void realmSet$sortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }
}
