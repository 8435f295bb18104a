/*
 * Converts a BasketProduct to and from an Android Parcel as a Parceler wrapper. writeToParcel
 * starts a fresh identity set and createWrapper starts a fresh identity map, and both pass them
 * into the static write and read. Every object is prefixed by its identity hash, so a repeated
 * object is written once and later appears as its hash alone, which read resolves to the instance
 * it already built. The choices list is delegated to BasketChoice$$Parcelable with the same set or
 * map, so identities are shared across the whole tree. The private name goes through getName and
 * setName, while the other fields are accessed directly.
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

public class BasketProduct$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<BasketProduct>
{

    private BasketProduct basketProduct$$0;
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public BasketProduct$$Parcelable(BasketProduct basketProduct) {
        this.basketProduct$$0 = basketProduct;
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are written, so this is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        BasketProduct$$Parcelable.write(this.basketProduct$$0, parcel, flags, new HashSet<Integer>());
    }

    /**
     * Each product is written as its identity, then -1 for null or 1 followed by its fields.
     * Because identityHashCode(null) is 0, a null product becomes 0 and -1.
     */
    public static void write(BasketProduct basketProduct, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(basketProduct);
        parcel.writeInt(identity);
        // If the identity was already written in this pass, nothing follows it, and read returns
        // the earlier instance.
        if(!identitySet.contains(identity)) {
            identitySet.add(identity);
            if(basketProduct == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(1);
            parcel.writeLong(basketProduct.basketProductId);
            parcel.writeDouble(basketProduct.baseCost);
            parcel.writeInt(basketProduct.quantity);
            parcel.writeLong(basketProduct.productId);
            parcel.writeString(basketProduct.specialInstructions);
            parcel.writeString(basketProduct.recipientName);
            // The size -1 marks a null list and the size 0 marks an empty one. For example, three
            // choices write 3 and then three BasketChoice records, each with its own identity
            // prefix.
            if(basketProduct.choices == null) {
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(basketProduct.choices.size());
                Iterator<BasketChoice> iterator = basketProduct.choices.iterator();

                while(iterator.hasNext()) {
                    BasketChoice$$Parcelable.write(iterator.next(), parcel, flags, identitySet);
                }
            }

            // totalCost and the name come after the choices, so read has to consume the whole list
            // before reading them.
            parcel.writeDouble(basketProduct.totalCost);
            parcel.writeString(basketProduct.getName());
        }
    }

    @Override
    public BasketProduct getParcel() {
        return this.basketProduct$$0;
    }

    public static BasketProduct read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        // Identity 0 mapped to null stands for an earlier null product and is returned as null.
        // Any other identity mapped to null throws as an instance loop.
        if(identityMap.containsKey(identity)) {
            BasketProduct existing = (BasketProduct)identityMap.get(identity);
            if(existing != null || identity == 0) {
                return existing;
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            BasketProduct basketProduct = null;
            int marker = parcel.readInt();
            if(marker == -1) {
                identityMap.put(identity, null);
                return basketProduct;
            } else {
                // The instance is stored under its identity before the choices are read, so
                // references back to this product from within them resolve to it.
                identityMap.put(identity, null);
                basketProduct = new BasketProduct();
                identityMap.put(identity, basketProduct);
                basketProduct.basketProductId = parcel.readLong();
                basketProduct.baseCost = parcel.readDouble();
                basketProduct.quantity = parcel.readInt();
                basketProduct.productId = parcel.readLong();
                basketProduct.specialInstructions = parcel.readString();
                basketProduct.recipientName = parcel.readString();
                int size = parcel.readInt();
                ArrayList<BasketChoice> choices = null;
                // A negative size leaves choices null, and 0 gives an empty list.
                if(size >= 0) {
                    choices = new ArrayList<BasketChoice>(size);

                    for(int i = 0; i < size; i++) {
                        choices.add(BasketChoice$$Parcelable.read(parcel, identityMap));
                    }
                }

                basketProduct.choices = choices;
                basketProduct.totalCost = parcel.readDouble();
                basketProduct.setName(parcel.readString());
                return basketProduct;
            }
        }
    }

    public final static class ParcelCreator
        implements Parcelable.Creator
    {

        @Override
        public Object createFromParcel(Parcel parcel) {
            // Android calls this through the required static CREATOR field to rebuild the wrapper.
            return createWrapper(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // The array it returns has all entries null.
            return newWrapperArray(size);
        }

        public BasketProduct$$Parcelable createWrapper(Parcel parcel) {
            // A new map for each top-level read mirrors the new set that writeToParcel uses.
            return new BasketProduct$$Parcelable(BasketProduct$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        public BasketProduct$$Parcelable[] newWrapperArray(int size) {
            return new BasketProduct$$Parcelable[size];
        }
    }
}
