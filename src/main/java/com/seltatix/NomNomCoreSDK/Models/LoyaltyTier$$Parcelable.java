/*
 * Flattens a LoyaltyTier, with its points range, currency earned, id, name, points multiplier,
 * description, conversion threshold and background image, into an Android Parcel and rebuilds it.
 * writeToParcel and the CREATOR start a fresh identity set or map and defer to the static write
 * and read, which other wrappers can call with a shared set or map. Each record is the identity
 * hash, a -1 or 1 null flag, then the fields, which read takes in the same order write puts them.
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

public class LoyaltyTier$$Parcelable
    implements Parcelable, ParcelWrapper<LoyaltyTier>
{

    /**
     * The tier carried by this wrapper; getParcel hands back the same reference.
     */
    private  LoyaltyTier loyaltyTier$$0;

    public void writeToParcel(Parcel parcel, int i)
    {
        write(loyaltyTier$$0, parcel, i, new HashSet());
    }

    /**
     * Always writes the identity hash, but writes the body only the first time that hash appears
     * in set during this pass.
     */
    public static void write(LoyaltyTier loyaltytier, Parcel parcel, int i, Set<Integer> set)
    {
        // identityHashCode(null) is 0, which read treats as a plain null.
        int identityHashCode = System.identityHashCode(loyaltytier);
        parcel.writeInt(identityHashCode);
        if(!set.contains(Integer.valueOf(identityHashCode)))
        {
            set.add(Integer.valueOf(identityHashCode));
            if(loyaltytier == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                // Two ints, then a double, then a long: read must use the matching readInt,
                // readDouble and readLong calls in the same sequence, or every later field shifts.
                parcel.writeInt(loyaltytier.getMinimumPoints());
                parcel.writeInt(loyaltytier.getMaximumPoints());
                parcel.writeDouble(loyaltytier.getCurrencyEarned());
                parcel.writeLong(loyaltytier.getTierId());
                parcel.writeString(loyaltytier.getName());
                parcel.writeDouble(loyaltytier.getPointsMultiplier());
                parcel.writeString(loyaltytier.getDescription());
                parcel.writeInt(loyaltytier.getPointsConversionThreshold());
                parcel.writeString(loyaltytier.getBackgroundImageUrl());
            }
        }
    }

    public int describeContents()
    {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public LoyaltyTier getParcel()
    {
        return loyaltyTier$$0;
    }

    /**
     * Android needs this static CREATOR field to rebuild the wrapper from a parcel.
     */
    public static final TierParcelCreator CREATOR = new TierParcelCreator();

    public static final class TierParcelCreator
            implements Parcelable.Creator
    {
        @Override
        public LoyaltyTier$$Parcelable createFromParcel(Parcel parcel) {
            return new LoyaltyTier$$Parcelable(LoyaltyTier$$Parcelable.read(parcel, new HashMap()));
        }

        @Override
        public LoyaltyTier$$Parcelable[] newArray(int i) {
            return new LoyaltyTier$$Parcelable[i];
        }

    }

    public LoyaltyTier$$Parcelable(LoyaltyTier loyaltytier)
    {
        loyaltyTier$$0 = loyaltytier;
    }

    /**
     * The map, keyed by identity hash, returns instances already built in this pass instead of
     * reading them again.
     */
    public static LoyaltyTier read(Parcel parcel, Map<Integer, Object> map)
    {
        int identityHashCode = parcel.readInt();
        if(map.containsKey(Integer.valueOf(identityHashCode)))
        {
            LoyaltyTier loyaltyTier=(LoyaltyTier)map.get(Integer.valueOf(identityHashCode));
            // A null entry under a nonzero key means the tier is still being built and the parcel
            // loops back to it, so reading stops with ParcelerRuntimeException.
            if(loyaltyTier == null && identityHashCode != 0)
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return loyaltyTier;
            }
        }
        int instanceFlag = parcel.readInt();
        // Starts as null, so the -1 branch needs no assignment and returns null.
        LoyaltyTier loyaltytier=null;
        if(instanceFlag == -1)
        {
            map.put(Integer.valueOf(identityHashCode), null);
        } else
        {
            // The null placeholder is replaced by the new tier before any field is read.
            map.put(Integer.valueOf(identityHashCode), null);
            loyaltytier = new LoyaltyTier();
            map.put(Integer.valueOf(identityHashCode), loyaltytier);
            loyaltytier.setMinimumPoints(parcel.readInt());
            loyaltytier.setMaximumPoints(parcel.readInt());
            loyaltytier.setCurrencyEarned(parcel.readDouble());
            loyaltytier.setTierId(parcel.readLong());
            loyaltytier.setName(parcel.readString());
            loyaltytier.setPointsMultiplier(parcel.readDouble());
            loyaltytier.setDescription(parcel.readString());
            loyaltytier.setPointsConversionThreshold(parcel.readInt());
            loyaltytier.setBackgroundImageUrl(parcel.readString());
        }
        return loyaltytier;
    }
}
