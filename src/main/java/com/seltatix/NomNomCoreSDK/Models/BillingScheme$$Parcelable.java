/*
 * Converts a BillingScheme to and from an Android Parcel for Parceler's ParcelWrapper contract.
 * write emits an identity hash, a null marker and then the fields in a fixed order, handing each
 * account to BillingAccount$$Parcelable with the same identity set. read consumes that sequence in
 * the same order and records each rebuilt object in an identity map. The creator starts every read
 * with an empty map, just as writeToParcel starts every write with an empty set, so the two stay
 * in step only when they see the same byte layout.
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

public class BillingScheme$$Parcelable
        implements Parcelable, ParcelWrapper<BillingScheme> {
    /**
     * The wrapped scheme, returned unchanged by getParcel; it may be null, which write encodes as
     * marker -1.
     */
    private BillingScheme billingScheme;
    /**
     * Android locates this static CREATOR by name when it unparcels the wrapper, so the field name
     * and its public static final modifiers must stay as they are.
     */
    public static final BillingSchemeCreator CREATOR = new BillingSchemeCreator();

    public BillingScheme$$Parcelable(BillingScheme billingScheme) {
        this.billingScheme = billingScheme;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        BillingScheme$$Parcelable.write(this.billingScheme, parcel, flags, new HashSet<Integer>());
    }

    /**
     * The identitySet is shared with the nested account writers for the whole graph, so callers
     * must pass one set per top-level write.
     */
    public static void write(BillingScheme billingScheme, Parcel parcel, int flags, Set<Integer> identitySet) {
        BillingAccount[] accounts;
        BillingAccount account;
        int index;
        // The identity hash is always written; an object already written is referenced by it alone.
        int identity = System.identityHashCode(billingScheme);
        parcel.writeInt(identity);
        if (identitySet.contains(Integer.valueOf(identity))) {
            return;
        }
        identitySet.add(Integer.valueOf(identity));
        // A null scheme writes only marker -1 after its identity. System.identityHashCode(null) is
        // 0, so a second null in the same set writes just the 0.
        if (billingScheme == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(billingScheme.billingSchemeId);
            parcel.writeString(billingScheme.name);
            // Booleans travel as int 1 or 0; read turns only 1 back into true.
            parcel.writeInt(billingScheme.supportsfulladdressverification ? 1 : 0);
            if (billingScheme.accounts == null) {
                parcel.writeInt(-1);
            } else {
                // The length precedes the elements so read can size the array first. -1 stands for
                // a null array, while 0 gives an empty one.
                parcel.writeInt(billingScheme.accounts.length);
                accounts = billingScheme.accounts;
                int length = accounts.length;
                for (index = 0; index < length; index++) {
                    account = accounts[index];
                    // Every element, null included, goes through the account writer, so the number
                    // of entries read loops over matches the length written above.
                    BillingAccount$$Parcelable.write(account, parcel, flags, identitySet);
                }
            }
            // type comes after the accounts and must be read in that same position, or every later
            // value shifts.
            parcel.writeString(billingScheme.type);
        }
    }

    public BillingScheme getParcel() {
        return this.billingScheme;
    }

    /**
     * Mirrors write step by step. An identity already in the map returns the object stored for it
     * without reading any further fields.
     */
    public static BillingScheme read(Parcel parcel, Map<Integer, Object> identityMap) {
        BillingScheme billingScheme;
        BillingAccount[] accounts;
        int count;
        int identity = parcel.readInt();
        if (identityMap.containsKey(Integer.valueOf(identity))) {
            billingScheme = (BillingScheme) identityMap.get(Integer.valueOf(identity));
            // A null entry is accepted only under identity 0, the hash of a null reference. A null
            // stored under any other identity stops reading with ParcelerRuntimeException.
            if (billingScheme == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return billingScheme;
        }
        int nullMarker = parcel.readInt();
        if (nullMarker == -1) {
            identityMap.put(Integer.valueOf(identity), null);
            return null;
        }
        // The new scheme is put in the map before its fields are read, so an account that refers
        // back to the same identity resolves to this object rather than rebuilding it.
        identityMap.put(Integer.valueOf(identity), null);
        billingScheme = new BillingScheme();
        identityMap.put(Integer.valueOf(identity), billingScheme);
        billingScheme.billingSchemeId = parcel.readLong();
        billingScheme.name = parcel.readString();
        int verificationFlag = parcel.readInt();
        boolean supportsVerification = true;
        if (verificationFlag != 1) {
            supportsVerification = false;
        }
        billingScheme.supportsfulladdressverification = supportsVerification;
        // Any negative length yields a null array. For example, a written -1 restores null, and 3
        // reads three accounts in order.
        int length = parcel.readInt();
        if (length < 0) {
            accounts = null;
        } else {
            int i = 0;
            count = length;
            accounts = new BillingAccount[count];
            while (i < count) {
                accounts[i] = BillingAccount$$Parcelable.read(parcel, identityMap);
                i++;
            }
        }
        billingScheme.accounts = accounts;
        billingScheme.type = parcel.readString();
        return billingScheme;
    }

    public int describeContents() {
        return 0;
    }

    public static final class BillingSchemeCreator
            implements Creator<BillingScheme$$Parcelable> {
        public BillingSchemeCreator() {
        }

        public BillingScheme$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh HashMap per parcel means identities are only resolved within the single
            // graph being read.
            return new BillingScheme$$Parcelable(BillingScheme$$Parcelable.read(parcel, new HashMap()));
        }

        public BillingScheme$$Parcelable[] newArray(int size) {
            return new BillingScheme$$Parcelable[size];
        }
    }
}
