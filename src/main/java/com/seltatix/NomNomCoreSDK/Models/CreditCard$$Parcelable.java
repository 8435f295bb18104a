/*
 * Copies a CreditCard into an Android Parcel and back, tracking object identity so that one pass
 * writes a given card once and restores it as a single instance. writeToParcel and CREATOR begin a
 * pass with a new identity set or map and call the static write and read. After the identity and
 * presence ints come nineteen values: accountId as a long, four strings, the expiry month and year
 * as ints, eight strings from cvv to zip, saveOnFile as an int, amount and tip as doubles and
 * selected as an int. write and read must stay in step value for value, because a parcel is read
 * purely by position.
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

/**
 * Parcelable wrapper for CreditCard; write and read keep the same field order.
 */
public class CreditCard$$Parcelable implements Parcelable, ParcelWrapper<CreditCard> {

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<CreditCard$$Parcelable> CREATOR = new Parcelable.Creator<CreditCard$$Parcelable>() {
        @Override
        public CreditCard$$Parcelable createFromParcel(Parcel parcel) {
            return new CreditCard$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        @Override
        public CreditCard$$Parcelable[] newArray(int size) {
            return new CreditCard$$Parcelable[size];
        }
    };

    private CreditCard creditCard$$0;

    public CreditCard$$Parcelable(CreditCard creditCard) {
        this.creditCard$$0 = creditCard;
    }

    /**
     * Writes the identity hash first; an object already written in this pass is written as that
     * hash alone, and -1 after it marks null.
     */
    public static void write(CreditCard creditCard, Parcel parcel, int flags, Set<Integer> identitySet) {
        // Null gives identity 0, which is how read later tells a null back-reference from a loop.
        int identity = System.identityHashCode(creditCard);
        parcel.writeInt(identity);
        if (identitySet.contains(identity)) {
            return;
        }
        identitySet.add(identity);
        if (creditCard == null) {
            parcel.writeInt(-1);
            return;
        }
        parcel.writeInt(1);
        // The long comes first after the marker; read uses readLong at the same place, and mixing
        // widths would shift every later value.
        parcel.writeLong(creditCard.getAccountId());
        parcel.writeString(creditCard.getCardnumber());
        parcel.writeString(creditCard.getCardType());
        parcel.writeString(creditCard.getCardSuffix());
        parcel.writeString(creditCard.getDescription());
        parcel.writeInt(creditCard.getExpirymonth());
        parcel.writeInt(creditCard.getExpiryyear());
        parcel.writeString(creditCard.getCvv());
        parcel.writeString(creditCard.getFirstName());
        parcel.writeString(creditCard.getLastName());
        parcel.writeString(creditCard.getAddress1());
        parcel.writeString(creditCard.getAddress2());
        parcel.writeString(creditCard.getCity());
        parcel.writeString(creditCard.getState());
        parcel.writeString(creditCard.getZip());
        // saveOnFile and selected go out as 1 or 0, and read maps only 1 back to true.
        parcel.writeInt(creditCard.getSaveOnFile() ? 1 : 0);
        // Both values are written as full doubles, so amount and tip round-trip without rounding.
        parcel.writeDouble(creditCard.getAmount());
        parcel.writeDouble(creditCard.getTip());
        parcel.writeInt(creditCard.isSelected() ? 1 : 0);
    }

    /**
     * Mirrors write. A known identity returns the instance already read; a known identity still
     * mapped to null (other than 0) means a reference loop.
     */
    public static CreditCard read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.get(identity) == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CreditCard) identityMap.get(identity);
        }
        // A -1 marker means the object was null; the identity is mapped to null so a second null
        // in the pass returns early above.
        if (parcel.readInt() == -1) {
            identityMap.put(identity, null);
            return null;
        }
        // The null placeholder is overwritten right after the constructor runs, before any field
        // is read.
        identityMap.put(identity, null);
        CreditCard creditCard = new CreditCard();
        identityMap.put(identity, creditCard);
        creditCard.setAccountId(parcel.readLong());
        creditCard.setCardnumber(parcel.readString());
        creditCard.setCardType(parcel.readString());
        creditCard.setCardSuffix(parcel.readString());
        creditCard.setDescription(parcel.readString());
        creditCard.setExpirymonth(parcel.readInt());
        creditCard.setExpiryyear(parcel.readInt());
        creditCard.setCvv(parcel.readString());
        creditCard.setFirstName(parcel.readString());
        creditCard.setLastName(parcel.readString());
        creditCard.setAddress1(parcel.readString());
        creditCard.setAddress2(parcel.readString());
        creditCard.setCity(parcel.readString());
        creditCard.setState(parcel.readString());
        creditCard.setZip(parcel.readString());
        creditCard.setSaveOnFile(parcel.readInt() == 1);
        creditCard.setAmount(parcel.readDouble());
        creditCard.setTip(parcel.readDouble());
        creditCard.setSelected(parcel.readInt() == 1);
        return creditCard;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public CreditCard getParcel() {
        return this.creditCard$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each call writes the whole card again, since the set starts empty.
        write(this.creditCard$$0, parcel, flags, new HashSet<Integer>());
    }
}
