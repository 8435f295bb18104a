/*
 * Moves an OrderChoice across an Android Parcel. writeToParcel runs the static write with a new
 * identity set, and CREATOR runs the static read with a new identity map. Both follow the layout:
 * identity int, a 1 or -1 marker, the name string, then the quantity int. The identity set and map
 * make a repeated reference within one pass be written once and read back as the same instance.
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
 * Parcelable wrapper for OrderChoice; write and read keep the same field order.
 */
public class OrderChoice$$Parcelable implements Parcelable, ParcelWrapper<OrderChoice> {

    /**
     * Android needs this public static field, by this name, to recreate the wrapper from a parcel.
     */
    @SuppressWarnings("unused")
    public static final Parcelable.Creator<OrderChoice$$Parcelable> CREATOR = new Parcelable.Creator<OrderChoice$$Parcelable>() {
        @Override
        public OrderChoice$$Parcelable createFromParcel(Parcel parcel) {
            return new OrderChoice$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public OrderChoice$$Parcelable[] newArray(int size) {
            return new OrderChoice$$Parcelable[size];
        }
    };

    /**
     * The choice to carry. It may be null.
     */
    private OrderChoice orderChoice$$0;

    public OrderChoice$$Parcelable(OrderChoice orderChoice) {
        this.orderChoice$$0 = orderChoice;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(OrderChoice orderChoice, Parcel parcel, int flags, Set<Integer> identitySet) {
        // The identity hash is written before the null check, so null shows up as 0 followed by
        // -1.
        int identity = System.identityHashCode(orderChoice);
        parcel.writeInt(identity);
        // An object already written in this pass costs only its identity int. read then finds that
        // identity in its map and returns the instance it already built.
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (orderChoice == null) {
            parcel.writeInt(-1);
            return;
        }
        // name and quantity are public fields of OrderChoice, accessed directly. They must be
        // written and read in this order.
        parcel.writeInt(1);
        parcel.writeString(orderChoice.name);
        parcel.writeInt(orderChoice.quantity);
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static OrderChoice read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // An identity of 0 with a null entry is a repeated null and is returned as null. Any
            // other null entry is the in-progress placeholder, so a loop is reported.
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (OrderChoice) identityMap.get(identity);
        }
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The placeholder is replaced on the next line as soon as the new instance exists.
        identityMap.put(identity, null);
        OrderChoice orderChoice = new OrderChoice();
        identityMap.put(identity, orderChoice);
        orderChoice.name = parcel.readString();
        orderChoice.quantity = parcel.readInt();
        return orderChoice;
    }

    @Override
    public int describeContents() {
        // No file descriptors are in the contents.
        return 0;
    }

    @Override
    public OrderChoice getParcel() {
        return this.orderChoice$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.orderChoice$$0, parcel, flags, new HashSet<Integer>());
    }
}
