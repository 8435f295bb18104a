/*
 * Flattens a LoyaltyRedemption into an Android Parcel and rebuilds it, so the model can be passed
 * wherever Android expects a Parcelable. writeToParcel and CREATOR.createFromParcel each start a
 * fresh identity set or map, then hand off to the static write and read. Other wrappers can also
 * call write and read with their own shared set or map when a redemption is nested inside them.
 * Each record opens with the object's identity hash, and read must take fields in exactly the
 * order write puts them.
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

public class LoyaltyRedemption$$Parcelable
    implements Parcelable, ParcelWrapper<LoyaltyRedemption>
{

    /**
     * The wrapped redemption, which may be null; in that case write emits only the hash and the
     * null flag.
     */
    private  LoyaltyRedemption loyaltyRedemption$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        // A new empty set for each top-level write means identity tracking never carries over
        // between separate parcels.
        write(loyaltyRedemption$$0, parcel, i, new HashSet());
    }

    /**
     * The set holds identity hashes already written in this pass. A repeated instance writes just
     * its hash, so read can return the instance it already built.
     */
    public static void write(LoyaltyRedemption loyaltyredemption, Parcel parcel, int i, Set<Integer> set)
    {
        // System.identityHashCode(null) is 0, so a null redemption is keyed as 0.
        int identityHashCode = System.identityHashCode(loyaltyredemption);
        parcel.writeInt(identityHashCode);
        if(!set.contains(Integer.valueOf(identityHashCode)))
        {
            set.add(Integer.valueOf(identityHashCode));
            // -1 marks null and 1 marks a full record; read checks for the -1.
            if(loyaltyredemption == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeLong(loyaltyredemption.getRedeemableId());
                // Dates go through Java serialization, which keeps null as null.
                parcel.writeSerializable(loyaltyredemption.getCreatedAt());
                parcel.writeString(loyaltyredemption.getRedeemableName());
                parcel.writeDouble(loyaltyredemption.getRedeemedValue());
                parcel.writeString(loyaltyredemption.getImageUrl());
                parcel.writeLong(loyaltyredemption.getRedemptionId());
                parcel.writeString(loyaltyredemption.getTrackingCode());
                parcel.writeString(loyaltyredemption.getMessage());
                parcel.writeSerializable(loyaltyredemption.getExpiringAt());
                // The enum goes out by its constant name, such as Honoured rather than its
                // apiValue honoured, because read rebuilds it with Enum.valueOf.
                LoyaltyRedemption.RedemptionStatus s=loyaltyredemption.getStatus();
                parcel.writeString(s==null?null:s.name());
                parcel.writeSerializable(loyaltyredemption.getUpdatedAt());
            }
        }
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public LoyaltyRedemption getParcel()
    {
        return loyaltyRedemption$$0;
    }

    /**
     * Android looks up this static field named CREATOR to rebuild the wrapper from a parcel.
     */
    public static final RedemptionParcelCreator CREATOR = new RedemptionParcelCreator();

    public static final class RedemptionParcelCreator
            implements android.os.Parcelable.Creator
    {
        @Override
        public LoyaltyRedemption$$Parcelable createFromParcel(Parcel parcel) {
            return new LoyaltyRedemption$$Parcelable(LoyaltyRedemption$$Parcelable.read(parcel, new HashMap()));
        }

        @Override
        public LoyaltyRedemption$$Parcelable[] newArray(int i) {
            return new LoyaltyRedemption$$Parcelable[i];
        }

    }

    public LoyaltyRedemption$$Parcelable(LoyaltyRedemption loyaltyredemption)
    {
        loyaltyRedemption$$0 = loyaltyredemption;
    }

    /**
     * The map links identity hashes from the parcel to instances already rebuilt in this pass.
     */
    public static LoyaltyRedemption read(Parcel parcel, Map<Integer, Object> map)
    {
        int identityHashCode = parcel.readInt();
        if(map.containsKey(Integer.valueOf(identityHashCode)))
        {
            LoyaltyRedemption loyaltyRedemption=(LoyaltyRedemption)map.get(Integer.valueOf(identityHashCode));
            // A null entry under a nonzero key means that instance is still being built and the
            // parcel refers back into it. Key 0 with null is an ordinary null reference.
            if(loyaltyRedemption == null && identityHashCode != 0)
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return loyaltyRedemption;
            }
        }
        int instanceFlag = parcel.readInt();
        LoyaltyRedemption loyaltyredemption;
        if(instanceFlag == -1)
        {
            map.put(Integer.valueOf(identityHashCode), null);
            loyaltyredemption = null;
        } else
        {
            // The null placeholder goes in before construction and is replaced right after, so a
            // back-reference met mid-build can be told apart from a finished one.
            map.put(Integer.valueOf(identityHashCode), null);
            loyaltyredemption = new LoyaltyRedemption();
            map.put(Integer.valueOf(identityHashCode), loyaltyredemption);
            loyaltyredemption.setRedeemableId(parcel.readLong());
            loyaltyredemption.setCreatedAt((Date) parcel.readSerializable());
            loyaltyredemption.setRedeemableName(parcel.readString());
            loyaltyredemption.setRedeemedValue(parcel.readDouble());
            loyaltyredemption.setImageUrl(parcel.readString());
            loyaltyredemption.setRedemptionId(parcel.readLong());
            loyaltyredemption.setTrackingCode(parcel.readString());
            loyaltyredemption.setMessage(parcel.readString());
            loyaltyredemption.setExpiringAt((Date) parcel.readSerializable());
            String statusString=parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name matches no constant;
            // a null string restores a null status.
            loyaltyredemption.setStatus(statusString==null?null: Enum.valueOf(LoyaltyRedemption.RedemptionStatus.class,statusString));
            loyaltyredemption.setUpdatedAt((Date) parcel.readSerializable());
        }
        return loyaltyredemption;
    }
}
