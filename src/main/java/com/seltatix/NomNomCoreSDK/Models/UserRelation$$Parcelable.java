/*
 * Moves one UserRelation through an Android Parcel with the same framing as the user wrapper: an
 * identity hash, then -1 for null or 1 followed by the id and three strings. User$$Parcelable
 * calls write and read directly with that user's identity set and map; writeToParcel and CREATOR
 * start fresh ones when a relation is parcelled alone.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for UserRelation; write and read keep the same field order.
 */
public class UserRelation$$Parcelable implements Parcelable, ParcelWrapper<UserRelation> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UserRelation$$Parcelable> CREATOR = new Parcelable.Creator<UserRelation$$Parcelable>() {
        @Override
        public UserRelation$$Parcelable createFromParcel(Parcel parcel) {
            return new UserRelation$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public UserRelation$$Parcelable[] newArray(int size) {
            return new UserRelation$$Parcelable[size];
        }
    };

    private UserRelation userRelation$$0;

    public UserRelation$$Parcelable(UserRelation userRelation) {
        this.userRelation$$0 = userRelation;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(UserRelation userRelation, Parcel parcel, int flags, Set<Integer> identitySet) {
        // A relation seen earlier in the same pass, such as the same instance listed twice by a
        // user, writes only this hash.
        int identity = System.identityHashCode(userRelation);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (userRelation == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // The id goes as an int before the strings; read takes it back with readInt first, so the
        // order here must match read exactly.
        parcel.writeInt(userRelation.getId());
        parcel.writeString(userRelation.getName());
        parcel.writeString(userRelation.getRelation());
        parcel.writeString(userRelation.getBirthday());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static UserRelation read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Only identity 0, the null reference, may sit in the map as null without raising the
            // loop error.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserRelation) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The placeholder is replaced by the new instance in the next steps, before any field is
        // read.
        identityMap.put(identity, null);
        UserRelation userRelation = new UserRelation();
        identityMap.put(identity, userRelation);
        userRelation.setId(parcel.readInt());
        userRelation.setName(parcel.readString());
        userRelation.setRelation(parcel.readString());
        userRelation.setBirthday(parcel.readString());
        return userRelation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserRelation getParcel() {
        return this.userRelation$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh set, so identity tracking covers only this relation when it is parcelled on its
        // own.
        write(this.userRelation$$0, parcel, flags, new HashSet<Integer>());
    }
}
