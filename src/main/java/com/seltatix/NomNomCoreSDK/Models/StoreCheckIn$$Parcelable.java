/*
 * Moves a StoreCheckIn across an Android Parcel. writeToParcel starts the static write with a new
 * identity set, and CREATOR starts the static read with a new identity map. The stream holds the
 * identity int, a 1 or -1 marker, then the check-in id and store id as longs, store name, store
 * code and status as strings, the receipt amount as a double, and the creation date. write reads
 * these through the getters and read sets them through the setters in the same order.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper for StoreCheckIn; write and read keep the same field order.
 */
public class StoreCheckIn$$Parcelable implements Parcelable, ParcelWrapper<StoreCheckIn> {

    /**
     * Android finds this static field by name to recreate the wrapper.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<StoreCheckIn$$Parcelable> CREATOR = new Parcelable.Creator<StoreCheckIn$$Parcelable>() {
        @Override
        public StoreCheckIn$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreCheckIn$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public StoreCheckIn$$Parcelable[] newArray(int size) {
            return new StoreCheckIn$$Parcelable[size];
        }
    };

    /**
     * The check-in this wrapper carries, possibly null.
     */
    private StoreCheckIn storeCheckIn$$0;

    public StoreCheckIn$$Parcelable(StoreCheckIn storeCheckIn) {
        this.storeCheckIn$$0 = storeCheckIn;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(StoreCheckIn storeCheckIn, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(storeCheckIn);
        parcel.writeInt(identity);
        // A repeat within one pass writes only its identity. read relies on having seen that
        // identity earlier in the same stream.
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        // The null check comes after the identity is written, so a null check-in is stored as 0
        // then -1.
        if (storeCheckIn == null) {
            parcel.writeInt(-1);
            return;
        }
        // The 1 only needs to differ from -1, since read compares against -1 alone.
        parcel.writeInt(1);
        parcel.writeLong(storeCheckIn.getCheckInId());
        parcel.writeLong(storeCheckIn.getStoreId());
        parcel.writeString(storeCheckIn.getStoreName());
        parcel.writeString(storeCheckIn.getStoreCode());
        parcel.writeString(storeCheckIn.getStatus());
        // Written with writeDouble to match readDouble in read. The two widths must agree, or
        // every field after this one shifts.
        parcel.writeDouble(storeCheckIn.getReceiptAmount());
        // The date is serialized; a null createdAt travels as null.
        parcel.writeSerializable(storeCheckIn.getCreatedAt());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static StoreCheckIn read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // The non-zero test lets a second null, whose identity is 0 and whose entry is null,
            // come back as null rather than as a loop error.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoreCheckIn) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // Marks the identity as being built. The instance replaces it on the next line before any
        // field is read.
        identityMap.put(identity, null);
        StoreCheckIn storeCheckIn = new StoreCheckIn();
        identityMap.put(identity, storeCheckIn);
        storeCheckIn.setCheckInId(parcel.readLong());
        storeCheckIn.setStoreId(parcel.readLong());
        storeCheckIn.setStoreName(parcel.readString());
        storeCheckIn.setStoreCode(parcel.readString());
        storeCheckIn.setStatus(parcel.readString());
        storeCheckIn.setReceiptAmount(parcel.readDouble());
        // The cast matches writeSerializable of a Date in write.
        storeCheckIn.setCreatedAt((Date) parcel.readSerializable());
        return storeCheckIn;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public StoreCheckIn getParcel() {
        return this.storeCheckIn$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.storeCheckIn$$0, parcel, flags, new HashSet<Integer>());
    }
}
