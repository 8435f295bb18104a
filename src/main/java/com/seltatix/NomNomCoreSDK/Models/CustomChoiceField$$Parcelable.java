/*
 * Converts a CustomChoiceField, a string value and a long field id, to and from an Android Parcel
 * through Parceler's ParcelWrapper contract. write emits the identity hash, a null marker (-1 for
 * null, 1 otherwise) and then value before fieldId. read takes them back in exactly that order and
 * keeps an identity-to-object map so that a repeated identity returns the instance already built.
 * The nested Creator starts each read with an empty map.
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

public class CustomChoiceField$$Parcelable
        implements Parcelable, ParcelWrapper<CustomChoiceField> {
    /**
     * The wrapped field, possibly null, handed back unchanged by getParcel.
     */
    private CustomChoiceField customChoiceField;
    /**
     * Android finds the creator through this public static CREATOR field when unparceling.
     */
    public static final CustomChoiceFieldCreator CREATOR = new CustomChoiceFieldCreator();

    public CustomChoiceField$$Parcelable(CustomChoiceField customChoiceField) {
        this.customChoiceField = customChoiceField;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        CustomChoiceField$$Parcelable.write(this.customChoiceField, parcel, flags, new HashSet<Integer>());
    }

    /**
     * Callers writing a larger graph pass their shared identitySet here so a field reached twice
     * is written in full once.
     */
    public static void write(CustomChoiceField customChoiceField, Parcel parcel, int flags, Set<Integer> identitySet) {
        // The identity hash is always written; an object already written is referenced by it alone.
        int identity = System.identityHashCode(customChoiceField);
        parcel.writeInt(identity);
        if (identitySet.contains(Integer.valueOf(identity))) {
            return;
        }
        identitySet.add(Integer.valueOf(identity));
        // For null, System.identityHashCode gives 0, so the parcel holds 0 then -1.
        if (customChoiceField == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // value is written before fieldId; read depends on this order.
            parcel.writeString(customChoiceField.value);
            parcel.writeLong(customChoiceField.fieldId);
        }
    }

    public CustomChoiceField getParcel() {
        return this.customChoiceField;
    }

    /**
     * Returns null for a null marker, the stored instance for an identity seen before, or a new
     * field filled from the next string and long.
     */
    public static CustomChoiceField read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(Integer.valueOf(identity))) {
            CustomChoiceField existingField = (CustomChoiceField) identityMap.get(Integer.valueOf(identity));
            // Only identity 0, the hash of null, may map to null here; a null under any other
            // identity raises ParcelerRuntimeException.
            if (existingField == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existingField;
        }
        int nullMarker = parcel.readInt();
        if (nullMarker == -1) {
            identityMap.put(Integer.valueOf(identity), null);
            return null;
        }
        // Registering the instance before reading its fields means any later reference to this
        // identity returns this same object.
        identityMap.put(Integer.valueOf(identity), null);
        CustomChoiceField customChoiceField = new CustomChoiceField();
        identityMap.put(Integer.valueOf(identity), customChoiceField);
        customChoiceField.value = parcel.readString();
        customChoiceField.fieldId = parcel.readLong();
        return customChoiceField;
    }

    public int describeContents() {
        return 0;
    }

    public static final class CustomChoiceFieldCreator
            implements Creator<CustomChoiceField$$Parcelable> {
        public CustomChoiceFieldCreator() {
        }

        public CustomChoiceField$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel gets its own empty identity map.
            return new CustomChoiceField$$Parcelable(CustomChoiceField$$Parcelable.read(parcel, new HashMap()));
        }

        public CustomChoiceField$$Parcelable[] newArray(int size) {
            return new CustomChoiceField$$Parcelable[size];
        }
    }
}
