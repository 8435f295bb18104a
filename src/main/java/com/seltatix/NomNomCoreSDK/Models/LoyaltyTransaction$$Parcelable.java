/*
 * Converts a LoyaltyTransaction to and from an Android Parcel. writeToParcel and the CREATOR are
 * the entry points. Each starts a fresh identity set or map and passes it to the static write and
 * read. Other wrappers call write and read directly with their own set or map, so objects shared
 * within one graph are tracked together. Read must consume values in exactly the order write
 * produced them, including the nested redemption, tip and card records.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LoyaltyTransaction$$Parcelable implements Parcelable, ParcelWrapper<LoyaltyTransaction> {
    public static final LoyaltyTransactionCreator CREATOR = new LoyaltyTransactionCreator();
    private LoyaltyTransaction loyaltyTransaction;

    public LoyaltyTransaction$$Parcelable(LoyaltyTransaction transaction) {
        loyaltyTransaction = transaction;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        LoyaltyTransaction$$Parcelable.write(loyaltyTransaction, parcel, flags, new HashSet());
    }

    public static void write(LoyaltyTransaction transaction, Parcel parcel, int flags, Set<Integer> identitySet) {
        // An instance already written is only referenced by its identity hash.
        int identityHashCode = System.identityHashCode(transaction);
        // The identity always comes first. A later occurrence of the same instance writes only
        // this int, and the reader resolves it from its map.
        parcel.writeInt(identityHashCode);

        if (!identitySet.contains(identityHashCode)) {
            identitySet.add(identityHashCode);
            // System.identityHashCode(null) is 0, so a null transaction is written as 0 followed
            // by -1. A second null writes only 0, which read maps back to null.
            if (transaction == null) {
                parcel.writeInt(-1);
            } else {
                // Field order here is a contract with read below. Adding, removing or reordering a
                // value on one side only shifts every later read on the other.
                parcel.writeInt(1);
                parcel.writeSerializable(transaction.getDate());
                parcel.writeString(transaction.getEventTitle());
                parcel.writeString(transaction.getStoreNumber());
                parcel.writeString(transaction.getEventValue());
                parcel.writeDouble(transaction.getEventAmount());
                LoyaltyRedemption$$Parcelable.write(transaction.getLoyaltyRedemption(), parcel, flags, identitySet);
                parcel.writeString(transaction.getDescription());
                TipDetails$$Parcelable.write(transaction.getTipDetails(), parcel, flags, identitySet);
                parcel.writeString(transaction.getEventType());
                // Booleans travel as 1 or 0, and read treats only 1 as true.
                parcel.writeInt(transaction.isPendingRefresh() ? 1 : 0);
                StoreValueCard$$Parcelable.write(transaction.getCard(), parcel, flags, identitySet);
            }
        }
    }

    public LoyaltyTransaction getParcel() {
        return loyaltyTransaction;
    }

    public static LoyaltyTransaction read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();

        // A repeated identity returns the instance already built. A stored null is accepted only
        // for identity 0, the null reference; a null under any other identity stops
        // deserialization with ParcelerRuntimeException.
        if (identityMap.containsKey(identity)) {
            LoyaltyTransaction existing = (LoyaltyTransaction) identityMap.get(identity);
            if (existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existing;
        }

        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        } else {
            LoyaltyTransaction transaction = null;
            // The placeholder is replaced by the new instance before any nested read. A nested
            // record that points back to this transaction therefore gets the instance rather than
            // the loop error.
            identityMap.put(identity, transaction);
            transaction = new LoyaltyTransaction();
            identityMap.put(identity, transaction);
            transaction.setDate((Date) parcel.readSerializable());
            transaction.setEventTitle(parcel.readString());
            transaction.setStoreNumber(parcel.readString());
            transaction.setEventValue(parcel.readString());
            transaction.setEventAmount(parcel.readDouble());
            transaction.setLoyaltyRedemption(LoyaltyRedemption$$Parcelable.read(parcel, identityMap));
            transaction.setDescription(parcel.readString());
            transaction.setTipDetails(TipDetails$$Parcelable.read(parcel, identityMap));
            transaction.setEventType(parcel.readString());
            transaction.setPendingRefresh(parcel.readInt() == 1);
            transaction.setCard(StoreValueCard$$Parcelable.read(parcel, identityMap));
            return transaction;
        }
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final class LoyaltyTransactionCreator implements Parcelable.Creator<LoyaltyTransaction$$Parcelable> {
        public LoyaltyTransaction$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read gets its own identity map, matching the fresh set used in
            // writeToParcel.
            return new LoyaltyTransaction$$Parcelable(LoyaltyTransaction$$Parcelable.read(parcel, new HashMap()));
        }

        public LoyaltyTransaction$$Parcelable[] newArray(int size) {
            return new LoyaltyTransaction$$Parcelable[size];
        }
    }
}
