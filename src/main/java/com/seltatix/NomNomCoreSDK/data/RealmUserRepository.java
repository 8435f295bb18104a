/*
 * Stores the user in the default Realm and reads it back. getCurrentUser throws
 * UserNotAuthenticated when no user row exists. Each method opens and closes its own Realm.
 */
package com.seltatix.NomNomCoreSDK.data;

import com.seltatix.NomNomCoreSDK.Errors.UserNotAuthenticated;
import com.seltatix.NomNomCoreSDK.Models.RealmModels.RealmUser;
import com.seltatix.NomNomCoreSDK.Models.User;
import com.seltatix.NomNomCoreSDK.services.UserService;

import io.realm.Realm;

public abstract class RealmUserRepository implements UserService {
    /**
     * Upserts by primary key; any other stored user rows stay.
     */
    @Override
    public void saveUser(User user) throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(new RealmUser(user));
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public User getCurrentUser() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        // When several users are stored, findFirst takes the first; when none is stored, the Realm
        // is closed before throwing.
        RealmUser realmUser = realm.where(RealmUser.class).findFirst();
        if (realmUser == null) {
            realm.close();
            throw new UserNotAuthenticated();
        }
        // Converted before close, since the managed row becomes unreadable afterwards.
        User user = realmUser.toUser();
        realm.close();
        return user;
    }

    @Override
    public void clearCache() throws Exception {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // After both deletes, the user table is empty however many rows it held.
                RealmUser realmUser = realm.where(RealmUser.class).findFirst();
                if (realmUser != null) {
                    realmUser.deleteFromRealm();
                }
                realm.where(RealmUser.class).findAll().deleteAllFromRealm();
            }
        });
        realm.close();
    }
}
