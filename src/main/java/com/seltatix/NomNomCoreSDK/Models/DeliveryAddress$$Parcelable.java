/*
 * Parcels a DeliveryAddress for Android. As in the other wrappers, writeToParcel and CREATOR start
 * a pass with fresh identity tracking and defer to the static write and read. Unlike the
 * setter-based wrappers, read collects all seven values first and builds the address with the
 * seven-argument constructor, because DeliveryAddress has setters only for street address, city
 * and zip code. The layout is id as a long, then building, street address, city, zip code, phone
 * number and special instructions as strings.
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
 * Parcelable wrapper for DeliveryAddress; write and read keep the same field order.
 */
public class DeliveryAddress$$Parcelable implements Parcelable, ParcelWrapper<DeliveryAddress> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<DeliveryAddress$$Parcelable> CREATOR = new Parcelable.Creator<DeliveryAddress$$Parcelable>() {
        @Override
        public DeliveryAddress$$Parcelable createFromParcel(Parcel parcel) {
            return new DeliveryAddress$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public DeliveryAddress$$Parcelable[] newArray(int size) {
            return new DeliveryAddress$$Parcelable[size];
        }
    };

    private DeliveryAddress deliveryAddress$$0;

    public DeliveryAddress$$Parcelable(DeliveryAddress deliveryAddress) {
        this.deliveryAddress$$0 = deliveryAddress;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(DeliveryAddress deliveryAddress, Parcel parcel, int flags, Set<Integer> identitySet) {
        // A null address has identity 0, written with a following -1.
        int identity = System.identityHashCode(deliveryAddress);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (deliveryAddress == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // The id is a long and must be read with readLong at the same position.
        parcel.writeLong(deliveryAddress.getId());
        parcel.writeString(deliveryAddress.getBuilding());
        parcel.writeString(deliveryAddress.getStreetAddress());
        parcel.writeString(deliveryAddress.getCity());
        parcel.writeString(deliveryAddress.getZipCode());
        parcel.writeString(deliveryAddress.getPhoneNumber());
        parcel.writeString(deliveryAddress.getSpecialInstructions());
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static DeliveryAddress read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (DeliveryAddress) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // Until the constructor returns, this identity maps to null, so the whole read of the
        // seven values counts as under construction for loop detection.
        identityMap.put(identity, null);
        // The locals are read in write order and then passed in the constructor's parameter order,
        // which here is the same order; reordering either list silently swaps fields.
        long idValue = parcel.readLong();
        String buildingValue = parcel.readString();
        String streetAddressValue = parcel.readString();
        String cityValue = parcel.readString();
        String zipCodeValue = parcel.readString();
        String phoneNumberValue = parcel.readString();
        String specialInstructionsValue = parcel.readString();
        DeliveryAddress deliveryAddress = new DeliveryAddress(idValue, buildingValue, streetAddressValue, cityValue, zipCodeValue, phoneNumberValue, specialInstructionsValue);
        // The instance is registered only now, after all its values are read.
        identityMap.put(identity, deliveryAddress);
        return deliveryAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DeliveryAddress getParcel() {
        return this.deliveryAddress$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call writes the full address, since the identity set starts empty.
        write(this.deliveryAddress$$0, parcel, flags, new HashSet<Integer>());
    }
}
