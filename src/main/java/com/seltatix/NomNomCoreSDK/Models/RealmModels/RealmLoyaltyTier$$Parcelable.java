/*
 * Wraps a RealmLoyaltyTier so it can be written to an Android Parcel and rebuilt from one, sending
 * its nine fields in one fixed order. Each record starts with the object's identity hash, then a
 * marker of -1 for null or 1 for data. A repeat of an object already written in the same pass
 * sends only the identity. read mirrors write field for field and keeps an identity map, so
 * repeats resolve to the same rebuilt instance.
 */
package com.seltatix.NomNomCoreSDK.Models.RealmModels;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class RealmLoyaltyTier$$Parcelable
  implements Parcelable, ParcelWrapper<RealmLoyaltyTier>
{
  public RealmLoyaltyTier$$Parcelable(RealmLoyaltyTier paramRealmLoyaltyTier)
  {
    tier = paramRealmLoyaltyTier;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // A fresh identity set for each top-level write, so each parcel stands on its own.
    write(tier, parcel, flags, new HashSet());
  }
  
  public static void write(RealmLoyaltyTier instance, Parcel parcel, int flags, Set<Integer> identitySet)
  {
    int identity = System.identityHashCode(instance);
    parcel.writeInt(identity);
    // For an identity already seen, nothing follows the int, and read returns its cached instance
    // for that key.
    if (!identitySet.contains(Integer.valueOf(identity)))
    {
      identitySet.add(Integer.valueOf(identity));
      if (instance == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        parcel.writeInt(1);
        parcel.writeInt(instance.getMinimumPoints());
        parcel.writeInt(instance.getMaximumPoints());
        parcel.writeDouble(instance.getCurrencyEarned());
        // tierId goes out as a long, so read must call readLong at this same position or every
        // later field is misread.
        parcel.writeLong(instance.getTierId());
        parcel.writeString(instance.getName());
        parcel.writeDouble(instance.getPointsMultiplier());
        parcel.writeString(instance.getDescription());
        parcel.writeInt(instance.getPointsConversionThreshold());
        parcel.writeString(instance.getBackgroundImageUrl());
      }
    }
  }
  
  public RealmLoyaltyTier getParcel()
  {
    return tier;
  }
  
  public static RealmLoyaltyTier read(Parcel parcel, Map<Integer, Object> identityMap)
  {
    int nullMarker;
    int conditional = parcel.readInt();
    RealmLoyaltyTier instance = null;
    if (identityMap.containsKey(Integer.valueOf(conditional)))
    {
      instance = (RealmLoyaltyTier)identityMap.get(Integer.valueOf(conditional));
      // A null entry under a nonzero key marks an object still under construction, so reaching it
      // again means a reference cycle; key 0 is a genuine null.
      if ((instance == null) && (conditional != 0))
      {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
    }
    else
    {
      nullMarker = parcel.readInt();
      if (nullMarker == -1)
      {
        identityMap.put(Integer.valueOf(conditional), null);
      }
      else
      {
        identityMap.put(Integer.valueOf(conditional), null);
        instance = new RealmLoyaltyTier();
        identityMap.put(Integer.valueOf(conditional), instance);
        instance.setMinimumPoints(parcel.readInt());
        instance.setMaximumPoints(parcel.readInt());
        instance.setCurrencyEarned(parcel.readDouble());
        instance.setTierId(parcel.readLong());
        instance.setName(parcel.readString());
        // realmSet$pointsMultiplier keeps a value like 1.5 intact, which the int-typed
        // setPointsMultiplier would not accept.
        instance.realmSet$pointsMultiplier(parcel.readDouble());
        instance.setDescription(parcel.readString());
        instance.setPointsConversionThreshold(parcel.readInt());
        instance.setBackgroundImageUrl(parcel.readString());
      }
    }
    return (RealmLoyaltyTier)instance;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  private RealmLoyaltyTier tier;
  public static final RealmLoyaltyTier$$Parcelable.LoyaltyTierParcelCreator CREATOR = new RealmLoyaltyTier$$Parcelable.LoyaltyTierParcelCreator();
  

  public static final class LoyaltyTierParcelCreator
    implements Parcelable.Creator
  {

    public LoyaltyTierParcelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
      return createParcel(parcel);
    }
    
    public RealmLoyaltyTier$$Parcelable createParcel(Parcel parcel)
    {
      // Each Parcel read starts with an empty identity map, so no references carry over between
      // reads.
      return new RealmLoyaltyTier$$Parcelable(RealmLoyaltyTier$$Parcelable.read(parcel, new HashMap()));
    }

    public Object[] newArray(int size)
    {
      return createArray(size);
    }
    
    public RealmLoyaltyTier$$Parcelable[] createArray(int size)
    {
      return new RealmLoyaltyTier$$Parcelable[size];
    }
  }
}
