/*
 * Moves a TipDetails through an Android Parcel under Parceler's wrapper contract. CREATOR and
 * writeToParcel open a fresh identity map or set and delegate to the static read and write. Each
 * record is the identity, a -1 or 1 null marker, then the tipping time as a serializable Date, the
 * paid-by type as a string and the tip as a double. Both sides use the same order.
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

public class TipDetails$$Parcelable
implements Parcelable, ParcelWrapper<TipDetails> {
    @SuppressWarnings("unused")
  public static final Parcelable.Creator<TipDetails$$Parcelable> CREATOR = new Creator<TipDetails$$Parcelable>() {
    @Override
    public TipDetails$$Parcelable createFromParcel(Parcel parcel$android$os$Parcel) {
      return new TipDetails$$Parcelable(TipDetails$$Parcelable.read(parcel$android$os$Parcel, new HashMap<Integer, Object>()));
    }
    
    @Override
    public TipDetails$$Parcelable[] newArray(int n) {
      return new TipDetails$$Parcelable[n];
    }
  };
  private TipDetails tipDetails$$0;
  
  public TipDetails$$Parcelable(TipDetails tipDetails) {
    this.tipDetails$$0 = tipDetails;
  }
  
  public static TipDetails read(Parcel parcel, Map<Integer, Object> map) {
    TipDetails tipDetails;
    // The identity as written by write; a repeated identity returns the instance already built,
    // and a null under a nonzero identity marks an unresolved loop.
    int identity = parcel.readInt();
    if (map.containsKey(identity)) {
      tipDetails = (TipDetails)map.get(identity);
      if (tipDetails == null && identity != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return tipDetails;
    }
    if (parcel.readInt() == -1) {
      map.put(identity, null);
      tipDetails = null;
    } else {
      // The placeholder is replaced by the new instance at once, so the map holds it before the
      // fields are read.
      map.put(identity, null);
      tipDetails = new TipDetails();
      map.put(identity, tipDetails);
      tipDetails.setTippingTime((Date)parcel.readSerializable());
      tipDetails.setPaidByType(parcel.readString());
      tipDetails.setTip(parcel.readDouble());
    }
    return tipDetails;
  }
  
  public static void write(TipDetails tipDetails, Parcel parcel, int flags, Set<Integer> set) {
    // Null gives identity 0 and is written as 0,-1 once, then as 0 alone; a repeated instance is
    // written as its identity only, and read hands back the instance it already built.
    int identity = System.identityHashCode(tipDetails);
    parcel.writeInt(identity);
    if (set.contains(identity)) return;
    set.add(identity);
    if (tipDetails == null) {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    // This order, Date then String then double, must match the reads one for one.
    parcel.writeSerializable(tipDetails.getTippingTime());
    parcel.writeString(tipDetails.getPaidByType());
    parcel.writeDouble(tipDetails.getTip());
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public TipDetails getParcel() {
    return this.tipDetails$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    TipDetails$$Parcelable.write(this.tipDetails$$0, parcel, flags, new HashSet<Integer>());
  }
}
