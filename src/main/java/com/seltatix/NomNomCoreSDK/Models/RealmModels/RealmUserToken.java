/*
 * Realm child object for a named token value, keyed by name. The constructor copies name and value
 * from a UserToken, and toUserToken passes them back into a new UserToken.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.UserToken;

import io.realm.RealmObject;
import io.realm.RealmUserTokenRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed copy of a UserToken.
 */
public class RealmUserToken extends RealmObject implements RealmUserTokenRealmProxyInterface {
    /**
     * name is the primary key, so tokens that share a name share one key.
     */
    @PrimaryKey
    private String name;
    private String value;

    public RealmUserToken() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * userToken must be non-null, since its getters are called with no check.
     */
    public RealmUserToken(UserToken userToken) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$name(userToken.getName());
        realmSet$value(userToken.getValue());
    }

    public UserToken toUserToken() {
        // Arguments go in the order name, then value, into the UserToken constructor.
        return new UserToken(realmGet$name(), realmGet$value());
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$value(String value) {
        this.value = value;
    }

    @Override
    public String realmGet$value() {
        return value;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

}
