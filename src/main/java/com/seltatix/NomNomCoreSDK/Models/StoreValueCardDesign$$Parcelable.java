/*
 * Moves a StoreValueCardDesign across an Android Parcel. writeToParcel sends the wrapped design to
 * the static write with a new identity set, and CREATOR sends the parcel to the static read with a
 * new identity map. The layout is the identity int, a 1 or -1 marker, the design id as a long,
 * then name, card type and background image URL as strings. write uses the design's getters and
 * read its setters, in the same order.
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
 * Parcelable wrapper for StoreValueCardDesign; write and read keep the same field order.
 */
public class StoreValueCardDesign$$Parcelable implements Parcelable, ParcelWrapper<StoreValueCardDesign> {

    /**
     * Android requires a public static CREATOR field on every Parcelable.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<StoreValueCardDesign$$Parcelable> CREATOR = new Parcelable.Creator<StoreValueCardDesign$$Parcelable>() {
        @Override
        public StoreValueCardDesign$$Parcelable createFromParcel(Parcel parcel) {
            return new StoreValueCardDesign$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public StoreValueCardDesign$$Parcelable[] newArray(int size) {
            return new StoreValueCardDesign$$Parcelable[size];
        }
    };

    /**
     * The design to carry. It may be null.
     */
    private StoreValueCardDesign storeValueCardDesign$$0;

    public StoreValueCardDesign$$Parcelable(StoreValueCardDesign storeValueCardDesign) {
        this.storeValueCardDesign$$0 = storeValueCardDesign;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(StoreValueCardDesign storeValueCardDesign, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(storeValueCardDesign);
        parcel.writeInt(identity);
        // Already-written designs are stored as their identity alone, so one design referenced
        // twice in a pass is written once.
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        // Null's identity hash is 0, so a null design is written as 0 then -1, and a second null
        // only as 0.
        if (storeValueCardDesign == null) {
            parcel.writeInt(-1);
            return;
        }
        // The marker is followed by exactly one long and three strings. read must consume the same
        // count and types, or any data after this object in the parcel is misread.
        parcel.writeInt(1);
        parcel.writeLong(storeValueCardDesign.getDesignId());
        parcel.writeString(storeValueCardDesign.getName());
        parcel.writeString(storeValueCardDesign.getCardType());
        parcel.writeString(storeValueCardDesign.getBackgroundImageUrl());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static StoreValueCardDesign read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A non-zero identity with a null entry is the placeholder set below, so seeing it
            // means this design is being read inside itself.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (StoreValueCardDesign) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The placeholder covers the gap until the new design is stored under its identity on the
        // next line.
        identityMap.put(identity, null);
        StoreValueCardDesign storeValueCardDesign = new StoreValueCardDesign();
        identityMap.put(identity, storeValueCardDesign);
        storeValueCardDesign.setDesignId(parcel.readLong());
        storeValueCardDesign.setName(parcel.readString());
        storeValueCardDesign.setCardType(parcel.readString());
        // The string reads follow the order of the writes in write: name, card type, background
        // image URL.
        storeValueCardDesign.setBackgroundImageUrl(parcel.readString());
        return storeValueCardDesign;
    }

    @Override
    public int describeContents() {
        // No file descriptors are included.
        return 0;
    }

    @Override
    public StoreValueCardDesign getParcel() {
        return this.storeValueCardDesign$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new identity set per call means sharing is tracked only within this one write.
        write(this.storeValueCardDesign$$0, parcel, flags, new HashSet<Integer>());
    }
}
