/*
 * Converts a LoyaltyRedeemableReward to and from an Android Parcel through Parceler's
 * ParcelWrapper contract. Because the reward's fields are private, write reads them through
 * getters and read sets them through setters, in the fixed order id, metaData,
 * redeemableProperties, name, points, description, image URL. An identity hash and a null marker
 * come first, and an identity map on the read side makes a repeated identity return the object
 * already built. The nested Creator supplies a fresh map for every read.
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

public class LoyaltyRedeemableReward$$Parcelable
        implements Parcelable, ParcelWrapper<LoyaltyRedeemableReward> {
    private LoyaltyRedeemableReward loyaltyRedeemableReward;
    public static final LoyaltyRedeemableRewardCreator CREATOR = new LoyaltyRedeemableRewardCreator();

    public LoyaltyRedeemableReward$$Parcelable(LoyaltyRedeemableReward loyaltyRedeemableReward) {
        this.loyaltyRedeemableReward = loyaltyRedeemableReward;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        LoyaltyRedeemableReward$$Parcelable.write(this.loyaltyRedeemableReward, parcel, flags, new HashSet<Integer>());
    }

    /**
     * Callers embedding a reward in a larger graph pass their shared identitySet so that
     * identities already written are not written again.
     */
    public static void write(LoyaltyRedeemableReward loyaltyRedeemableReward, Parcel parcel, int flags, Set<Integer> identitySet) {
        // The identity hash is always written; an object already written is referenced by it alone.
        int identity = System.identityHashCode(loyaltyRedeemableReward);
        parcel.writeInt(identity);
        if (identitySet.contains(Integer.valueOf(identity))) {
            return;
        }
        identitySet.add(Integer.valueOf(identity));
        // Since System.identityHashCode(null) is 0, a null reward writes 0 then -1.
        if (loyaltyRedeemableReward == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The two int fields and five strings are interleaved; read repeats the same
            // int/string sequence, and swapping any two would misassign values.
            parcel.writeInt(loyaltyRedeemableReward.getRedeemableId());
            parcel.writeString(loyaltyRedeemableReward.getMetaData());
            parcel.writeString(loyaltyRedeemableReward.getRedeemableProperties());
            parcel.writeString(loyaltyRedeemableReward.getName());
            parcel.writeInt(loyaltyRedeemableReward.getPointsRequiredToRedeem());
            parcel.writeString(loyaltyRedeemableReward.getDescription());
            parcel.writeString(loyaltyRedeemableReward.getRedeemableImageUrl());
        }
    }

    public LoyaltyRedeemableReward getParcel() {
        return this.loyaltyRedeemableReward;
    }

    /**
     * Mirrors write. A known identity returns the stored object, a -1 marker returns null, and
     * otherwise seven setters fill a new reward in write order.
     */
    public static LoyaltyRedeemableReward read(Parcel parcel, Map<Integer, Object> identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(Integer.valueOf(identity))) {
            LoyaltyRedeemableReward existingReward = (LoyaltyRedeemableReward) identityMap.get(Integer.valueOf(identity));
            // Only identity 0 may map to null; a null under any other identity ends reading with
            // ParcelerRuntimeException.
            if (existingReward == null && identity != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return existingReward;
        }
        int nullMarker = parcel.readInt();
        if (nullMarker == -1) {
            identityMap.put(Integer.valueOf(identity), null);
            return null;
        }
        // Registering the new reward before its fields are read lets later references to this
        // identity in the same parcel return this instance.
        identityMap.put(Integer.valueOf(identity), null);
        LoyaltyRedeemableReward loyaltyRedeemableReward = new LoyaltyRedeemableReward();
        identityMap.put(Integer.valueOf(identity), loyaltyRedeemableReward);
        loyaltyRedeemableReward.setRedeemableId(parcel.readInt());
        loyaltyRedeemableReward.setMetaData(parcel.readString());
        loyaltyRedeemableReward.setRedeemableProperties(parcel.readString());
        loyaltyRedeemableReward.setName(parcel.readString());
        loyaltyRedeemableReward.setPointsRequiredToRedeem(parcel.readInt());
        loyaltyRedeemableReward.setDescription(parcel.readString());
        // The image URL is the last value, matching the final write.
        loyaltyRedeemableReward.setRedeemableImageUrl(parcel.readString());
        return loyaltyRedeemableReward;
    }

    public int describeContents() {
        return 0;
    }

    public static final class LoyaltyRedeemableRewardCreator
            implements Creator<LoyaltyRedeemableReward$$Parcelable> {
        public LoyaltyRedeemableRewardCreator() {
        }

        public LoyaltyRedeemableReward$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts from an empty identity map.
            return new LoyaltyRedeemableReward$$Parcelable(LoyaltyRedeemableReward$$Parcelable.read(parcel, new HashMap()));
        }

        public LoyaltyRedeemableReward$$Parcelable[] newArray(int size) {
            return new LoyaltyRedeemableReward$$Parcelable[size];
        }
    }
}
