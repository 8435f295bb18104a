package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import com.seltatix.NomNomCoreSDK.Models.UserToken;

import io.realm.RealmObject;
import io.realm.RealmUserTokenRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

/**
 * Realm-backed copy of a UserToken. a sets name and b(String) sets value, while b() reads name and
 * c() reads value.
 */
public class RealmUserToken extends RealmObject implements RealmUserTokenRealmProxyInterface {
    @PrimaryKey
    private String name;
    private String value;

    public RealmUserToken() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmUserToken(UserToken userToken) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        a(userToken.getName());
        b(userToken.getValue());
    }

    public UserToken toUserToken() {
        // The UserToken constructor is called with name first and value second.
        return new UserToken(b(), c());
    }

    // Accessors required by the Realm proxy interface.
    @Override
    public String b() {
        return name;
    }

    @Override
    public void b(String value) {
        this.value = value;
    }

    @Override
    public String c() {
        return value;
    }

    public void a(String name) {
        this.name = name;
    }

}
