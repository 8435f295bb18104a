/*
 * Moves a Discount across an Android Parcel and back. writeToParcel passes the wrapped object to
 * the static write with a new identity set, and CREATOR passes the parcel to the static read with
 * a new identity map, so shared references are tracked within one pass only. Both sides follow one
 * layout: the identity int, a 1 or -1 marker, then type, description and amount. Because write and
 * read take the set and the map as parameters, a caller can share one pass across several objects
 * and write a repeated one only once.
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
 * Parcelable wrapper for Discount; write and read keep the same field order.
 */
public class Discount$$Parcelable implements Parcelable, ParcelWrapper<Discount> {

    /**
     * Android finds this public static field by name when it rebuilds the wrapper on the receiving
     * side.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Discount$$Parcelable> CREATOR = new Parcelable.Creator<Discount$$Parcelable>() {
        @Override
        public Discount$$Parcelable createFromParcel(Parcel parcel) {
            return new Discount$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public Discount$$Parcelable[] newArray(int size) {
            return new Discount$$Parcelable[size];
        }
    };

    /**
     * The wrapped Discount. It may be null, which write stores as the -1 marker.
     */
    private Discount discount$$0;

    public Discount$$Parcelable(Discount discount) {
        this.discount$$0 = discount;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(Discount discount, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(discount);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        // A null Discount has identity hash 0. The first null in a pass writes 0 then -1, and any
        // later null writes only 0.
        if (discount == null) {
            parcel.writeInt(-1);
            return;
        }
        // Discount's fields are public and are read directly here and in read. Renaming or
        // reordering them means changing both methods in the same order.
        parcel.writeInt(1);
        parcel.writeString(discount.type);
        parcel.writeString(discount.description);
        parcel.writeDouble(discount.amount);
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static Discount read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // Identity 0, the hash of null, stays mapped to null on purpose, so a repeated null
            // returns null instead of throwing.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Discount) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The null placeholder marks this identity as in progress until the instance is stored on
        // the next line.
        identityMap.put(identity, null);
        Discount discount = new Discount();
        identityMap.put(identity, discount);
        discount.type = parcel.readString();
        discount.description = parcel.readString();
        discount.amount = parcel.readDouble();
        return discount;
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so the flag is 0.
        return 0;
    }

    @Override
    public Discount getParcel() {
        return this.discount$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.discount$$0, parcel, flags, new HashSet<Integer>());
    }
}
