/*
 * Converts a MigrationUser to and from an Android Parcel. writeToParcel and the CREATOR start a
 * fresh identity set or map for each top-level call. The static write and read share that set or
 * map with UserRelation$$Parcelable, so a relation instance that occurs twice is written once.
 * Fields are accessed directly because they are public. Read must consume them in the same order
 * write produced them.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MigrationUser$$Parcelable implements Parcelable, ParcelWrapper<MigrationUser> {
    public static final MigrationUserCreator CREATOR = new MigrationUserCreator();
    private MigrationUser migrationUser;

    public MigrationUser$$Parcelable(MigrationUser user) {
        migrationUser = user;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        MigrationUser$$Parcelable.write(migrationUser, parcel, flags, new HashSet());
    }

    public static void write(MigrationUser user, Parcel parcel, int flags, Set<Integer> identitySet) {
        // An instance already written is only referenced by its identity hash.
        int identityHashCode = System.identityHashCode(user);
        // The identity always comes first. A repeated instance writes only this int, and read
        // returns the object already in its map.
        parcel.writeInt(identityHashCode);

        if (!identitySet.contains(identityHashCode)) {
            identitySet.add(identityHashCode);
            // A null user has identity 0 and is followed by -1. A later null writes only the 0,
            // which read resolves to null without error.
            if (user == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Field order is a contract with read. Changing the order, or a field, on one side
                // alone misaligns every later value.
                parcel.writeString(user.birthday);
                parcel.writeString(user.firstName);
                parcel.writeString(user.lastName);
                parcel.writeString(user.zipCode);
                parcel.writeString(user.favouriteLocation);
                parcel.writeString(user.address);
                parcel.writeString(user.phone);
                // Both subscription flags are written as 1 or 0, and read treats only 1 as true.
                parcel.writeInt(user.pushNotificationSubscription ? 1 : 0);

                // A null list is written as -1. A non-null list is written as its size followed by
                // each element, and an empty list writes just 0.
                if (user.userRelations == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(user.userRelations.size());
                    for (UserRelation userRelation : user.userRelations) {
                        UserRelation$$Parcelable.write(userRelation, parcel, flags, identitySet);
                    }
                }

                parcel.writeInt(user.emailSubscription ? 1 : 0);
                parcel.writeString(user.email);
                parcel.writeString(user.anniversary);
            }
        }
    }

    public MigrationUser getParcel() {
        return migrationUser;
    }

    public static MigrationUser read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();

        // A stored null is accepted only for identity 0. A null under a nonzero identity raises
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            MigrationUser existing = (MigrationUser) identityMap.get(identity);
            if (existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existing;
        }

        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        } else {
            MigrationUser user = null;
            // The placeholder is overwritten with the new user before the relations are read, so a
            // relation that refers back to this user resolves to it.
            identityMap.put(identity, user);
            user = new MigrationUser();
            identityMap.put(identity, user);
            user.birthday = parcel.readString();
            user.firstName = parcel.readString();
            user.lastName = parcel.readString();
            user.zipCode = parcel.readString();
            user.favouriteLocation = parcel.readString();
            user.address = parcel.readString();
            user.phone = parcel.readString();
            user.pushNotificationSubscription = parcel.readInt() == 1;

            // A size of -1 leaves userRelations null, 0 gives an empty list, and 3 reads three
            // relations in order. Null and empty therefore stay distinct after a round trip.
            int userRelationsSize = parcel.readInt();
            List<UserRelation> userRelationList = null;

            if (userRelationsSize >= 0) {
                userRelationList = new ArrayList<>(userRelationsSize);
                for (int i = 0; i < userRelationsSize; i++)
                    userRelationList.add(UserRelation$$Parcelable.read(parcel, identityMap));
            }

            user.userRelations = userRelationList;
            user.emailSubscription = parcel.readInt() == 1;
            user.email = parcel.readString();
            user.anniversary = parcel.readString();

            return user;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final class MigrationUserCreator implements Parcelable.Creator<MigrationUser$$Parcelable> {
        public MigrationUser$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with a new identity map.
            return new MigrationUser$$Parcelable(MigrationUser$$Parcelable.read(parcel, new HashMap()));
        }

        public MigrationUser$$Parcelable[] newArray(int size) {
            return new MigrationUser$$Parcelable[size];
        }
    }
}
