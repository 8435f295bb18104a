/*
 * Carries a BasketCustomField through an Android Parcel. The wrapper's writeToParcel and CREATOR
 * each open one pass with a fresh identity set or map and call the public static write and read,
 * which track identities so an object met twice is written once. After the identity and presence
 * ints, an object is laid out as id (long), label, value, scope and validationRegex (strings) and
 * required as an int, and read must take them in that exact order because a parcel has no field
 * names.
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
 * Parcelable wrapper for BasketCustomField; write and read keep the same field order.
 */
public class BasketCustomField$$Parcelable implements Parcelable, ParcelWrapper<BasketCustomField> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<BasketCustomField$$Parcelable> CREATOR = new Parcelable.Creator<BasketCustomField$$Parcelable>() {
        @Override
        public BasketCustomField$$Parcelable createFromParcel(Parcel parcel) {
            // Each createFromParcel begins with an empty map, so identities from an earlier read
            // never match.
            return new BasketCustomField$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public BasketCustomField$$Parcelable[] newArray(int size) {
            return new BasketCustomField$$Parcelable[size];
        }
    };

    private BasketCustomField basketCustomField$$0;

    public BasketCustomField$$Parcelable(BasketCustomField basketCustomField) {
        this.basketCustomField$$0 = basketCustomField;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(BasketCustomField basketCustomField, Parcel parcel, int flags, Set<Integer> identitySet) {
        // Null has identity 0, so every null in one pass shares that key in the set.
        int identity = System.identityHashCode(basketCustomField);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (basketCustomField == null) {
            parcel.writeInt(-1);
            return;
        }
        // Read checks only for -1, so this 1 just means the fields follow.
        parcel.writeInt(1);
        parcel.writeLong(basketCustomField.getId());
        parcel.writeString(basketCustomField.getLabel());
        parcel.writeString(basketCustomField.getValue());
        parcel.writeString(basketCustomField.getScope());
        parcel.writeString(basketCustomField.getValidationRegex());
        // The boolean goes out as 1 or 0; read turns only 1 back into true.
        parcel.writeInt(basketCustomField.isRequired() ? 1 : 0);
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static BasketCustomField read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (BasketCustomField) identityMap.get(identity);
        }
        // A null is remembered under identity 0, so a repeated 0 in this pass returns null at the
        // branch above.
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        identityMap.put(identity, null);
        BasketCustomField basketCustomField = new BasketCustomField();
        // The instance is registered before its fields are read, so the placeholder set just above
        // lasts only for the constructor call.
        identityMap.put(identity, basketCustomField);
        basketCustomField.setId(parcel.readLong());
        basketCustomField.setLabel(parcel.readString());
        basketCustomField.setValue(parcel.readString());
        basketCustomField.setScope(parcel.readString());
        basketCustomField.setValidationRegex(parcel.readString());
        basketCustomField.setRequired(parcel.readInt() == 1);
        return basketCustomField;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public BasketCustomField getParcel() {
        return this.basketCustomField$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.basketCustomField$$0, parcel, flags, new HashSet<Integer>());
    }
}
