/*
 * Lets a RealmAutoReload cross Android Parcel boundaries by writing its seven fields in one fixed
 * order and rebuilding a fresh RealmAutoReload from them. write and read share one layout: an
 * identity int, then a null marker, then the fields. An object already written in the same pass is
 * sent as its identity alone. CREATOR is the entry point Android uses to rebuild the wrapper, and
 * it starts each read with an empty identity map.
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

public class RealmAutoReload$$Parcelable
  implements Parcelable, ParcelWrapper<RealmAutoReload>
{
  public RealmAutoReload$$Parcelable(RealmAutoReload paramRealmAutoReload)
  {
    reload = paramRealmAutoReload;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // A new set for each top-level write, so identities from earlier parcels never suppress fields
    // in this one.
    write(reload, parcel, flags, new HashSet());
  }
  
  public static void write(RealmAutoReload instance, Parcel parcel, int flags, Set<Integer> identitySet)
  {
    // identityHashCode of null is 0, which read accepts as a legal cached null.
    int identity = System.identityHashCode(instance);
    parcel.writeInt(identity);
    // If this object was already written in this pass, only its identity goes out, and read
    // resolves it from its map.
    if (!identitySet.contains(Integer.valueOf(identity)))
    {
      identitySet.add(Integer.valueOf(identity));
      if (instance == null)
      {
        parcel.writeInt(-1);
      }
      else
      {
        // Field order here must match read exactly; reordering either side shifts every later
        // value.
        parcel.writeInt(1);
        parcel.writeDouble(instance.getAmount());
        parcel.writeSerializable(instance.getEndDate());
        parcel.writeInt(instance.isActive() ? 1:0);
        parcel.writeDouble(instance.getThreshold());
        parcel.writeString(instance.getSource());
        parcel.writeSerializable(instance.getStartDate());
        parcel.writeString(instance.getBillingZip());
      }
    }
  }
  
  public RealmAutoReload getParcel()
  {
    return reload;
  }
  
  public static RealmAutoReload read(Parcel parcel, Map<Integer, Object> identityMap)
  {
    int nullMarker;
    int conditional = parcel.readInt();
    RealmAutoReload instance = null;
    if (identityMap.containsKey(Integer.valueOf(conditional)))
    {
      instance = (RealmAutoReload)identityMap.get(Integer.valueOf(conditional));
      // A key mapped to null under a nonzero identity means that object is still being built, so
      // reaching it again is a reference loop.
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
        // The placeholder goes in first, so a nested reference to this same identity is caught as
        // a loop before the real instance replaces it.
        identityMap.put(Integer.valueOf(conditional), null);
        instance = new RealmAutoReload();
        identityMap.put(Integer.valueOf(conditional), instance);
        // Calls realmSet$amount directly, which keeps fractional values that the int-typed
        // setAmount could not take.
        instance.realmSet$amount(parcel.readDouble());
        instance.setEndDate((Date)parcel.readSerializable());
        boolean conditional0 = parcel.readInt() == 1;
        instance.setActive(conditional0);
        instance.realmSet$threshold(parcel.readDouble());
        instance.setSource(parcel.readString());
        instance.setStartDate((Date)parcel.readSerializable());
        instance.setBillingZip(parcel.readString());
      }
    }
    return (RealmAutoReload)instance;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  private RealmAutoReload reload;
  public static final RealmAutoReload$$Parcelable.AutoReloadParcelCreator CREATOR = new RealmAutoReload$$Parcelable.AutoReloadParcelCreator();
  

  public static final class AutoReloadParcelCreator
    implements Parcelable.Creator
  {

    public AutoReloadParcelCreator()
    {
    }

    public Object createFromParcel(Parcel parcel)
    {
      return createParcel(parcel);
    }
    
    public RealmAutoReload$$Parcelable createParcel(Parcel parcel)
    {
      return new RealmAutoReload$$Parcelable(RealmAutoReload$$Parcelable.read(parcel, new HashMap()));
    }

    public Object[] newArray(int size)
    {
      return createArray(size);
    }
    
    public RealmAutoReload$$Parcelable[] createArray(int size)
    {
      return new RealmAutoReload$$Parcelable[size];
    }
  }
}
