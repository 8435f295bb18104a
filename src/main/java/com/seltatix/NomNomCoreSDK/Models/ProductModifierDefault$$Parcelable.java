/*
 * Flattens a ProductModifierDefault into an Android Parcel and rebuilds it in the identity-tagged
 * form that Parceler uses. Each record opens with the object's identity hash. Only the first time
 * an identity appears does a marker follow, -1 for null or 1, and then the val, modifier-to-affect
 * and modifier-name fields. write tracks identities in a set and read tracks rebuilt objects in a
 * map, so a repeated reference costs one int and comes back as the same instance.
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

public class ProductModifierDefault$$Parcelable
        implements Parcelable, ParcelWrapper<ProductModifierDefault> {
    /**
     * Android looks up this static field by name to rebuild the wrapper from a parcel.
     */
    public static final ProductModifierDefault$$Parcelable.ProductModifierDefaultCreator CREATOR = new ProductModifierDefault$$Parcelable.ProductModifierDefaultCreator();
    private ProductModifierDefault productModifierDefault$$0;

    public ProductModifierDefault$$Parcelable(ProductModifierDefault productModifierDefault) {
        this.productModifierDefault$$0 = productModifierDefault;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh set per top-level write means identities are deduplicated only within this one
        // parcel.
        write(this.productModifierDefault$$0, parcel, flags, new HashSet());
    }

    public static void write(ProductModifierDefault productModifierDefault, Parcel parcel, int flags, Set<Integer> writtenIdentities) {
        // System.identityHashCode(null) is 0, so a null model is written as 0 followed by -1.
        int identity = System.identityHashCode(productModifierDefault);
        parcel.writeInt(identity);
        // If this identity was already written, only the identity int goes out, and read resolves
        // it from its map.
        if(!writtenIdentities.contains(Integer.valueOf(identity))) {
            writtenIdentities.add(Integer.valueOf(identity));
            if(productModifierDefault == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The parcel carries no field names, so these three writes must stay in the same
                // order as the setters in read.
                parcel.writeInt(productModifierDefault.getVal());
                parcel.writeString(productModifierDefault.getModifierToAffect());
                parcel.writeString(productModifierDefault.getModifierName());
            }

        }
    }

    public ProductModifierDefault getParcel() {
        return this.productModifierDefault$$0;
    }

    public static ProductModifierDefault read(Parcel parcel, Map<Integer, Object> readInstances) {
        int identity = parcel.readInt();
        if(readInstances.containsKey(Integer.valueOf(identity))) {
            ProductModifierDefault existing = (ProductModifierDefault)readInstances.get(Integer.valueOf(identity));
            // A null entry under a nonzero identity means the object was reserved but never
            // finished, which is a reference back into an instance still being built. Identity 0
            // is a null model read earlier, so null is simply returned.
            if(existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return existing;
            }
        } else {
            ProductModifierDefault productModifierDefault;
            if(parcel.readInt() == -1) {
                productModifierDefault = null;
                readInstances.put(Integer.valueOf(identity), (Object) null);
            } else {
                // Reserve the identity first so reference loops can be detected
                readInstances.put(Integer.valueOf(identity), (Object) null);
                productModifierDefault = new ProductModifierDefault();
                // Registered before its fields are read so that any later reference to this
                // identity resolves to this same instance.
                readInstances.put(Integer.valueOf(identity), productModifierDefault);
                productModifierDefault.setVal(parcel.readInt());
                productModifierDefault.setModifierToAffect(parcel.readString());
                productModifierDefault.setModifierName(parcel.readString());
            }

            return productModifierDefault;
        }
    }

    public static final class ProductModifierDefaultCreator
            implements Creator<ProductModifierDefault$$Parcelable> {
        public ProductModifierDefaultCreator() {
        }

        public ProductModifierDefault$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty map, matching the fresh set used by
            // writeToParcel.
            return new ProductModifierDefault$$Parcelable(ProductModifierDefault$$Parcelable.read(parcel, new HashMap()));
        }

        public ProductModifierDefault$$Parcelable[] newArray(int size) {
            return new ProductModifierDefault$$Parcelable[size];
        }
    }
}
