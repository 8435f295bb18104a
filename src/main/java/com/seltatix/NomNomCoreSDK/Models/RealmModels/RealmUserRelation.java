package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.UserRelation;

import io.realm.RealmObject;
import io.realm.RealmUserRelationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed copy of a UserRelation. The setter and getter letters do not line up: a(String)
 * sets relation but b() reads it, b(String) sets name but c() reads it, c(String) sets birthday
 * but d() reads it, and a(int) sets id but e() reads it.
 */
public class RealmUserRelation extends RealmObject implements RealmUserRelationRealmProxyInterface {
    private String relation;
    private String name;
    private String birthday;
    private int id;

    public RealmUserRelation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmUserRelation(UserRelation userRelation) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a(userRelation.getRelation());
        b(userRelation.getName());
        c(userRelation.getBirthday());
        a(userRelation.getId());
    }

    public UserRelation toUserRelation() {
        UserRelation userRelation = new UserRelation();
        // c() returns name and b() returns relation, matching the setters a and b in the
        // constructor.
        userRelation.setName(this.c());
        userRelation.setRelation(this.b());
        userRelation.setBirthday(this.d());
        userRelation.setId(this.e());
        return userRelation;
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public void a(String relation) {
        this.relation = relation;
    }

    @Override
    public String b() {
        return relation;
    }

    @Override
    public void b(String name) {
        this.name = name;
    }

    @Override
    public String c() {
        return name;
    }

    @Override
    public void c(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String d() {
        return birthday;
    }

    @Override
    public void a(int id) {
        this.id = id;
    }

    @Override
    public int e() {
        return id;
    }
}
