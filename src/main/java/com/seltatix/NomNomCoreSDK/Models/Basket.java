/*
 * Holds an order basket's products, pricing, tip, fulfilment mode, delivery address, store,
 * applied discounts and loyalty rewards as public fields, which Basket$$Parcelable reads and
 * writes directly. Pricing changes through update and the two tip setters. The other methods
 * compute answers on demand: a readable countdown to the earliest ready time, product counts,
 * whether a reward is applied, whether a scope has required custom fields, and whether the
 * products still match the favorite order the basket started from.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.NomNomCoreSDK.utils.FormatUtils;
import com.seltatix.NomNomCoreSDK.helpers.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.parceler.Parcel;

import rx.Observable;
import rx.functions.Func1;
import logging.log.Logger;

@Parcel
public class Basket {
    public String basketId;
    public boolean isDeliveryModeSelected = false;
    public double subtotal;
    public double total;
    public double tip;
    public double tipPercentage;
    public double deliveryFee;
    public boolean isAsapOrder = true;
    public String timeWanted;
    public String deliveryMode;
    public String contactNumber;
    public List<BasketProduct> products;
    public List<BasketProduct> initialFavoriteProducts;
    public DeliveryAddress deliveryAddress;
    public Store store;
    public boolean allowsTip;
    public double salesTax;
    public long vendorId;
    public List<Discount> appliedDiscounts;
    public List<BasketCustomField> customFields;
    public double discount;
    public double couponDiscount;
    public boolean vendorOnline;
    public String earliestReadyTime;
    public double leadEstimateTimeInMins;
    public FavoriteOrder favoriteOrder;
    public FavoriteOrder initialFavoriteOrder;
    public List<LoyaltyReward> appliedRewards;

    /**
     * Replaces the three totals without touching tip, so a tip set by percentage keeps its old
     * amount until setTipPercentage is called again.
     */
    public void update(double subtotal, double salesTax, double total) {
        this.subtotal = subtotal;
        this.salesTax = salesTax;
        this.total = total;
    }

    /**
     * The literal string null is treated as a missing value. The ready time is parsed as yyyyMMdd
     * HH:mm and shifted to the store's local time. The gap from now is then split into days,
     * remaining hours and remaining minutes. For example, a gap of 93,780 seconds gives 1 day, 26
     * minus 24 = 2 hours and 1,563 minus 1,560 = 3 minutes, joined as 1 day, 2 hours, 3 minutes. A
     * time in the past leaves every part at zero or below, so the result is empty. A parse failure
     * is logged and also returns empty.
     */
    public String getFormattedRemainingReadyTime() {
        if (earliestReadyTime == null || "null".equals(earliestReadyTime)) {
            return "";
        }
        long momentInMillis = System.currentTimeMillis();
        SimpleDateFormat dateFormat = FormatUtils.createFormat("yyyyMMdd HH:mm");
        String time = "";
        try {
            Date convertedDate = dateFormat.parse(earliestReadyTime);
            Date storeLocalTime = AppUtils.toStoreLocalTime(convertedDate, store);
            long diff = storeLocalTime.getTime() - momentInMillis;
            diff = diff / 1000;
            int days = (int) TimeUnit.SECONDS.toDays(diff);
            long hours = TimeUnit.SECONDS.toHours(diff) - (days * 24);
            long minutes = (TimeUnit.SECONDS.toMinutes(diff) - (TimeUnit.SECONDS.toHours(diff) * 60));
            String[] times = {"", "", ""};
            if (days > 0) times[0] = days + (days > 1 ? " days" : " day");
            if (hours > 0) times[1] = hours + (hours > 1 ? " hours" : " hour");
            if (minutes > 0) times[2] = minutes + (minutes > 1 ? " minutes" : " minute");

            // keep only the non-empty parts and join them
            Observable source = Observable.from(times);
            // Zero parts are dropped, so a gap of exactly 2 hours yields just 2 hours.
            time = TextUtils.join(", ", (List) source.filter(new Func1() {
                @Override
                public Object call(Object o) {
                    return isNotEmpty((String) o);
                }

                public Boolean isNotEmpty(String s) {
                    return s != null && !s.isEmpty();
                }
            }).toList().toBlocking().firstOrDefault(new ArrayList()));
        } catch (ParseException e) {
            Logger.log(e);
        }
        return time;
    }

    /**
     * Sums quantities, so two of one product and one of another count as 3. Unlike
     * getTotalDifferentProductsCount, it expects products to be non-null.
     */
    public int getTotalProductsCount() {
        int productsCount = 0;
        for (BasketProduct item : products) productsCount += item.quantity;
        return productsCount;
    }

    public int getTotalDifferentProductsCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Matches rewards by getReference rather than by object identity, so a reward whose reference
     * is null never counts as applied.
     */
    @SuppressWarnings("ConstantConditions")
    public boolean hasApplied(final LoyaltyReward loyaltyReward) {
        if (loyaltyReward == null || appliedRewards == null) {
            return false;
        }
        Object reward = Observable.from(appliedRewards)
                .filter(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return isSameReward((LoyaltyReward) o);
                    }

                    public Boolean isSameReward(LoyaltyReward lr) {
                        return loyaltyReward.getReference() != null && lr.getReference() != null && loyaltyReward.getReference().equals(lr.getReference());
                    }
                })
                .toBlocking()
                .firstOrDefault((Object) null);
        return (reward != null);
    }

    public void setTipPercentage(double tipPercentage) {
        this.tipPercentage = tipPercentage;
        tip = calculateTip(tipPercentage);
    }

    public void setTip(double tip) {
        // Setting a fixed amount clears the percentage, marking the tip as no longer
        // percentage-based.
        tipPercentage = 0;
        this.tip = tip;
    }

    public double calculateTip(double tipPercentage) {
        return AppUtils.percentOf(subtotal, tipPercentage);
    }

    public boolean needCustomFields(String scope) {
        for (BasketCustomField customField : customFields) {
            if (customField.isRequired() && customField.getScope().equals(scope)) {
                return true;
            }
        }
        return false;
    }

    public FulfillmentType getDeliveryMode() {
        return FulfillmentType.fromValue(deliveryMode);
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    /**
     * True only when every current product equals some entry of initialFavoriteProducts. Products
     * removed since then do not matter, and an empty products list counts as a match.
     */
    public boolean isFavoriteOrder() {
        if (favoriteOrder == null) {
            return false;
        } else {
            for (BasketProduct basketProduct : this.products) {
                boolean found = false;
                for (BasketProduct initas : this.initialFavoriteProducts) {
                    if (initas.equals(basketProduct)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    return false;
                }
            }

            return true;
        }
    }
}
