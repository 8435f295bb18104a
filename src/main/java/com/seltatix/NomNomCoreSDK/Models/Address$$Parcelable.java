/*
 * Turns an Address into Parcel data and back for Android. writeToParcel starts a pass with a new
 * identity set and CREATOR.createFromParcel starts one with a new identity map; both hand off to
 * the static write and read, which are public so a caller can share one set or map across a larger
 * pass. Per object the parcel holds the identity int, a presence int (1, or -1 for null), then
 * street, street2, city, state, zip and country as strings, so the two methods must list the
 * fields in the same order.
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
 * Parcelable wrapper for Address; write and read keep the same field order.
 */
public class Address$$Parcelable implements Parcelable, ParcelWrapper<Address> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<Address$$Parcelable> CREATOR = new Parcelable.Creator<Address$$Parcelable>() {
        @Override
        public Address$$Parcelable createFromParcel(Parcel parcel) {
            return new Address$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public Address$$Parcelable[] newArray(int size) {
            return new Address$$Parcelable[size];
        }
    };

    private Address address$$0;

    public Address$$Parcelable(Address address) {
        this.address$$0 = address;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(Address address, Parcel parcel, int flags, Set<Integer> identitySet) {
        // System.identityHashCode(null) is 0, so a null address goes out as 0 then -1, and any
        // later null in the same pass goes out as 0 alone.
        int identity = System.identityHashCode(address);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (address == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        parcel.writeString(address.getStreet());
        parcel.writeString(address.getStreet2());
        parcel.writeString(address.getCity());
        parcel.writeString(address.getState());
        parcel.writeString(address.getZip());
        parcel.writeString(address.getCountry());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static Address read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        // Example: after a null was read as 0 then -1, the map holds 0 to null, so a later 0 lands
        // here and returns null without throwing because the identity is 0.
        if (identityMap.containsKey(identity)) {
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Address) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The null placeholder marks this identity as being built until the instance below
        // replaces it.
        identityMap.put(identity, null);
        Address address = new Address();
        identityMap.put(identity, address);
        address.setStreet(parcel.readString());
        address.setStreet2(parcel.readString());
        address.setCity(parcel.readString());
        address.setState(parcel.readString());
        address.setZip(parcel.readString());
        address.setCountry(parcel.readString());
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Address getParcel() {
        return this.address$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new set per call means every writeToParcel writes the full object again.
        write(this.address$$0, parcel, flags, new HashSet<Integer>());
    }
}
