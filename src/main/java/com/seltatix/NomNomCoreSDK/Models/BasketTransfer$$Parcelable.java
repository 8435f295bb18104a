/*
 * Converts a BasketTransfer to and from an Android Parcel as a Parceler wrapper. writeToParcel
 * passes a fresh identity set to the static write, and createWrapper passes a fresh identity map
 * to read. Each object is prefixed by its identity hash so that repeats and nulls can be
 * recognised. The nested basket is handed to Basket$$Parcelable with the same set or map, and
 * after it comes the itemsNotTransferred string array. read must take the values in the same
 * order: identity, marker, basket, array size, then the strings.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class BasketTransfer$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<BasketTransfer>
{

    private BasketTransfer basketTransfer$$0;
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public BasketTransfer$$Parcelable(BasketTransfer basketTransfer) {
        this.basketTransfer$$0 = basketTransfer;
    }

    @Override
    public int describeContents() {
        // Only ints and strings are written here, so the special-content mask is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        BasketTransfer$$Parcelable.write(this.basketTransfer$$0, parcel, flags, new HashSet<Integer>());
    }

    /**
     * A null transfer is written as identity 0 followed by -1. Any other transfer is written as
     * identity, 1, the basket record, then the array.
     */
    public static void write(BasketTransfer basketTransfer, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(basketTransfer);
        parcel.writeInt(identity);
        // If this identity was already written in the pass, only the identity is emitted.
        if(!identitySet.contains(identity)) {
            identitySet.add(identity);
            if(basketTransfer == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(1);
            // The shared identity set is passed on, so objects inside the basket that also appear
            // elsewhere are written once.
            Basket$$Parcelable.write(basketTransfer.basket, parcel, flags, identitySet);
            // A null array is written as size -1 and nothing follows it. For example, two items
            // write 2 and then two strings.
            if(basketTransfer.itemsNotTransferred == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(basketTransfer.itemsNotTransferred.length);
            String[] itemsNotTransferred = basketTransfer.itemsNotTransferred;
            for(String item : itemsNotTransferred) {
                parcel.writeString(item);
            }
        }

    }

    @Override
    public BasketTransfer getParcel() {
        return this.basketTransfer$$0;
    }

    public static BasketTransfer read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            BasketTransfer existing = (BasketTransfer)identityMap.get(identity);
            // A previously seen null has identity 0 and is returned as null. A nonzero identity
            // that maps to null throws as an instance loop.
            if(existing != null || identity == 0) {
                return existing;
            }

            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }

        BasketTransfer basketTransfer = null;
        int marker = parcel.readInt();
        if(marker == -1) {
            identityMap.put(identity, null);
            return basketTransfer;
        }

        identityMap.put(identity, null);
        basketTransfer = new BasketTransfer();
        // The transfer is recorded before its basket is read, so references back to it from within
        // the basket resolve to this instance.
        identityMap.put(identity, basketTransfer);
        basketTransfer.basket = Basket$$Parcelable.read(parcel, identityMap);
        int size = parcel.readInt();
        String[] itemsNotTransferred = null;
        // A negative size leaves the array null, and a size of 0 gives an empty array.
        if(size >= 0) {
            itemsNotTransferred = new String[size];
            for(int i = 0; i < size; i++) {
                itemsNotTransferred[i] = parcel.readString();
            }
        }

        basketTransfer.itemsNotTransferred = itemsNotTransferred;
        return basketTransfer;
    }

    public final static class ParcelCreator
        implements Parcelable.Creator
    {

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createWrapper(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newWrapperArray(size);
        }

        public BasketTransfer$$Parcelable createWrapper(Parcel parcel) {
            // Every top-level read starts its own identity map.
            return new BasketTransfer$$Parcelable(BasketTransfer$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        public BasketTransfer$$Parcelable[] newWrapperArray(int size) {
            return new BasketTransfer$$Parcelable[size];
        }
    }
}
