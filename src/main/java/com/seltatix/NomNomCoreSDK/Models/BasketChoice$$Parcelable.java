/*
 * Converts a BasketChoice to and from an Android Parcel as a Parceler wrapper. writeToParcel calls
 * the static write with a fresh identity set, and createWrapper calls read with a fresh identity
 * map. Each object is written as its identity hash followed by its fields, so an object met again
 * in the same pass is written as its hash alone and read back as the same instance. Nested
 * CustomChoiceField entries go through CustomChoiceField$$Parcelable with that same set or map.
 * read must consume values in exactly the order that write produces them.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class BasketChoice$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<BasketChoice>
{

    private BasketChoice basketChoice$$0;
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public BasketChoice$$Parcelable(BasketChoice basketChoice) {
        basketChoice$$0 = basketChoice;
    }

    @Override
    public int describeContents() {
        // Only primitives and strings are written, so no special-content bits are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(basketChoice$$0, parcel, flags, new HashSet<Integer>());
    }

    /**
     * Each object is laid out as its identity int, then -1 for null, or 1 followed by its fields.
     * A null choice has identity hash 0, so it is written as 0 then -1.
     */
    public static void write(BasketChoice basketChoice, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(basketChoice);
        parcel.writeInt(identity);
        // An identity already in the set means this object was written earlier in the pass, so
        // only its identity is emitted.
        if(!identitySet.contains(identity)) {
            identitySet.add(identity);
            if(basketChoice == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(1);
            parcel.writeLong(basketChoice.basketChoiceId);
            parcel.writeInt(basketChoice.quantity);
            parcel.writeDouble(basketChoice.cost);
            parcel.writeInt(basketChoice.metric);
            parcel.writeInt(basketChoice.indent);
            // A null list is written as size -1 and an empty one as 0, so read can tell them
            // apart. For example, two fields write 2 and then two nested records.
            if(basketChoice.customFields == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(basketChoice.customFields.size());
                Iterator iterator = basketChoice.customFields.iterator();
                while(iterator.hasNext()) {
                    CustomChoiceField$$Parcelable.write(((CustomChoiceField)iterator.next()), parcel, flags, identitySet);
                }
            }

            parcel.writeString(basketChoice.name);
            parcel.writeLong(basketChoice.optionId);
        }
    }

    @Override
    public BasketChoice getParcel() {
        return basketChoice$$0;
    }

    public static BasketChoice read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        // Identity 0 mapped to null is a null choice seen earlier, so null is returned. Any other
        // identity mapped to null is treated as an instance loop and throws.
        if(identityMap.containsKey(identity)) {
            BasketChoice existing = (BasketChoice)identityMap.get(identity);
            if(existing != null || identity == 0) {
                return existing;
            }

            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }

        BasketChoice basketChoice = null;
        int marker = parcel.readInt();
        if(marker == -1) {
            identityMap.put(identity, null);
            return basketChoice;
        }

        // The identity is recorded before any nested reads, so a back reference to this choice
        // from within its custom fields resolves to the new instance.
        identityMap.put(identity, null);
        basketChoice = new BasketChoice();
        identityMap.put(identity, basketChoice);
        basketChoice.basketChoiceId = parcel.readLong();
        basketChoice.quantity = parcel.readInt();
        basketChoice.cost = parcel.readDouble();
        basketChoice.metric = parcel.readInt();
        basketChoice.indent = parcel.readInt();
        int size = parcel.readInt();
        ArrayList<CustomChoiceField> customFields = null;
        // A size of -1 leaves customFields null, and a size of 0 gives an empty list.
        if(size >= 0) {
            customFields = new ArrayList<CustomChoiceField>(size);
            for(int i = 0; i < size; i++) {
                customFields.add(CustomChoiceField$$Parcelable.read(parcel, identityMap));
            }
        }

        basketChoice.customFields = customFields;
        basketChoice.name = parcel.readString();
        basketChoice.optionId = parcel.readLong();
        return basketChoice;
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

        public BasketChoice$$Parcelable createWrapper(Parcel parcel) {
            // Every top-level read gets its own map, matching the fresh set used by writeToParcel.
            return new BasketChoice$$Parcelable(BasketChoice$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        public BasketChoice$$Parcelable[] newWrapperArray(int size) {
            return new BasketChoice$$Parcelable[size];
        }
    }

}
