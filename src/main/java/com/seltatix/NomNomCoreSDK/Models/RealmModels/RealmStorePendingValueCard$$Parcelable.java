/*
 * Writes a RealmStorePendingValueCard into an Android Parcel and rebuilds it from one, field by
 * field, through the card's public getters and setters. writeToParcel and the CREATOR each start a
 * pass with an empty identity set or map. write and read then tag each card with its
 * System.identityHashCode, so a card met twice in one pass is sent once and comes back as the same
 * instance. A Parcel stores values by position, not by name, so read must take the values in
 * exactly the order write puts them.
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

public class RealmStorePendingValueCard$$Parcelable implements Parcelable, org.parceler.ParcelWrapper<RealmStorePendingValueCard> {
    /**
     * The wrapped card may be null; write then emits only the identity and the -1 marker.
     */
    private RealmStorePendingValueCard card;
    /**
     * Parcelable requires a public static CREATOR field, and the Android runtime uses it to
     * rebuild this wrapper from a Parcel.
     */
    public static final ParcelCreator CREATOR = new ParcelCreator();

    public RealmStorePendingValueCard$$Parcelable(RealmStorePendingValueCard card) {
        this.card = card;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(card, parcel, flags, new HashSet<>());
    }

    public static void write(RealmStorePendingValueCard card, Parcel parcel, int flags, Set<Integer> identitySet) {
        // System.identityHashCode(null) is 0, so a null card is written as 0 followed by -1, and
        // read records identity 0 as null.
        int identity = System.identityHashCode(card);
        parcel.writeInt(identity);
        // A card already in the set is written as its identity alone; read finds that identity in
        // its map and returns the instance it built earlier.
        if (!identitySet.contains(identity)) {
            identitySet.add(identity);
            if (card == null) {
                parcel.writeInt(-1);
                return;
            } else {
                parcel.writeInt(1);
            }
            // Twelve values follow in a fixed sequence, and read takes them back in the same
            // sequence; a new field must go at the same position in both methods.
            parcel.writeLong(card.getBalanceTimeStamp());
            parcel.writeSerializable(card.getCreatedAt());
            parcel.writeString(card.getCardPin());
            parcel.writeDouble(card.getBalance());
            parcel.writeString(card.getCardName());
            parcel.writeString(card.getCardId());
            parcel.writeString(card.getImage());
            parcel.writeLong(card.getDesignId());
            parcel.writeString(card.getCardNumber());
            parcel.writeInt(card.isPreferred() ? 1 : 0);
            parcel.writeString(card.getStatus());
            parcel.writeSerializable(card.getUpdatedAt());
        }
    }

    @Override
    public RealmStorePendingValueCard getParcel() {
        return card;
    }

    public static RealmStorePendingValueCard read(Parcel parcel, Map<Integer, Object> identityMap) {
        RealmStorePendingValueCard card;
        int parcelIdentity = parcel.readInt();
        // An identity that is already in the map means this card was seen before in the same pass,
        // so no marker or fields follow it.
        if (identityMap.containsKey(parcelIdentity)) {
            card = (RealmStorePendingValueCard) identityMap.get(parcelIdentity);
            // A null entry under a non-zero identity means that card's construction is still under
            // way, which is a loop. Identity 0 is exempt because it is the recorded null card.
            if (card == null && parcelIdentity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return card;
        }
        // This consumes the marker that write puts after the identity: -1 for null and 1 for a
        // card.
        if (parcel.readInt() == -1) {
            identityMap.put(parcelIdentity, null);
            return null;
        }
        identityMap.put(parcelIdentity, null);

        RealmStorePendingValueCard card2 = new RealmStorePendingValueCard();
        // The new card replaces the null placeholder before any field is read, so a later
        // reference to this identity resolves to this instance instead of tripping the loop check.
        identityMap.put(parcelIdentity, card2);


        card2.setBalanceTimeStamp(parcel.readLong());
        // writeSerializable accepts a null Date and readSerializable then returns null, so a
        // missing createdAt or updatedAt survives the round trip as null.
        card2.setCreatedAt((Date) parcel.readSerializable());
        card2.setCardPin(parcel.readString());
        card2.setBalance(parcel.readDouble());
        card2.setCardName(parcel.readString());
        card2.setCardId(parcel.readString());
        card2.setImage(parcel.readString());
        card2.setDesignId(parcel.readLong());
        card2.setCardNumber(parcel.readString());
        // The flag was written as 1 or 0, so only 1 reads back as true.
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

        public RealmStorePendingValueCard$$Parcelable createParcel(Parcel parcel) {
            // Each top-level read gets a new map, so identities are matched only within one parcel
            // pass.
            return new RealmStorePendingValueCard$$Parcelable(RealmStorePendingValueCard$$Parcelable.read(parcel, new HashMap<>()));
        }

        public RealmStorePendingValueCard$$Parcelable[] createArray(int size) {

            return new RealmStorePendingValueCard$$Parcelable[size];
        }
    }
}
