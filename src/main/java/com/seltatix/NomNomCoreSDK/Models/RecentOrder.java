/*
 * Holds a past order's amounts, timing, vendor, store, delivery details, products and custom
 * fields, and can be parcelled through Parceler. It has helpers that summarise its products and
 * check its custom fields for a given scope. Equality and hashing both depend on orderId alone.
 */
package com.seltatix.NomNomCoreSDK.Models;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

import rx.Observable;

@Parcel
public class RecentOrder {

    public String oloId;
    public String vendorReference;
    public String orderId;
    public List<BasketCustomField> customFields;
    public List<OrderProduct> orderProducts;
    public double taxes;
    public double discount;
    public long vendorId;
    public Store store;
    public String vendorName;
    public double customerHandOffCharge;
    public double total;
    public String readyTime;
    public List<OrderProduct> unavailableOrderProducts;
    public String orderRef;
    public boolean isEditable;
    public String deliveryMode;
    public DeliveryAddress deliveryAddress;
    public double subtotal;
    public double tip;
    public String timeMode;
    public String timePlaced;
    public String status;

    /**
     * Returns up to three product names, one per line. With more than three products, the third
     * line is replaced by a count of the rest. With five products the output is the first two
     * names, then "3 more items..." (5 - 3 + 1), because the slot used for the note is also
     * hidden.
     */
    public String getProductsDescription() {
        int maxToDisplay = 3;
        // take caps the copy at three. Only its size is used here, and the names are read from
        // orderProducts directly.
        List<OrderProduct> range = Observable.from(orderProducts).take(maxToDisplay)
                .toList().toBlocking().firstOrDefault(new ArrayList<OrderProduct>());
        String[] arrayIds = new String[range.size()];

        for (int i = 0; i < arrayIds.length; i++) {
            arrayIds[i] = orderProducts.get(i).getName();
        }

        if (orderProducts.size() > maxToDisplay) {
            // Overwrites the last of the three slots, so the count includes the product that would
            // have been shown there.
            arrayIds[arrayIds.length - 1] = (orderProducts.size() - maxToDisplay + 1) + " more items...";
        }

        return TextUtils.join("\n", arrayIds);
    }

    /**
     * Returns true as soon as one required field has exactly this scope, whether or not it is
     * filled in. isRequiredCustomFieldEmpty also checks the value.
     */
    public boolean needCustomFields(String scope) {
        for (BasketCustomField field : customFields) {
            if (field.isRequired() && field.getScope().equals(scope)) {
                return true;
            }
        }

        return false;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderProduct> getOrderProducts() {
        return orderProducts;
    }

    public double getSubtotal() {
        return subtotal;
    }

    public double getTaxes() {
        return taxes;
    }

    public double getTotal() {
        return total;
    }

    public double getDiscount() {
        return discount;
    }

    public double getTip() {
        return tip;
    }

    public String getOrderRef() {
        return orderRef;
    }

    public String getTimePlaced() {
        return timePlaced;
    }

    public String getReadyTime() {
        return readyTime;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public long getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getVendorReference() {
        return vendorReference;
    }

    public Store getStore() {
        return store;
    }

    public List<BasketCustomField> getCustomFields() {
        return customFields;
    }

    public DeliveryAddress getDeliveryAddress() {
        return deliveryAddress;
    }

    public String getTimeMode() {
        return timeMode;
    }

    public String getOloId() {
        return oloId;
    }

    public double getCustomerHandOffCharge() {
        return customerHandOffCharge;
    }

    public List<OrderProduct> getUnavailableOrderProducts() {
        return unavailableOrderProducts;
    }

    /**
     * Returns true when some required field in this scope has a null or empty value. It returns
     * false for an empty list or when all such fields are filled.
     */
    public boolean isRequiredCustomFieldEmpty(String scope) {
        for (BasketCustomField field : customFields) {
            if (field.isRequired() && field.getScope().equals(scope)) {
                if (TextUtils.isEmpty(field.getValue())) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RecentOrder) {
            // Orders match by orderId only; every other field is ignored.
            return orderId.equals(((RecentOrder) obj).orderId);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A null orderId hashes to 0. Hashing uses orderId alone, as equals does, so equal orders
        // share a hash code.
        return orderId == null ? 0 : orderId.hashCode();
    }
}
