package com.seltatix.NomNomCoreSDK.Models;

import io.realm.RealmObject;
import io.realm.RealmRecordRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Persisted record whose accessors come from the df interface under short names; each one maps to
 * exactly one field.
 */
public class RealmRecord extends RealmObject implements RealmRecordRealmProxyInterface {

    private String name;

    private String code;

    private String value;

    private String label;

    private String note;

    private long timestamp;

    private int sortOrder;

    /**
     * A proxy must run its hook at construction, before any accessor is used.
     */
    public RealmRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String a() {
        return name;
    }

    @Override
    public void a(String name) {
        this.name = name;
    }

    @Override
    public String b() {
        return code;
    }

    @Override
    public void b(String code) {
        this.code = code;
    }

    @Override
    public long c() {
        return timestamp;
    }

    /**
     * The overloads a(String), a(long) and a(int) all share one name, so the argument type alone
     * picks the field.
     */
    @Override
    public void a(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String d() {
        return label;
    }

    @Override
    public void c(String label) {
        this.label = label;
    }

    @Override
    public String e() {
        return note;
    }

    @Override
    public void d(String note) {
        this.note = note;
    }

    @Override
    public int f() {
        return sortOrder;
    }

    @Override
    public void a(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public String g() {
        return value;
    }

    @Override
    public void e(String value) {
        this.value = value;
    }
}
