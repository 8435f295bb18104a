/*
 * Flattens a Basket and the object graph it holds into an Android Parcel and rebuilds it. Nested
 * favorite orders, custom fields, discounts, products, rewards, delivery address and store are
 * handed to their own wrappers' static write and read. The written-id set and identity map are
 * threaded through every nested call. An object reachable from several fields, such as a product
 * in both products and initialFavoriteProducts, is therefore serialized once and restored as one
 * shared instance. write and read must walk the fields in identical order, because the parcel
 * holds only positional values.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Basket$$Parcelable implements Parcelable, ParcelWrapper<Basket> {
    private Basket basket;

    public Basket$$Parcelable(Basket wrapped) {
        basket = wrapped;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(basket, parcel, flags, new HashSet<>());
    }

    /**
     * Each Basket is written as its identity hash and then, only the first time it is seen, a
     * presence flag and its fields. A repeat reference emits just the hash. A null basket emits 0
     * and -1 the first time and 0 alone afterwards.
     */
    public static void write(final Basket basket, Parcel parcel, int flags, Set<Integer> written) {
        int id = System.identityHashCode(basket);
        parcel.writeInt(id);
        if (!written.contains(id)) {
            written.add(id);
            if (basket == null) {
                parcel.writeInt(-1);
                return;
            }
            parcel.writeInt(1);
            parcel.writeString(basket.basketId);
            FavoriteOrder$$Parcelable.write(basket.favoriteOrder, parcel, flags, written);
            // Lists are written as -1 for null, or as a count followed by each element. An empty
            // list writes 0 and so comes back as an empty list rather than null.
            if (basket.customFields == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basket.customFields.size());
                for (final BasketCustomField customField : basket.customFields) {
                    BasketCustomField$$Parcelable.write(customField, parcel, flags, written);
                }
            }
            if (basket.appliedDiscounts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basket.appliedDiscounts.size());
                for (final Discount discount : basket.appliedDiscounts) {
                    Discount$$Parcelable.write(discount, parcel, flags, written);
                }
            }
            // These scalars must keep their position. Adding or moving a field here without the
            // same change in read shifts every later value.
            parcel.writeDouble(basket.discount);
            parcel.writeLong(basket.vendorId);
            parcel.writeInt(basket.allowsTip ? 1 : 0);
            parcel.writeDouble(basket.salesTax);
            FavoriteOrder$$Parcelable.write(basket.initialFavoriteOrder, parcel, flags, written);
            if (basket.products == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basket.products.size());
                for (final BasketProduct product : basket.products) {
                    BasketProduct$$Parcelable.write(product, parcel, flags, written);
                }
            }
            if (basket.appliedRewards == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basket.appliedRewards.size());
                for (final LoyaltyReward reward : basket.appliedRewards) {
                    LoyaltyReward$$Parcelable.write(reward, parcel, flags, written);
                }
            }
            parcel.writeString(basket.timeWanted);
            parcel.writeDouble(basket.total);
            parcel.writeString(basket.deliveryMode);
            DeliveryAddress$$Parcelable.write(basket.deliveryAddress, parcel, flags, written);
            // Booleans are stored as 1 or 0 and read back as true only for 1.
            parcel.writeInt(basket.isDeliveryModeSelected ? 1 : 0);
            parcel.writeString(basket.contactNumber);
            parcel.writeDouble(basket.leadEstimateTimeInMins);
            parcel.writeDouble(basket.tip);
            parcel.writeInt(basket.isAsapOrder ? 1 : 0);
            parcel.writeInt(basket.vendorOnline ? 1 : 0);
            parcel.writeString(basket.earliestReadyTime);
            Store$$Parcelable.write(basket.store, parcel, flags, written);
            parcel.writeDouble(basket.couponDiscount);
            parcel.writeDouble(basket.deliveryFee);
            parcel.writeDouble(basket.subtotal);
            parcel.writeDouble(basket.tipPercentage);
            if (basket.initialFavoriteProducts == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(basket.initialFavoriteProducts.size());
                for (final BasketProduct favoriteProduct : basket.initialFavoriteProducts) {
                    BasketProduct$$Parcelable.write(favoriteProduct, parcel, flags, written);
                }
            }
        }
    }

    public int describeContents() {
        return 0;
    }

    public Basket getParcel() {
        return basket;
    }

    /**
     * Android looks up the public static CREATOR field to rebuild Parcelable instances. Each
     * top-level read gets a fresh identity map, so ids from different parcels never mix.
     */
    public static final class BasketCreator implements Creator<Basket$$Parcelable> {
        public Basket$$Parcelable createFromParcel(Parcel parcel) {
            return new Basket$$Parcelable(read(parcel, new HashMap<>()));
        }

        @Override
        public Basket$$Parcelable[] newArray(int size) {
            return new Basket$$Parcelable[size];
        }
    }

    /**
     * Reads the identity hash and returns the cached instance if that id was already rebuilt. An
     * id mapped to null, other than 0, means the object is still being built higher up the call
     * chain, so the read aborts with ParcelerRuntimeException. Id 0 mapped to null is a null
     * written earlier and is returned as null.
     */
    public static Basket read(Parcel parcel, Map<Integer, Object> identityMap) {
        int id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            if (identityMap.get(id) == null && id != 0) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Basket) identityMap.get(id);
        }
        // Any flag other than -1 means a Basket follows.
        if (parcel.readInt() == -1) {
            identityMap.put(id, null);
            return null;
        }
        // The placeholder is replaced by the new instance before any nested read. A child that
        // refers back to this basket therefore receives it instead of tripping the loop check.
        identityMap.put(id, null);
        Basket basket = new Basket();
        identityMap.put(id, basket);
        basket.basketId = parcel.readString();
        basket.favoriteOrder = FavoriteOrder$$Parcelable.read(parcel, identityMap);
        int customFieldCount = parcel.readInt();
        // A count of 2 allocates a list and reads two custom fields, -1 leaves the field null, and
        // 0 yields an empty list.
        List<BasketCustomField> customFields = customFieldCount < 0 ? null : new ArrayList<>(customFieldCount);
        if (customFields != null) {
            for (int i = 0; i < customFieldCount; i++) {
                customFields.add(BasketCustomField$$Parcelable.read(parcel, identityMap));
            }
        }
        basket.customFields = customFields;
        int discountCount = parcel.readInt();
        List<Discount> discounts = discountCount < 0 ? null : new ArrayList<>(discountCount);
        if (discounts != null) {
            for (int i = 0; i < discountCount; i++) {
                discounts.add(Discount$$Parcelable.read(parcel, identityMap));
            }
        }
        basket.appliedDiscounts = discounts;
        basket.discount = parcel.readDouble();
        basket.vendorId = parcel.readLong();
        basket.allowsTip = parcel.readInt() == 1;
        basket.salesTax = parcel.readDouble();
        // A favorite order already read above under the same id comes back as that same instance.
        basket.initialFavoriteOrder = FavoriteOrder$$Parcelable.read(parcel, identityMap);
        int productCount = parcel.readInt();
        List<BasketProduct> products = productCount < 0 ? null : new ArrayList<>(productCount);
        if (products != null) {
            for (int i = 0; i < productCount; i++) {
                products.add(BasketProduct$$Parcelable.read(parcel, identityMap));
            }
        }
        basket.products = products;
        int rewardCount = parcel.readInt();
        List<LoyaltyReward> rewards = rewardCount < 0 ? null : new ArrayList<>(rewardCount);
        if (rewards != null) {
            for (int i = 0; i < rewardCount; i++) {
                rewards.add(LoyaltyReward$$Parcelable.read(parcel, identityMap));
            }
        }
        basket.appliedRewards = rewards;
        basket.timeWanted = parcel.readString();
        basket.total = parcel.readDouble();
        basket.deliveryMode = parcel.readString();
        basket.deliveryAddress = DeliveryAddress$$Parcelable.read(parcel, identityMap);
        basket.isDeliveryModeSelected = parcel.readInt() == 1;
        basket.contactNumber = parcel.readString();
        basket.leadEstimateTimeInMins = parcel.readDouble();
        basket.tip = parcel.readDouble();
        basket.isAsapOrder = parcel.readInt() == 1;
        basket.vendorOnline = parcel.readInt() == 1;
        basket.earliestReadyTime = parcel.readString();
        basket.store = Store$$Parcelable.read(parcel, identityMap);
        basket.couponDiscount = parcel.readDouble();
        basket.deliveryFee = parcel.readDouble();
        basket.subtotal = parcel.readDouble();
        basket.tipPercentage = parcel.readDouble();
        // Products already restored through the products list resolve from the identity map to
        // those same objects.
        int favoriteProductCount = parcel.readInt();
        List<BasketProduct> favoriteProducts = favoriteProductCount < 0 ? null : new ArrayList<>(favoriteProductCount);
        if (favoriteProducts != null) {
            for (int i = 0; i < favoriteProductCount; i++) {
                favoriteProducts.add(BasketProduct$$Parcelable.read(parcel, identityMap));
            }
        }
        basket.initialFavoriteProducts = favoriteProducts;
        return basket;
    }

    public static final BasketCreator CREATOR = new BasketCreator();
}
