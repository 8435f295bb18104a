/*
 * Converts a BasketTimeWanted to and from an Android Parcel as a Parceler wrapper. writeToParcel
 * sends the wrapped object through the static write with a fresh identity set, and createWrapper
 * rebuilds it through read with a fresh identity map. Each object is prefixed by its identity hash
 * so that a repeated or null object is recognised on read. The six fields follow in a fixed order,
 * month, hour, year, manual flag, day, minute, which read must match exactly.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class BasketTimeWanted$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<BasketTimeWanted>
{

    private BasketTimeWanted basketTimeWanted$$0;
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public BasketTimeWanted$$Parcelable(BasketTimeWanted basketTimeWanted) {
        basketTimeWanted$$0 = basketTimeWanted;
    }

    @Override
    public int describeContents() {
        // Only ints are written, so no special-content bits apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(basketTimeWanted$$0, parcel, flags, new HashSet<Integer>());
    }

    /**
     * A null value is written as identity 0 followed by -1, and a non-null value as identity, 1,
     * then six ints.
     */
    public static void write(BasketTimeWanted basketTimeWanted, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(basketTimeWanted);
        parcel.writeInt(identity);
        // An identity seen earlier in this pass is written alone, as a back reference.
        if(!identitySet.contains(identity)) {
            identitySet.add(identity);
            if(basketTimeWanted == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(1);
            parcel.writeInt(basketTimeWanted.month);
            parcel.writeInt(basketTimeWanted.hour);
            parcel.writeInt(basketTimeWanted.year);
            // The boolean is stored as an int, with 1 for true and 0 for false.
            parcel.writeInt(basketTimeWanted.isManualFire ? 1 : 0);
            parcel.writeInt(basketTimeWanted.day);
            parcel.writeInt(basketTimeWanted.minute);
        }
    }

    @Override
    public BasketTimeWanted getParcel() {
        return basketTimeWanted$$0;
    }

    public static BasketTimeWanted read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            BasketTimeWanted existing = (BasketTimeWanted)identityMap.get(identity);
            // Identity 0 mapped to null is a null written earlier, while a nonzero identity mapped
            // to null throws as an instance loop.
            if(existing != null || identity == 0) {
                return existing;
            }

            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }

        BasketTimeWanted basketTimeWanted = null;
        int marker = parcel.readInt();
        if(marker == -1) {
            identityMap.put(identity, null);
            return basketTimeWanted;
        }

        identityMap.put(identity, null);
        // The no-argument constructor fills the fields from the current clock, and every one of
        // them is then overwritten from the parcel.
        basketTimeWanted = new BasketTimeWanted();
        identityMap.put(identity, basketTimeWanted);
        basketTimeWanted.month = parcel.readInt();
        basketTimeWanted.hour = parcel.readInt();
        basketTimeWanted.year = parcel.readInt();
        int manualFire = parcel.readInt();
        boolean isManualFire = false;
        // Only the value 1 reads back as true, so any other int gives false.
        if(manualFire == 1) {
            isManualFire = true;
        }

        basketTimeWanted.isManualFire = isManualFire;
        basketTimeWanted.day = parcel.readInt();
        basketTimeWanted.minute = parcel.readInt();
        return basketTimeWanted;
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

        public BasketTimeWanted$$Parcelable createWrapper(Parcel parcel) {
            // Each top-level read uses a new map, just as writeToParcel uses a new set.
            return new BasketTimeWanted$$Parcelable(BasketTimeWanted$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        public BasketTimeWanted$$Parcelable[] newWrapperArray(int size) {
            return new BasketTimeWanted$$Parcelable[size];
        }
    }

}
