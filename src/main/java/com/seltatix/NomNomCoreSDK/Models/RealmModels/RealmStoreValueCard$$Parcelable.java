/*
 * Writes a RealmStoreValueCard into an Android Parcel and rebuilds it from one. The nested
 * RealmAutoReload goes through RealmAutoReload$$Parcelable with the same identity set or map. Each
 * card is tagged with its System.identityHashCode; a card met again in the same pass is written as
 * that number alone and read back as the instance already built. write and read must handle the
 * fifteen values in the same order, since a Parcel stores them by position, not by name.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelerRuntimeException;

public class RealmStoreValueCard$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<RealmStoreValueCard> {
    private RealmStoreValueCard card;
    /**
     * The Android runtime looks up this public static CREATOR field to rebuild the wrapper from a
     * Parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public RealmStoreValueCard$$Parcelable(RealmStoreValueCard card) {
        this.card = card;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(card, parcel, flags, new HashSet<>());
    }

    public static void write(RealmStoreValueCard card, Parcel parcel, int flags, Set<Integer> identitySet) {
        // A null card has identity 0 and is written as 0 followed by -1.
        int identity = System.identityHashCode(card);
        parcel.writeInt(identity);
        // An identity already in the set means the card was written earlier in this pass, so only
        // its identity is sent again.
        if (!identitySet.contains(identity)) {
            identitySet.add(identity);
            if (card == null) {
                parcel.writeInt(-1);
                return;
            } else {
                parcel.writeInt(1);
            }
            parcel.writeString(card.getCardPin());
            parcel.writeString(card.getCardName());

            // The auto-reload is written third and shares identitySet, so an object reached both
            // directly and through the card's auto-reload is sent once.
            RealmAutoReload$$Parcelable.write(card.getAutoReload(), parcel, flags, identitySet);

            parcel.writeLong(card.getBalanceTimeStamp());
            parcel.writeSerializable(card.getCreatedAt());
            parcel.writeLong(card.getAccountId());
            parcel.writeDouble(card.getBalance());
            parcel.writeString(card.getCardId());
            parcel.writeString(card.getImage());
            parcel.writeString(card.getDesign());
            parcel.writeLong(card.getDesignId());
            parcel.writeString(card.getCardNumber());
            parcel.writeInt(card.isPreferred() ? 1 : 0);
            parcel.writeString(card.getStatus());
            parcel.writeSerializable(card.getUpdatedAt());
        }
    }

    @Override
    public RealmStoreValueCard getParcel() {
        return card;
    }

    public static RealmStoreValueCard read(Parcel parcel, Map<Integer, Object> identityMap) {
        RealmStoreValueCard card;
        int parcelIdentity = parcel.readInt();
        if (identityMap.containsKey(parcelIdentity)) {
            card = (RealmStoreValueCard) identityMap.get(parcelIdentity);
            // A null entry under a non-zero identity marks a card that is still being built, which
            // is a loop. Identity 0 is the recorded null card and returns null.
            if (card == null && parcelIdentity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return card;
        }
        // This consumes the marker after the identity: -1 for null and 1 for a card.
        if (parcel.readInt() == -1) {
            identityMap.put(parcelIdentity, null);
            return null;
        }
        identityMap.put(parcelIdentity, null);

        RealmStoreValueCard card2 = new RealmStoreValueCard();
        // The card replaces the null placeholder before its fields are read, so the nested
        // auto-reload read can resolve a reference back to this card.
        identityMap.put(parcelIdentity, card2);

        card2.setCardPin(parcel.readString());
        card2.setCardName(parcel.readString());
        // The auto-reload is read third, matching write. Passing the same identityMap keeps
        // identities shared across both types for the whole pass.
        card2.setAutoReload(RealmAutoReload$$Parcelable.read(parcel, identityMap));
        card2.setBalanceTimeStamp(parcel.readLong());
        card2.setCreatedAt((Date) parcel.readSerializable());
        card2.setAccountId(parcel.readLong());
        card2.setBalance(parcel.readDouble());
        card2.setCardId(parcel.readString());
        card2.setImage(parcel.readString());
        card2.setDesign(parcel.readString());
        card2.setDesignId(parcel.readLong());
        card2.setCardNumber(parcel.readString());
        // Only 1 reads as true, matching the 1 or 0 that write emits.
        card2.setPreferred(parcel.readInt() == 1);
        card2.setStatus(parcel.readString());
        card2.setUpdatedAt((Date) parcel.readSerializable());

        return card2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return createParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public RealmStoreValueCard$$Parcelable createParcel(Parcel parcel) {
            // Each top-level read starts a new map, so identities are matched only within one
            // parcel pass.
            return new RealmStoreValueCard$$Parcelable(RealmStoreValueCard$$Parcelable.read(parcel, new HashMap<>()));
        }

        public RealmStoreValueCard$$Parcelable[] createArray(int size) {

            return new RealmStoreValueCard$$Parcelable[size];
        }
    }
}
