/*
 * Converts an OrderProduct to and from an Android Parcel. writeToParcel and the CREATOR begin each
 * top-level operation with a new identity set or map. The static write and read pass that set or
 * map on to OrderChoice$$Parcelable for every choice. Read must take values in the same order
 * write emits them: quantity, instructions, choices, totalCost, then name.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class OrderProduct$$Parcelable implements Parcelable, ParcelWrapper<OrderProduct> {
    public static final OrderProductCreator CREATOR = new OrderProductCreator();
    private OrderProduct orderProduct;

    public OrderProduct$$Parcelable(OrderProduct product) {
        orderProduct = product;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        OrderProduct$$Parcelable.write(orderProduct, parcel, flags, new HashSet());
    }

    public static void write(OrderProduct product, Parcel parcel, int flags, Set<Integer> identitySet) {
        // An instance already written is only referenced by its identity hash.
        int identityHashCode = System.identityHashCode(product);
        // The identity is written first. A repeated instance writes only this int, which read
        // looks up in its map.
        parcel.writeInt(identityHashCode);

        if (!identitySet.contains(identityHashCode)) {
            identitySet.add(identityHashCode);
            // A null product has identity 0 followed by -1, and any later null writes just the 0.
            if (product == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(product.quantity);
                parcel.writeString(product.specialInstructions);
                // A null list is written as -1. A non-null list is written as its size followed by
                // each choice, so an empty list writes only 0.
                if (product.choices == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(product.choices.size());

                    for (OrderChoice orderChoice : product.choices) {
                        OrderChoice$$Parcelable.write(orderChoice, parcel, flags, identitySet);
                    }
                }

                parcel.writeDouble(product.totalCost);
                // name is private, and its getter returns AppUtils.getSecondPart(name) instead of
                // the field. The raw field is therefore read by name through InjectionUtil, and
                // read stores it back with setName, so the raw value survives the trip. Renaming
                // the field breaks this string lookup.
                parcel.writeString(InjectionUtil.getField(String.class, OrderProduct.class, product, "name"));
            }
        }
    }

    public OrderProduct getParcel() {
        return orderProduct;
    }

    public static OrderProduct read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();

        // A stored null is allowed only for identity 0. A null under any other identity raises
        // ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            OrderProduct existing = (OrderProduct) identityMap.get(identity);
            if (existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existing;
        }

        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        } else {
            OrderProduct product = null;
            // The placeholder is swapped for the new product before the choices are read, so a
            // choice referring back to it resolves to the instance.
            identityMap.put(identity, product);
            product = new OrderProduct();
            identityMap.put(identity, product);
            product.quantity = parcel.readInt();
            product.specialInstructions = parcel.readString();

            int choicesSize = parcel.readInt();
            List<OrderChoice> choiceList = null;

            // -1 leaves choices null, 0 gives an empty list, and 2 reads two choices in order.
            if (choicesSize >= 0) {
                choiceList = new ArrayList<>(choicesSize);
                for (int i = 0; i < choicesSize; i++)
                    choiceList.add(OrderChoice$$Parcelable.read(parcel, identityMap));
            }

            product.choices = choiceList;

            product.totalCost = parcel.readDouble();
            product.setName(parcel.readString());

            return product;
        }
    }

    public int describeContents() {
        return 0;
    }

    public static final class OrderProductCreator implements Parcelable.Creator<OrderProduct$$Parcelable> {
        public OrderProduct$$Parcelable createFromParcel(Parcel parcel) {
            // A new identity map is used for every top-level read.
            return new OrderProduct$$Parcelable(OrderProduct$$Parcelable.read(parcel, new HashMap()));
        }

        public OrderProduct$$Parcelable[] newArray(int size) {
            return new OrderProduct$$Parcelable[size];
        }
    }
}
