/*
 * Converts a BillingAccount to and from an Android Parcel as a Parceler wrapper. writeToParcel
 * calls the static write with a fresh identity set, and createWrapper calls read with a fresh
 * identity map. Each object is prefixed by its identity hash so that a repeated or null account
 * can be resolved on read. After that come accountId, balance and five strings in a fixed order,
 * which read must mirror exactly, since a Parcel has no field names.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class BillingAccount$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<BillingAccount>
{

    private BillingAccount billingAccount$$0;
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public BillingAccount$$Parcelable(BillingAccount billingAccount) {
        billingAccount$$0 = billingAccount;
    }

    @Override
    public int describeContents() {
        // Only primitives and strings are written, so no special-content bits are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(billingAccount$$0, parcel, flags, new HashSet<Integer>());
    }

    /**
     * A null account is written as identity 0 then -1. A non-null account is written as identity,
     * 1, then the seven fields.
     */
    public static void write(BillingAccount billingAccount, Parcel parcel, int flags, Set<Integer> identitySet) {
        int identity = System.identityHashCode(billingAccount);
        parcel.writeInt(identity);
        // An account already written in this pass is emitted as its identity alone, as a back
        // reference.
        if(!identitySet.contains(identity)) {
            identitySet.add(identity);
            if(billingAccount == null) {
                parcel.writeInt(-1);
                return;
            }

            parcel.writeInt(1);
            parcel.writeLong(billingAccount.accountId);
            parcel.writeDouble(billingAccount.balance);
            // The five strings, account type, card type, description, expiration and card suffix,
            // are written in this order.
            parcel.writeString(billingAccount.accountType);
            parcel.writeString(billingAccount.cardType);
            parcel.writeString(billingAccount.description);
            parcel.writeString(billingAccount.expiration);
            parcel.writeString(billingAccount.cardSuffix);
        }
    }

    @Override
    public BillingAccount getParcel() {
        return billingAccount$$0;
    }

    public static BillingAccount read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            BillingAccount existing = (BillingAccount)identityMap.get(identity);
            // A null entry under a nonzero identity means the object was still being built and
            // throws. Identity 0 is the null account and returns null.
            if(existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return existing;
        }

        BillingAccount billingAccount = null;
        int marker = parcel.readInt();
        if(marker == -1) {
            identityMap.put(identity, null);
            return billingAccount;
        }

        // The new instance replaces the placeholder before any fields are read, so the map never
        // holds null for a live account.
        identityMap.put(identity, null);
        billingAccount = new BillingAccount();
        identityMap.put(identity, billingAccount);
        billingAccount.accountId = parcel.readLong();
        billingAccount.balance = parcel.readDouble();
        billingAccount.accountType = parcel.readString();
        billingAccount.cardType = parcel.readString();
        billingAccount.description = parcel.readString();
        billingAccount.expiration = parcel.readString();
        billingAccount.cardSuffix = parcel.readString();
        return billingAccount;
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

        public BillingAccount$$Parcelable createWrapper(Parcel parcel) {
            // Each top-level read has its own map, matching the new set used on write.
            return new BillingAccount$$Parcelable(BillingAccount$$Parcelable.read(parcel, new HashMap<Integer, Object>()));
        }

        public BillingAccount$$Parcelable[] newWrapperArray(int size) {
            // The returned array starts with every entry null.
            return new BillingAccount$$Parcelable[size];
        }
    }

}
