/*
 * Realm child object for one UserRelation, held in RealmUser's relation list. It has no primary
 * key, so identical entries can appear more than once. The constructor copies relation, name,
 * birthday and id, and toUserRelation copies the same four back into a new UserRelation.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.UserRelation;

import io.realm.RealmObject;
import io.realm.RealmUserRelationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed copy of a UserRelation.
 */
public class RealmUserRelation extends RealmObject implements RealmUserRelationRealmProxyInterface {
    private String relation;
    private String name;
    private String birthday;
    /**
     * A plain int field, not a key, so it defaults to 0 when unset and duplicates are allowed.
     */
    private int id;

    public RealmUserRelation() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * userRelation must be non-null, since its getters are called with no check.
     */
    public RealmUserRelation(UserRelation userRelation) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$relation(userRelation.getRelation());
        realmSet$name(userRelation.getName());
        realmSet$birthday(userRelation.getBirthday());
        realmSet$id(userRelation.getId());
    }

    /**
     * Reads through the realmGet$ accessors directly, because the class has no public getters.
     * This also lets a proxy subclass supply stored values.
     */
    public UserRelation toUserRelation() {
        UserRelation userRelation = new UserRelation();
        userRelation.setName(this.realmGet$name());
        userRelation.setRelation(this.realmGet$relation());
        userRelation.setBirthday(this.realmGet$birthday());
        userRelation.setId(this.realmGet$id());
        return userRelation;
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public void realmSet$relation(String relation) {
        this.relation = relation;
    }

    @Override
    public String realmGet$relation() {
        return relation;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    public String realmGet$birthday() {
        return birthday;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public int realmGet$id() {
        return id;
    }
}
