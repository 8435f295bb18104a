/*
 * Moves one UserToken through an Android Parcel: an identity hash, then -1 for null or 1 followed
 * by the name and value strings. User$$Parcelable calls write and read with its own identity set
 * and map; writeToParcel and CREATOR start fresh ones when a token is parcelled alone.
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
 * Parcelable wrapper for UserToken; write and read keep the same field order.
 */
public class UserToken$$Parcelable implements Parcelable, ParcelWrapper<UserToken> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<UserToken$$Parcelable> CREATOR = new Parcelable.Creator<UserToken$$Parcelable>() {
        @Override
        public UserToken$$Parcelable createFromParcel(Parcel parcel) {
            return new UserToken$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public UserToken$$Parcelable[] newArray(int size) {
            return new UserToken$$Parcelable[size];
        }
    };

    private UserToken userToken$$0;

    public UserToken$$Parcelable(UserToken userToken) {
        this.userToken$$0 = userToken;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(UserToken userToken, Parcel parcel, int flags, Set<Integer> identitySet) {
        // The same token instance listed twice under one user writes this hash alone the second
        // time, and read returns the instance read the first time.
        int identity = System.identityHashCode(userToken);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (userToken == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // Name before value; read takes them back in the same order.
        parcel.writeString(userToken.getName());
        parcel.writeString(userToken.getValue());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static UserToken read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UserToken) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        identityMap.put(identity, null);
        // Both strings are read before the token exists, because the name can only be set through
        // the constructor; the identity holds the null placeholder meanwhile, which is harmless
        // since strings are not looked up by identity.
        String nameValue = parcel.readString();
        String valueValue = parcel.readString();
        UserToken userToken = new UserToken(nameValue, valueValue);
        // From here a later bare hash for this identity returns this token.
        identityMap.put(identity, userToken);
        return userToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public UserToken getParcel() {
        return this.userToken$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh set, so tracking covers only this token when it is parcelled on its own.
        write(this.userToken$$0, parcel, flags, new HashSet<Integer>());
    }
}
