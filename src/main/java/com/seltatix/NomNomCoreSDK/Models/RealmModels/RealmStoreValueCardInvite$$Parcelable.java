/*
 * Lets a RealmStoreValueCardInvite travel in an Android Parcel through Parceler's wrapper pattern.
 * write puts out an identity hash, then -1 for null or 1 followed by the fields in a fixed order.
 * It hands the gift card to RealmStorePendingValueCard$$Parcelable and shares the same identity
 * set with it. read consumes the values in the same order and keeps an identity map, so a repeated
 * reference comes back as one instance. CREATOR rebuilds the wrapper from a parcel.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmStoreValueCardInvite$$Parcelable
        implements Parcelable, ParcelWrapper<RealmStoreValueCardInvite> {
    /**
     * The wrapped invite. It may be null, and write encodes that case as -1.
     */
    private RealmStoreValueCardInvite realmStoreValueCardInvite;

    public RealmStoreValueCardInvite$$Parcelable(RealmStoreValueCardInvite invite) {
        this.realmStoreValueCardInvite = invite;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh identity set, so deduplication covers only this one
        // object graph.
        write(realmStoreValueCardInvite, parcel, flags, new HashSet<Integer>());
    }

    @SuppressWarnings("unchecked")
    public static void write(RealmStoreValueCardInvite invite, Parcel parcel, int flags, Set<Integer> identitySet) {
        // A null invite hashes to 0, so null is written as identity 0 followed by -1.
        int identity = System.identityHashCode(invite);
        parcel.writeInt(identity);
        // When the identity has been written before, only the int is emitted. The reader then
        // resolves it from its identity map.
        if (!identitySet.contains(identity)) {
            identitySet.add(identity);
            if (invite == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // The order amount, type, gift card, id, date, status must match read exactly.
                // Reordering either side would shift every later value.
                parcel.writeDouble(invite.getAmount());
                parcel.writeString(invite.getInvitationType());
                RealmStorePendingValueCard$$Parcelable.write(invite.getGiftCard(), parcel, flags, identitySet);
                parcel.writeLong(invite.getInvitationId());
                // The Date goes in as a Serializable and is cast back on read.
                parcel.writeSerializable(invite.getInvitationDate());
                parcel.writeString(invite.getStatus());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RealmStoreValueCardInvite getParcel() {
        return realmStoreValueCardInvite;
    }

    /**
     * Android finds the creator through this public static field named CREATOR.
     */
    public static final InviteCreator CREATOR = new InviteCreator();

    public static final class InviteCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return create(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public RealmStoreValueCardInvite$$Parcelable create(Parcel parcel) {
            // Each top-level read starts with an empty identity map, matching the fresh set used
            // in writeToParcel.
            return new RealmStoreValueCardInvite$$Parcelable(read(parcel, new HashMap<Integer, Object>()));
        }

        public RealmStoreValueCardInvite$$Parcelable[] createArray(int size) {
            return new RealmStoreValueCardInvite$$Parcelable[size];
        }
    }

    @SuppressWarnings("unchecked")
    public static RealmStoreValueCardInvite read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        // When the identity was seen earlier, the stored object is returned without reading any
        // more data. A stored null under a non-zero identity throws ParcelerRuntimeException,
        // while identity 0 is the null invite.
        if (identityMap.containsKey(identity)) {
            RealmStoreValueCardInvite existing = (RealmStoreValueCardInvite) identityMap.get(identity);
            if (existing == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }


            return existing;

        }
        int isNil = parcel.readInt();
        RealmStoreValueCardInvite invite = (null);
        // -1 marks a null invite. Null is recorded under its identity so that later references
        // also resolve to null.
        if (isNil == -1) {
            identityMap.put(identity, invite);
        } else {
            identityMap.put(identity, invite);
            invite = new RealmStoreValueCardInvite();
            // The new instance is registered before its fields are read. A nested reference back
            // to this invite, for example from the gift card, then gets the same object.
            identityMap.put(identity, invite);
            // Read order mirrors write: amount, type, gift card, id, date, status.
            invite.setAmount(parcel.readDouble());
            invite.setInvitationType(parcel.readString());
            invite.setGiftCard(RealmStorePendingValueCard$$Parcelable.read(parcel, identityMap));
            invite.setInvitationId(parcel.readLong());
            invite.setInvitationDate((java.util.Date) parcel.readSerializable());
            invite.setStatus(parcel.readString());

            return invite;

        }
        return invite;
    }
}
