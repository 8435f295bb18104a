/*
 * Converts a FavoriteOrder to and from an Android Parcel via Parceler's ParcelWrapper contract.
 * write emits the identity hash and a null marker, then name, vendorId, online, disabled,
 * favoriteOrderId, the store and vendorName. The store goes through Store$$Parcelable with the
 * same identity set. read takes the values back in that order with an identity map that it shares
 * with the store reader. Both sides must keep this exact field order, since the parcel carries no
 * field names.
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

public class FavoriteOrder$$Parcelable
        implements Parcelable, ParcelWrapper<FavoriteOrder> {
    private FavoriteOrder favoriteOrder;
    public static final FavoriteOrderCreator CREATOR = new FavoriteOrderCreator();

    public FavoriteOrder$$Parcelable(FavoriteOrder favoriteOrder) {
        this.favoriteOrder = favoriteOrder;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        FavoriteOrder$$Parcelable.write(this.favoriteOrder, parcel, flags, new HashSet<Integer>());
    }

    /**
     * The same identitySet travels into the store writer, so an identity recorded there is treated
     * as already written by any later writer sharing the set.
     */
    public static void write(FavoriteOrder favoriteOrder, Parcel parcel, int flags, Set<Integer> identitySet) {
        // The identity hash is always written; an object already written is referenced by it alone.
        int identity = System.identityHashCode(favoriteOrder);
        parcel.writeInt(identity);
        if (identitySet.contains(Integer.valueOf(identity))) {
            return;
        }
        identitySet.add(Integer.valueOf(identity));
        if (favoriteOrder == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeString(favoriteOrder.name);
            parcel.writeLong(favoriteOrder.vendorId);
            // online and disabled are each stored as int 1 or 0, online first.
            parcel.writeInt(favoriteOrder.online ? 1 : 0);
            parcel.writeInt(favoriteOrder.disabled ? 1 : 0);
            parcel.writeLong(favoriteOrder.favoriteOrderId);
            // The store sits between favoriteOrderId and vendorName, so its bytes must be consumed
            // in full before vendorName can be read.
            Store$$Parcelable.write(favoriteOrder.store, parcel, flags, identitySet);
            parcel.writeString(favoriteOrder.vendorName);
        }
    }

    public FavoriteOrder getParcel() {
        return this.favoriteOrder;
    }

    /**
     * Mirrors write. A repeated identity returns the earlier object, a -1 marker returns null, and
     * otherwise a new order is filled field by field.
     */
    public static FavoriteOrder read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(Integer.valueOf(identity))) {
            FavoriteOrder existingOrder = (FavoriteOrder) identityMap.get(Integer.valueOf(identity));
            // A null entry is allowed only for identity 0, which is what a null reference hashes
            // to; any other yields ParcelerRuntimeException.
            if (existingOrder == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existingOrder;
        }
        int nullMarker = parcel.readInt();
        if (nullMarker == -1) {
            identityMap.put(Integer.valueOf(identity), null);
            return null;
        }
        // The order is put in the map before the store is read, so a reference inside the store
        // back to this identity returns this object.
        identityMap.put(Integer.valueOf(identity), null);
        FavoriteOrder favoriteOrder = new FavoriteOrder();
        identityMap.put(Integer.valueOf(identity), favoriteOrder);
        favoriteOrder.name = parcel.readString();
        favoriteOrder.vendorId = parcel.readLong();
        // Only the value 1 reads as true; 0 or any other int gives false.
        favoriteOrder.online = (parcel.readInt() == 1 ? true : false);
        favoriteOrder.disabled = (parcel.readInt() == 1 ? true : false);
        favoriteOrder.favoriteOrderId = parcel.readLong();
        // The store reader shares identityMap, so an identity it meets that was already rebuilt
        // resolves to the existing object.
        favoriteOrder.store = Store$$Parcelable.read(parcel, identityMap);
        favoriteOrder.vendorName = parcel.readString();
        return favoriteOrder;
    }

    public int describeContents() {
        return 0;
    }

    public static final class FavoriteOrderCreator
            implements Creator<FavoriteOrder$$Parcelable> {
        public FavoriteOrderCreator() {
        }

        public FavoriteOrder$$Parcelable createFromParcel(Parcel parcel) {
            // Every unparcel begins with an empty identity map.
            return new FavoriteOrder$$Parcelable(FavoriteOrder$$Parcelable.read(parcel, new HashMap()));
        }

        public FavoriteOrder$$Parcelable[] newArray(int size) {
            return new FavoriteOrder$$Parcelable[size];
        }
    }
}
