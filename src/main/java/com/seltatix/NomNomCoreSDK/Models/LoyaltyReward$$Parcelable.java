/*
 * Flattens a LoyaltyReward into an Android Parcel and rebuilds it, writing its nested
 * LoyaltyRedemption inline through the static write and read of LoyaltyRedemption$$Parcelable. The
 * same identity set on write, and the same map on read, is passed into the nested call. That way
 * an instance reached twice in one pass is written once and restored as one shared object. Each
 * record starts with the identity hash, then a -1 or 1 null flag, then the fields, and read must
 * take them in the order write puts them.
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

public class LoyaltyReward$$Parcelable
    implements Parcelable, ParcelWrapper<LoyaltyReward>
{

    /**
     * The reward this wrapper carries; getParcel returns this same reference.
     */
    private  LoyaltyReward loyaltyReward$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write starts a new identity set, so hashes from earlier parcels never
        // suppress a record.
        write(loyaltyReward$$0, parcel, i, new HashSet());
    }

    public static void write(LoyaltyReward loyaltyreward, Parcel parcel, int i, Set<Integer> set)
    {
        // Null hashes to 0, which read takes as a plain null.
        int identityHashCode = System.identityHashCode(loyaltyreward);
        parcel.writeInt(identityHashCode);
        // If this instance was already written earlier in the pass, only its hash goes out, as a
        // back-reference.
        if(!set.contains(Integer.valueOf(identityHashCode)))
        {
            set.add(Integer.valueOf(identityHashCode));
            if(loyaltyreward == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(loyaltyreward.getQuantityAvailable());
                LoyaltyReward.CampaignType c = loyaltyreward.getCampaignType();
                // Writes the constant name, such as Loyalty, not the apiValue, because read uses
                // Enum.valueOf.
                parcel.writeString(c==null?null : c.name());
                // The redemption's full record, or just its back-reference, sits at this exact
                // spot among the reward's fields. read must therefore call the nested read between
                // campaignType and discountChannel.
                LoyaltyRedemption$$Parcelable.write(loyaltyreward.getLoyaltyRedemption(), parcel, i, set);
                parcel.writeString(loyaltyreward.getDiscountChannel());
                parcel.writeString(loyaltyreward.getDescription());
                parcel.writeSerializable(loyaltyreward.getReadAt());
                parcel.writeSerializable(loyaltyreward.getAvailableFrom());
                parcel.writeString(loyaltyreward.getReference());
                parcel.writeString(loyaltyreward.getExternalReference());
                parcel.writeSerializable(loyaltyreward.getCreatedAt());
                parcel.writeString(loyaltyreward.getMetaData());
                parcel.writeLong(loyaltyreward.getRewardId());
                parcel.writeString(loyaltyreward.getRewardProperties());
                parcel.writeString(loyaltyreward.getImageUrl());
                parcel.writeString(loyaltyreward.getName());
                parcel.writeSerializable(loyaltyreward.getExpiresOn());
            }
        }
    }

    public int describeContents()
    {
        // Zero, since nothing written here needs content flags such as file descriptors.
        return 0;
    }

    public LoyaltyReward getParcel()
    {
        return loyaltyReward$$0;
    }

    /**
     * Android finds this static CREATOR field to rebuild the wrapper from a parcel.
     */
    public static final RewardParcelCreator CREATOR = new RewardParcelCreator();

    public static final class RewardParcelCreator
            implements Creator
    {
        @Override
        public LoyaltyReward$$Parcelable createFromParcel(Parcel parcel) {
            // Each top-level read starts with an empty map, so hashes from other parcels never
            // match.
            return new LoyaltyReward$$Parcelable(LoyaltyReward$$Parcelable.read(parcel, new HashMap()));
        }

        @Override
        public LoyaltyReward$$Parcelable[] newArray(int i) {
            return new LoyaltyReward$$Parcelable[i];
        }

    }

    public LoyaltyReward$$Parcelable(LoyaltyReward loyaltyreward)
    {
        loyaltyReward$$0 = loyaltyreward;
    }

    public static LoyaltyReward read(Parcel parcel, Map<Integer, Object> map)
    {
        // Identity hashes in the map point to instances already rebuilt in this pass.
        int identityHashCode = parcel.readInt();
        if(map.containsKey(Integer.valueOf(identityHashCode)))
        {
            LoyaltyReward loyaltyReward=(LoyaltyReward)map.get(Integer.valueOf(identityHashCode));
            // A null entry under a nonzero key means the reward is still under construction and
            // the stream points back into it. This reader cannot resolve that, so it throws.
            if(loyaltyReward == null && identityHashCode != 0)
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return loyaltyReward;
            }
        }
        int instanceFlag = parcel.readInt();
        LoyaltyReward loyaltyreward;
        if(instanceFlag == -1)
        {
            map.put(Integer.valueOf(identityHashCode), null);
            loyaltyreward = null;
        } else
        {
            // The placeholder is swapped for the real instance at once, so nested reads that meet
            // this hash get the reward itself.
            map.put(Integer.valueOf(identityHashCode), null);
            loyaltyreward = new LoyaltyReward();
            map.put(Integer.valueOf(identityHashCode), loyaltyreward);
            loyaltyreward.setQuantityAvailable(parcel.readInt());
            String cString=parcel.readString();
            // An unknown constant name makes Enum.valueOf throw IllegalArgumentException; a null
            // string restores a null type.
            loyaltyreward.setCampaignType(cString==null?null: Enum.valueOf(LoyaltyReward.CampaignType.class,cString));
            // Passing the same map lets a redemption already seen in this parcel be shared rather
            // than rebuilt.
            loyaltyreward.setLoyaltyRedemption(LoyaltyRedemption$$Parcelable.read(parcel, map));
            loyaltyreward.setDiscountChannel(parcel.readString());
            loyaltyreward.setDescription(parcel.readString());
            loyaltyreward.setReadAt((Date) parcel.readSerializable());
            loyaltyreward.setAvailableFrom((Date) parcel.readSerializable());
            loyaltyreward.setReference(parcel.readString());
            loyaltyreward.setExternalReference(parcel.readString());
            loyaltyreward.setCreatedAt((Date) parcel.readSerializable());
            loyaltyreward.setMetaData(parcel.readString());
            loyaltyreward.setRewardId(parcel.readLong());
            loyaltyreward.setRewardProperties(parcel.readString());
            loyaltyreward.setImageUrl(parcel.readString());
            loyaltyreward.setName(parcel.readString());
            loyaltyreward.setExpiresOn((Date) parcel.readSerializable());
        }
        return loyaltyreward;
    }
}
