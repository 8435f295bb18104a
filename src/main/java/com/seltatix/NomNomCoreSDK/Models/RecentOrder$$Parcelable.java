/*
 * Serialises a RecentOrder into an Android Parcel and restores it, together with its custom
 * fields, ordered and unavailable products, store and delivery address. Scalars go straight to the
 * parcel. Each list is written as -1 for null, or as its size followed by its elements. Each
 * nested model is passed to its own $$Parcelable writer and reader. One traversal shares one
 * identity set while writing and one instance map while reading, and both are passed down to the
 * nested wrappers. The reader consumes values in exactly the order the writer produced them, so
 * adding or moving a field means changing both methods together.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RecentOrder$$Parcelable
        implements Parcelable, ParcelWrapper<RecentOrder> {
    /**
     * Android locates this static field by name to rebuild the wrapper.
     */
    public static final RecentOrder$$Parcelable.RecentOrderCreator CREATOR = new RecentOrder$$Parcelable.RecentOrderCreator();
    private RecentOrder recentOrder$$0;

    public RecentOrder$$Parcelable(RecentOrder recentOrder) {
        this.recentOrder$$0 = recentOrder;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh identity set per top-level write, so sharing is tracked only within this parcel.
        write(this.recentOrder$$0, parcel, flags, new HashSet());
    }

    public static void write(RecentOrder recentOrder, Parcel parcel, int flags, Set<Integer> writtenIdentities) {
        // A null order has identity 0 and is written as 0 followed by -1.
        int identity = System.identityHashCode(recentOrder);
        parcel.writeInt(identity);
        // A previously written identity gets only its int; read then returns the instance it
        // already rebuilt.
        if(!writtenIdentities.contains(Integer.valueOf(identity))) {
            writtenIdentities.add(Integer.valueOf(identity));
            if(recentOrder == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The field sequence starts here and is mirrored one-for-one in read.
                parcel.writeString(recentOrder.oloId);
                parcel.writeString(recentOrder.vendorReference);
                parcel.writeString(recentOrder.orderId);
                // -1 marks a null list so read can tell null from empty. An empty list writes 0
                // and no elements.
                if(recentOrder.customFields == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(recentOrder.customFields.size());
                    List customFields = recentOrder.customFields;
                    Iterator customFieldIterator = customFields.iterator();

                    while(customFieldIterator.hasNext()) {
                        BasketCustomField customField = (BasketCustomField)customFieldIterator.next();
                        // The shared set travels into each element's writer, so identities seen
                        // anywhere in this order are known to it.
                        BasketCustomField$$Parcelable.write(customField, parcel, flags, writtenIdentities);
                    }
                }

                if(recentOrder.orderProducts == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(recentOrder.orderProducts.size());
                    List orderProducts = recentOrder.orderProducts;
                    Iterator orderProductIterator = orderProducts.iterator();

                    while(orderProductIterator.hasNext()) {
                        OrderProduct orderProduct = (OrderProduct)orderProductIterator.next();
                        OrderProduct$$Parcelable.write(orderProduct, parcel, flags, writtenIdentities);
                    }
                }

                parcel.writeDouble(recentOrder.taxes);
                parcel.writeDouble(recentOrder.discount);
                parcel.writeLong(recentOrder.vendorId);
                // The nested store is written in place between the scalars, and read calls
                // Store$$Parcelable.read at the matching point.
                Store$$Parcelable.write(recentOrder.store, parcel, flags, writtenIdentities);
                parcel.writeString(recentOrder.vendorName);
                parcel.writeDouble(recentOrder.customerHandOffCharge);
                parcel.writeDouble(recentOrder.total);
                parcel.writeString(recentOrder.readyTime);
                // Same -1-or-size encoding as the other two lists.
                if(recentOrder.unavailableOrderProducts == null) {
                    parcel.writeInt(-1);
                } else {
                    parcel.writeInt(recentOrder.unavailableOrderProducts.size());
                    List unavailableOrderProducts = recentOrder.unavailableOrderProducts;
                    Iterator unavailableIterator = unavailableOrderProducts.iterator();

                    while(unavailableIterator.hasNext()) {
                        OrderProduct unavailableProduct = (OrderProduct)unavailableIterator.next();
                        OrderProduct$$Parcelable.write(unavailableProduct, parcel, flags, writtenIdentities);
                    }
                }

                parcel.writeString(recentOrder.orderRef);
                // The boolean is stored as 1 or 0, because this form of write has no boolean call.
                parcel.writeInt(recentOrder.isEditable?1:0);
                parcel.writeString(recentOrder.deliveryMode);
                // The delivery address is written inline at this position, and read takes it back
                // at the same point.
                DeliveryAddress$$Parcelable.write(recentOrder.deliveryAddress, parcel, flags, writtenIdentities);
                parcel.writeDouble(recentOrder.subtotal);
                parcel.writeDouble(recentOrder.tip);
                parcel.writeString(recentOrder.timeMode);
                parcel.writeString(recentOrder.timePlaced);
                parcel.writeString(recentOrder.status);
            }

        }
    }

    public RecentOrder getParcel() {
        return this.recentOrder$$0;
    }

    public static RecentOrder read(Parcel parcel, Map<Integer, Object> readInstances) {
        int identity = parcel.readInt();
        // An identity already in the map is not followed by any further data, so no more is read
        // for it.
        if(readInstances.containsKey(Integer.valueOf(identity))) {
            RecentOrder existing = (RecentOrder)readInstances.get(Integer.valueOf(identity));
            // A nonzero identity mapped to null is an object reserved but not yet built, which is
            // a reference loop. Identity 0 is a null order and is returned as null.
            if(existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else {
                return existing;
            }
        } else {
            RecentOrder recentOrder;
            if(parcel.readInt() == -1) {
                recentOrder = null;
                readInstances.put(Integer.valueOf(identity), (Object) null);
            } else {
                // Reserve the identity first so reference loops can be detected
                readInstances.put(Integer.valueOf(identity), (Object) null);
                recentOrder = new RecentOrder();
                // Registered before any field is read, so nested readers that meet this identity
                // get this instance.
                readInstances.put(Integer.valueOf(identity), recentOrder);
                recentOrder.oloId = parcel.readString();
                recentOrder.vendorReference = parcel.readString();
                recentOrder.orderId = parcel.readString();
                // A negative size is the null marker from write. For example, -1 gives a null
                // list, 0 an empty ArrayList, and 2 reads two elements.
                int customFieldsSize = parcel.readInt();
                ArrayList customFields;
                if(customFieldsSize < 0) {
                    customFields = null;
                } else {
                    // Presized to the element count that was written.
                    customFields = new ArrayList(customFieldsSize);

                    for(int i = 0; i < customFieldsSize; ++i) {
                        // The shared map goes into each element reader so repeated elements come
                        // back as one object.
                        customFields.add(BasketCustomField$$Parcelable.read(parcel, readInstances));
                    }
                }

                recentOrder.customFields = customFields;
                int orderProductsSize = parcel.readInt();
                ArrayList orderProducts;
                if(orderProductsSize < 0) {
                    orderProducts = null;
                } else {
                    orderProducts = new ArrayList(orderProductsSize);

                    for(int i = 0; i < orderProductsSize; ++i) {
                        // Reads exactly orderProductsSize elements, which keeps the parcel
                        // position aligned for the doubles that follow.
                        orderProducts.add(OrderProduct$$Parcelable.read(parcel, readInstances));
                    }
                }

                recentOrder.orderProducts = orderProducts;
                recentOrder.taxes = parcel.readDouble();
                recentOrder.discount = parcel.readDouble();
                recentOrder.vendorId = parcel.readLong();
                // Must sit between the vendorId and vendorName reads to match write.
                recentOrder.store = Store$$Parcelable.read(parcel, readInstances);
                recentOrder.vendorName = parcel.readString();
                recentOrder.customerHandOffCharge = parcel.readDouble();
                recentOrder.total = parcel.readDouble();
                recentOrder.readyTime = parcel.readString();
                int unavailableSize = parcel.readInt();
                ArrayList unavailableOrderProducts;
                if(unavailableSize < 0) {
                    unavailableOrderProducts = null;
                } else {
                    unavailableOrderProducts = new ArrayList(unavailableSize);

                    for(int i = 0; i < unavailableSize; ++i) {
                        // Uses the same instance map as orderProducts, so a product that is in
                        // both lists and was written once is restored as one object.
                        unavailableOrderProducts.add(OrderProduct$$Parcelable.read(parcel, readInstances));
                    }
                }

                recentOrder.unavailableOrderProducts = unavailableOrderProducts;
                recentOrder.orderRef = parcel.readString();
                boolean editable;
                // Only 1 means true; any other value reads as false.
                if(parcel.readInt() == 1) {
                    editable = true;
                } else {
                    editable = false;
                }

                recentOrder.isEditable = editable;
                recentOrder.deliveryMode = parcel.readString();
                recentOrder.deliveryAddress = DeliveryAddress$$Parcelable.read(parcel, readInstances);
                recentOrder.subtotal = parcel.readDouble();
                recentOrder.tip = parcel.readDouble();
                recentOrder.timeMode = parcel.readString();
                recentOrder.timePlaced = parcel.readString();
                // This is the last field. Anything that write adds after status must be read after
                // this line.
                recentOrder.status = parcel.readString();
            }

            return recentOrder;
        }
    }

    public static final class RecentOrderCreator
            implements Creator<RecentOrder$$Parcelable> {
        public RecentOrderCreator() {
        }

        public RecentOrder$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty instance map.
            return new RecentOrder$$Parcelable(RecentOrder$$Parcelable.read(parcel, new HashMap()));
        }

        public RecentOrder$$Parcelable[] newArray(int size) {
            return new RecentOrder$$Parcelable[size];
        }
    }
}
