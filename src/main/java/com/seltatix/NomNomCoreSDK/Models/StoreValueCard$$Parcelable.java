/*
 * Lets a StoreValueCard travel through an Android Parcel under the Parceler ParcelWrapper
 * contract. The wrapper holds one card. writeToParcel starts a fresh identity set and hands off to
 * the static write, and CREATOR starts a fresh identity map and hands off to the static read.
 * write and read walk the same fields in the same order. The nested AutoReload and CreditCard go
 * through their own wrappers' read and write with the same map or set, so a reference shared
 * inside one parcelled graph comes back as one shared instance.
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

public class StoreValueCard$$Parcelable
implements Parcelable, ParcelWrapper<StoreValueCard> {
    @SuppressWarnings("unused")
  public static final Parcelable.Creator<StoreValueCard$$Parcelable> CREATOR = new Creator<StoreValueCard$$Parcelable>() {
    @Override
    public StoreValueCard$$Parcelable createFromParcel(Parcel parcel$android$os$Parcel) {
      return new StoreValueCard$$Parcelable(StoreValueCard$$Parcelable.read(parcel$android$os$Parcel, new HashMap<Integer, Object>()));
    }
    
    @Override
    public StoreValueCard$$Parcelable[] newArray(int n) {
      return new StoreValueCard$$Parcelable[n];
    }
  };
  /**
   * The wrapped card; it may be null, which write records as identity 0 followed by -1.
   */
  private StoreValueCard storeValueCard$$0;
  
  public StoreValueCard$$Parcelable(StoreValueCard storeValueCard) {
    this.storeValueCard$$0 = storeValueCard;
  }
  
  /**
   * The leading int is the identity recorded by write, and the map ties each identity already seen
   * to its rebuilt instance, so a repeated identity returns that same instance without reading any
   * more data.
   */
  public static StoreValueCard read(Parcel parcel, Map<Integer, Object> map) {
    StoreValueCard storeValueCard;
    int identity = parcel.readInt();
    if (map.containsKey(identity)) {
      storeValueCard = (StoreValueCard)map.get(identity);
      // A null entry under a nonzero identity means that instance is still being built, a loop the
      // reader cannot resolve. Identity 0 is what System.identityHashCode gives for null, so a
      // repeated null just returns null: the first null travels as 0,-1, later ones as 0 alone.
      if (storeValueCard == null && identity != 0) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return storeValueCard;
    }
    // The marker after the identity is -1 for null and 1 for a real card.
    if (parcel.readInt() == -1) {
      map.put(identity, null);
      storeValueCard = null;
    } else {
      // The null placeholder marks the identity as under construction, and it is replaced by the
      // new card before any nested read, so a nested back reference to this card resolves to the
      // partly filled instance.
      map.put(identity, null);
      storeValueCard = new StoreValueCard();
      map.put(identity, storeValueCard);
      storeValueCard.setImage(parcel.readString());
      storeValueCard.setCardPin(parcel.readString());
      storeValueCard.setAmount(parcel.readDouble());
      storeValueCard.setCardName(parcel.readString());
      // Nested objects are read with the same map, so instances shared with other parts of the
      // parcel stay shared.
      storeValueCard.setAutoReload(AutoReload$$Parcelable.read(parcel, map));
      storeValueCard.setAccountId(parcel.readLong());
      storeValueCard.setCreatedAt((Date)parcel.readSerializable());
      storeValueCard.setBalance(parcel.readDouble());
      storeValueCard.setBalanceDate((Date)parcel.readSerializable());
      storeValueCard.setCardId(parcel.readString());
      storeValueCard.setDesign(parcel.readString());
      // Booleans travel as ints, 1 for true and 0 for false.
      storeValueCard.setSelected(parcel.readInt() == 1);
      storeValueCard.setDesignId(parcel.readLong());
      storeValueCard.setTip(parcel.readDouble());
      storeValueCard.setCreditCard(CreditCard$$Parcelable.read(parcel, map));
      storeValueCard.setCardNumber(parcel.readString());
      storeValueCard.setPreferred(parcel.readInt() == 1);
      String statusName = parcel.readString();
      // Status travels by constant name, not by its code, so "Active" is read back through
      // Enum.valueOf; a null name gives a null status, and a name outside the enum makes valueOf
      // throw IllegalArgumentException.
      StoreValueCard.Status status2 = statusName == null ? null : Enum.valueOf(StoreValueCard.Status.class, statusName);
      storeValueCard.setStatus(status2);
      storeValueCard.setUpdatedAt((Date)parcel.readSerializable());
    }
    return storeValueCard;
  }
  
  public static void write(StoreValueCard storeValueCard, Parcel parcel, int flags, Set<Integer> set) {
    // The identity goes first, and the marker and fields follow only on the first visit; a second
    // visit of the same identity leaves just the identity, which read turns into the instance it
    // already built.
    int identity = System.identityHashCode(storeValueCard);
    parcel.writeInt(identity);
    if (set.contains(identity)) return;
    set.add(identity);
    if (storeValueCard == null) {
      parcel.writeInt(-1);
      return;
    }
    // Each write below mirrors the read sequence type for type; a mismatch shifts every later
    // field.
    parcel.writeInt(1);
    parcel.writeString(storeValueCard.getImage());
    parcel.writeString(storeValueCard.getCardPin());
    parcel.writeDouble(storeValueCard.getAmount());
    parcel.writeString(storeValueCard.getCardName());
    AutoReload$$Parcelable.write(storeValueCard.getAutoReload(), parcel, flags, set);
    parcel.writeLong(storeValueCard.getAccountId());
    parcel.writeSerializable(storeValueCard.getCreatedAt());
    parcel.writeDouble(storeValueCard.getBalance());
    parcel.writeSerializable(storeValueCard.getBalanceDate());
    parcel.writeString(storeValueCard.getCardId());
    parcel.writeString(storeValueCard.getDesign());
    parcel.writeInt(storeValueCard.isSelected() ? 1 : 0);
    parcel.writeLong(storeValueCard.getDesignId());
    parcel.writeDouble(storeValueCard.getTip());
    CreditCard$$Parcelable.write(storeValueCard.getCreditCard(), parcel, flags, set);
    parcel.writeString(storeValueCard.getCardNumber());
    parcel.writeInt(storeValueCard.isPreferred() ? 1 : 0);
    StoreValueCard.Status status2 = storeValueCard.getStatus();
    // A null status writes a null string, which read maps back to a null status.
    parcel.writeString(status2 == null ? null : status2.name());
    parcel.writeSerializable(storeValueCard.getUpdatedAt());
  }
  
  @Override
  public int describeContents() {
    // 0 because no file descriptors are written.
    return 0;
  }
  
  @Override
  public StoreValueCard getParcel() {
    return this.storeValueCard$$0;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    StoreValueCard$$Parcelable.write(this.storeValueCard$$0, parcel, flags, new HashSet<Integer>());
  }
}
