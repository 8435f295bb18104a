/*
 * Carries a StoreValueCardInvite through an Android Parcel under Parceler's wrapper contract.
 * CREATOR and writeToParcel open a fresh identity map or set and delegate to the static read and
 * write. Those two move the invite's public fields directly, in one fixed order that must stay
 * identical on both sides. The nested giftCard goes through StoreValueCard$$Parcelable with the
 * same map or set, so a card reached twice in one parcel is rebuilt as one instance.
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

public class StoreValueCardInvite$$Parcelable
implements Parcelable, ParcelWrapper<StoreValueCardInvite> {
    @SuppressWarnings("unused")
  public static final Parcelable.Creator<StoreValueCardInvite$$Parcelable> CREATOR = new Creator<StoreValueCardInvite$$Parcelable>() {
    @Override
    public StoreValueCardInvite$$Parcelable createFromParcel(Parcel parcel$android$os$Parcel) {
      return new StoreValueCardInvite$$Parcelable(StoreValueCardInvite$$Parcelable.read(parcel$android$os$Parcel, new HashMap<Integer, Object>()));
    }
    
    @Override
    public StoreValueCardInvite$$Parcelable[] newArray(int n) {
      return new StoreValueCardInvite$$Parcelable[n];
    }
  };
  private StoreValueCardInvite storeValueCardInvite$$0;
  
  public StoreValueCardInvite$$Parcelable(StoreValueCardInvite storeValueCardInvite) {
    this.storeValueCardInvite$$0 = storeValueCardInvite;
  }
  
  public static StoreValueCardInvite read(Parcel parcel, Map<Integer, Object> map) {
    StoreValueCardInvite storeValueCardInvite;
    // The identity as written by write; an identity already seen returns the instance built for
    // it, and a null entry under a nonzero identity means an instance still under construction.
    int identity = parcel.readInt();
    if (map.containsKey(identity)) {
      storeValueCardInvite = (StoreValueCardInvite)map.get(identity);
      if (storeValueCardInvite == null && identity != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return storeValueCardInvite;
    }
    if (parcel.readInt() == -1) {
      map.put(identity, null);
      storeValueCardInvite = null;
    } else {
      // Placeholder first, then the real invite, registered before giftCard is read so that a back
      // reference from inside the card resolves here.
      map.put(identity, null);
      storeValueCardInvite = new StoreValueCardInvite();
      map.put(identity, storeValueCardInvite);
      storeValueCardInvite.amount = parcel.readDouble();
      storeValueCardInvite.invitationType = parcel.readString();
      storeValueCardInvite.claimToken = parcel.readString();
      // The card is read with the shared map, and StoreValueCard$$Parcelable.read consumes its own
      // identity and null marker.
      storeValueCardInvite.giftCard = StoreValueCard$$Parcelable.read(parcel, map);
      storeValueCardInvite.invitationId = parcel.readLong();
      storeValueCardInvite.invitationDate = (Date)parcel.readSerializable();
      storeValueCardInvite.status = parcel.readString();
    }
    return storeValueCardInvite;
  }
  
  public static void write(StoreValueCardInvite invite, Parcel parcel, int flags, Set<Integer> set) {
    // A null invite has identity 0 and is written as 0,-1 the first time and as 0 alone
    // afterwards; a repeated invite is written as its identity alone.
    int identity = System.identityHashCode(invite);
    parcel.writeInt(identity);
    if (set.contains(identity)) return;
    set.add(identity);
    if (invite == null) {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    parcel.writeDouble(invite.amount);
    parcel.writeString(invite.invitationType);
    parcel.writeString(invite.claimToken);
    StoreValueCard$$Parcelable.write(invite.giftCard, parcel, flags, set);
    parcel.writeLong(invite.invitationId);
    parcel.writeSerializable(invite.invitationDate);
    parcel.writeString(invite.status);
  }
  
  @Override
  public int describeContents() {
    return 0;
  }
  
  @Override
  public StoreValueCardInvite getParcel() {
    return this.storeValueCardInvite$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh set for each top-level write, so identities are matched only within this parcel
    // entry.
    StoreValueCardInvite$$Parcelable.write(this.storeValueCardInvite$$0, parcel, flags, new HashSet<Integer>());
  }
}
