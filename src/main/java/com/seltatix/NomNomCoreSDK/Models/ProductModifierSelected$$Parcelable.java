/*
 * Writes a ProductModifierSelected into an Android Parcel and reads it back: its quantity, then
 * its nested ProductModifier through that type's own parcel wrapper. Each record opens with the
 * object's identity hash, followed only on first sight by a -1 or 1 null marker and the fields.
 * The identity set used on write and the instance map used on read are handed down to the
 * ProductModifier wrapper, so one traversal keeps a single record of what it has seen. write and
 * read must keep the same field order.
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

public class ProductModifierSelected$$Parcelable
        implements Parcelable, ParcelWrapper<ProductModifierSelected> {
    /**
     * Android finds this static field by name when recreating the wrapper.
     */
    public static final ProductModifierSelected$$Parcelable.ProductModifierSelectedCreator CREATOR = new ProductModifierSelected$$Parcelable.ProductModifierSelectedCreator();
    private ProductModifierSelected productModifierSelected$$0;

    public ProductModifierSelected$$Parcelable(ProductModifierSelected productModifierSelected) {
        this.productModifierSelected$$0 = productModifierSelected;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new set per top-level write limits identity sharing to this single parcel.
        write(this.productModifierSelected$$0, parcel, flags, new HashSet());
    }

    public static void write(ProductModifierSelected productModifierSelected, Parcel parcel, int flags, Set<Integer> writtenIdentities) {
        // Null hashes to 0, so a null selection is written as 0 then -1, and a second null writes
        // only 0.
        int identity = System.identityHashCode(productModifierSelected);
        parcel.writeInt(identity);
        if(!writtenIdentities.contains(Integer.valueOf(identity))) {
            writtenIdentities.add(Integer.valueOf(identity));
            if(productModifierSelected == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(productModifierSelected.quantity);
                // Passing the same set lets the nested writer see identities already written to
                // this parcel in this traversal.
                ProductModifier$$Parcelable.write(productModifierSelected.productModifier, parcel, flags, writtenIdentities);
            }

        }
    }

    public ProductModifierSelected getParcel() {
        return this.productModifierSelected$$0;
    }

    public static ProductModifierSelected read(Parcel parcel, Map<Integer, Object> readInstances) {
        int identity = parcel.readInt();
        if(readInstances.containsKey(Integer.valueOf(identity))) {
            ProductModifierSelected existing = (ProductModifierSelected)readInstances.get(Integer.valueOf(identity));
            // A reserved but unfinished entry under a nonzero identity signals a reference loop.
            // Identity 0 maps to null and is returned as is.
            if(existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return existing;
            }
        } else {
            ProductModifierSelected productModifierSelected;
            if(parcel.readInt() == -1) {
                productModifierSelected = null;
                readInstances.put(Integer.valueOf(identity), (Object) null);
            } else {
                // Reserve the identity first so reference loops can be detected
                readInstances.put(Integer.valueOf(identity), (Object) null);
                productModifierSelected = new ProductModifierSelected();
                // Registered before the fields are filled, so nested references to this identity
                // resolve to this object.
                readInstances.put(Integer.valueOf(identity), productModifierSelected);
                productModifierSelected.quantity = parcel.readInt();
                // Read after quantity, mirroring write. The shared map lets a repeated modifier
                // come back as one instance.
                productModifierSelected.productModifier = ProductModifier$$Parcelable.read(parcel, readInstances);
            }

            return productModifierSelected;
        }
    }

    public static final class ProductModifierSelectedCreator
            implements Creator<ProductModifierSelected$$Parcelable> {
        public ProductModifierSelectedCreator() {
        }

        public ProductModifierSelected$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own empty instance map.
            return new ProductModifierSelected$$Parcelable(ProductModifierSelected$$Parcelable.read(parcel, new HashMap()));
        }

        public ProductModifierSelected$$Parcelable[] newArray(int size) {
            return new ProductModifierSelected$$Parcelable[size];
        }
    }
}
