/*
 * Parceler adapter that writes a DealItem and its three nested models into an Android Parcel and
 * rebuilds it. Each object is prefixed with its identity hash. A repeat of an instance already
 * written is stored as that hash alone, and the reader returns the instance it already built, so
 * shared references survive the round trip. write and read must handle fields in the same order.
 */
package com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog;

import android.os.Parcelable;

import com.seltatix.NomNomCoreSDK.Models.LoyaltyRedeemableReward$$Parcelable;
import com.seltatix.NomNomCoreSDK.Models.LoyaltyReward$$Parcelable;
import com.seltatix.NomNomCoreSDK.Models.RichMessage$$Parcelable;

public class DealItem$$Parcelable
    implements Parcelable, org.parceler.ParcelWrapper<com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem>
{

  private com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem dealItem;

  public DealItem$$Parcelable(com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem dealItem) {
    this.dealItem = dealItem;
  }

  @Override
  public com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem getParcel() {
    return dealItem;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // A fresh identity set per top-level write, so repeat detection covers only this one parcel.
    write(dealItem, parcel, flags, new java.util.HashSet<Integer>());
  }

  public static void write(com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem dealItem,
                           android.os.Parcel parcel,
                           int flags,
                           java.util.Set<Integer> identitySet)
  {
    // identityHashCode(null) is 0, so a null item is written as 0 then -1.
    int identity = System.identityHashCode(dealItem);
    parcel.writeInt(identity);
    // An already-written instance writes only its identity int, with no flag and no fields.
    if (!identitySet.contains(identity)) {
      identitySet.add(identity);
      if (dealItem == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        
        // Field order is richMessage, loyaltyReward, redeemableReward, then type; read consumes
        // them in exactly this sequence.
        RichMessage$$Parcelable.write(dealItem.richMessage, parcel, flags, identitySet);
        LoyaltyReward$$Parcelable.write(dealItem.loyaltyReward, parcel, flags, identitySet);
        LoyaltyRedeemableReward$$Parcelable.write(dealItem.redeemableReward, parcel, flags, identitySet);
        // The enum is stored by name, e.g. ItemType.LoyaltyReward becomes "LoyaltyReward"; a null
        // type is stored as a null string.
        parcel.writeString(dealItem.type == null ? null : dealItem.type.name());
      }
    }
  }

  public static com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem read(android.os.Parcel parcel,
                                                                                             java.util.Map<Integer, Object> identityMap)
  {
    int identity=parcel.readInt();
    // A known identity means the object was read earlier in this parcel, so the stored instance is
    // reused without reading any more data.
    if (identityMap.containsKey(identity)) {
      com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem item = (com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem)identityMap.get(identity);
      // A null entry under a nonzero identity marks an object still under construction. Identity 0
      // is the null item, for which returning null is correct.
      if (item == null && identity!= 0) {
        throw new org.parceler.ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return item;
    } else {
      int flag = parcel.readInt();
      if (flag == -1) {
        identityMap.put(identity, null);
        return null;
      } else {
        // A placeholder is set before construction so a reference found mid-build can be detected
        // as a loop.
        identityMap.put(identity, null);
        

        com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem item = new com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem();
        // The new instance is registered before its fields are read, so nested references back to
        // this item resolve to it.
        identityMap.put(identity,item);
        
        
    item.richMessage = RichMessage$$Parcelable.read(parcel, identityMap);
    item.loyaltyReward = LoyaltyReward$$Parcelable.read(parcel, identityMap);
    item.redeemableReward = LoyaltyRedeemableReward$$Parcelable.read(parcel, identityMap);
            String tmpType = parcel.readString();
    // Enum.valueOf throws IllegalArgumentException for a name that is not an ItemType constant.
    item.type = tmpType == null ? null : (com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem.ItemType)Enum.valueOf(com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem.ItemType.class, tmpType);
        return item; 
      }
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @SuppressWarnings("unused")
  public final static Parcelable.Creator<DealItem$$Parcelable> CREATOR = new Parcelable.Creator<DealItem$$Parcelable>() {

    @Override
    public com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
      // Every unparcel starts with an empty identity map, matching the fresh set used in
      // writeToParcel.
      return new DealItem$$Parcelable(DealItem$$Parcelable.read(parcel, new java.util.HashMap<Integer, Object>()));
    }

    @Override
    public com.seltatix.apps.NomNomStock.Views.Rewards.RewardCatalog.DealItem$$Parcelable[] newArray(int size) {
      return new DealItem$$Parcelable[size];
    }
  };
  

}
