/*
 * Holds the REST path templates the SDK can call as an enum, a fixed selection of those constants
 * in a shared list, and two small helpers that turn an order type into a filter name and a compact
 * timestamp string into a Date. Each Endpoint constant stores one path and hands it out through
 * getPath, which is how it meets the core SDK's Endpoint interface. Paths carry %s, %d and %f
 * placeholders in the order their values appear, so whatever fills them must pass arguments in
 * that order and of matching kinds.
 */
package com.seltatix.olosdk;

import logging.log.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class ApiEndpoints {
    /**
     * Lists 28 constants, not paths, so membership is per constant: users_info is included while
     * users_update and users_delete, which share the path /users/%s, are not. The reference is
     * final but the list itself is a mutable ArrayList. The ? extends wildcard lets readers see
     * entries as the core Endpoint interface but blocks adding anything except null, while removal
     * still works.
     */
    public static final ArrayList<? extends com.seltatix.NomNomCoreSDK.managers.api.Endpoint> endpoints = new ArrayList<>(Arrays.asList(
            Endpoint.baskets,
            Endpoint.baskets_get_delivery_address,
            Endpoint.baskets_loyalty_schemes,
            Endpoint.baskets_loyalty_qualifying,
            Endpoint.baskets_loyalty_applied,
            Endpoint.baskets_loyalty_byref,
            Endpoint.baskets_billing_schemes,
            Endpoint.order_status_byid,
            Endpoint.order_status_byref,
            Endpoint.product_modifiers,
            Endpoint.product_options,
            Endpoint.product_nested_options,
            Endpoint.restaurants,
            Endpoint.restaurants_menu,
            Endpoint.restaurants_near,
            Endpoint.restaurants_byphone,
            Endpoint.restaurants_byref,
            Endpoint.restaurant_byid,
            Endpoint.restaurant_calendar,
            Endpoint.users,
            Endpoint.users_info,
            Endpoint.users_contactdetails,
            Endpoint.users_contactoptions,
            Endpoint.users_recentorders,
            Endpoint.users_recentorders_byref,
            Endpoint.users_billingaccounts,
            Endpoint.user_favs,
            Endpoint.user_get_fav_location
    ));

    /**
     * Maps the four recognised order types to filter names, with dispatch and delivery sharing one
     * result. Matching is exact and case-sensitive, so "Pickup" falls to the default and yields an
     * empty string. A null argument makes the String switch throw NullPointerException.
     */
    public static final String orderTypeFilter(String orderType) {
        switch (orderType) {
            case "dispatch":
                return "deliveryordersonly";
            case "delivery":
                return "deliveryordersonly";
            case "pickup":
                return "pickupordersonly";
            case "curbside":
                return "curbsidepickupordersonly";
            default:
                return "";
        }
    }

    /**
     * Parses strings shaped like "20240105 14:30" in the default locale and time zone. "HH" is the
     * 0-23 hour field, so "14:30" becomes 2:30 PM and "12:30" stays half past noon.
     */
    public static Date parseDate(String time) {
        // A fresh formatter per call keeps callers from sharing SimpleDateFormat, which is not
        // thread-safe. It is lenient by default, so "20241305 09:00" rolls month 13 over to 5
        // January 2025 instead of failing. parse reads only as much text as the pattern needs and
        // ignores any trailing characters.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm");
        try {
            return sdf.parse(time);
        } catch (Exception e) {
            // Any parse failure is logged and answered with the current time, so the return value
            // alone cannot tell a malformed string from a genuine "now".
            Logger.error(e);
            return new Date();
        }
    }

    /**
     * Each constant pairs a name with a path starting with a slash. Names are unique but paths are
     * not: reads, updates and deletes of one resource reuse a single template, such as the three
     * delivery address constants on /baskets/%s/deliveryaddress.
     */
    public enum Endpoint implements com.seltatix.NomNomCoreSDK.managers.api.Endpoint {
        baskets("/baskets/%s"),
        baskets_create("/baskets/create"),
        baskets_create_fav("/baskets/createfromfave?authtoken=%s"),
        baskets_create_order("/baskets/createfromorder?authtoken=%s"),
        baskets_add_product("/baskets/%s/products"),
        baskets_add_products("/baskets/%s/products/batch"),
        baskets_update_product("/baskets/%s/products/%s"),
        baskets_update_products("/baskets/%s/products/batch"),
        baskets_delete_product("/baskets/%s/products/%s"),
        baskets_set_timewanted("/baskets/%s/timewanted"),
        baskets_set_delivery_mode("/baskets/%s/deliverymode"),
        baskets_get_delivery_address("/baskets/%s/deliveryaddress"),
        baskets_set_delivery_address("/baskets/%s/deliveryaddress"),
        baskets_get_dispatch_address("/baskets/%s/dispatchaddress"),
        baskets_set_dispatch_address("/baskets/%s/dispatchaddress"),
        baskets_remove_delivery_address("/baskets/%s/deliveryaddress"),
        baskets_set_tip("/baskets/%s/tip"),
        baskets_set_custom_field("/baskets/%s/customfields"),
        baskets_apply_coupon("/baskets/%s/coupon"),
        baskets_remove_coupon("/baskets/%s/coupon"),
        baskets_loyalty_schemes("/baskets/%s/loyaltyschemes?authtoken=%s"),
        baskets_loyalty_qualifying("/baskets/%s/loyaltyrewards/qualifying?authtoken=%s&membershipid=%s"),
        baskets_loyalty_applied("/baskets/%s/loyaltyrewards?authtoken=%s&membershipid=%s"),
        baskets_loyalty_byref("/baskets/%s/loyaltyrewards/byref"),
        baskets_loyalty_add_membership("/baskets/%s/loyaltyschemes"),
        baskets_remove_loyalty_byref("/baskets/%s/loyaltyrewards/%s"),
        baskets_billing_schemes("/baskets/%s/billingschemes"),
        /**
         * Takes four %s values in order, and the last two, card number and pin, travel in the
         * query string.
         */
        baskets_billing_schemes_retrieve_balance("/baskets/%s/billingschemes/%s/retrievebalance?cardnumber=%s&pin=%s"),
        baskets_validate("/baskets/%s/validate"),
        baskets_submit("/baskets/%s/submit"),
        baskets_submit_multiple("/baskets/%s/submit/multiplepayments"),
        baskets_transfer("/baskets/%s/transfer"),
        baskets_upsell("/baskets/%s/upsell"),

        feedback("/feedback"),

        order_status_byid("/orders/%s"),
        order_status_byref("/orders/byref/%s"),
        order_set_adjustments("/orders/%s/adjustments"),
        order_delivery_status("/orders/%s/deliverystatus?authtoken=%s"),
        order_delivery_status_guest("/orders/%s/deliverystatus"),
        order_manual_fire("/orders/%s/manualfire"),
        order_cancel("/orders/%s/cancel"),
        order_edit("/orders/%s/edit"),

        /**
         * %d accepts only integral values such as a long id, so filling it through String.format
         * with a String or double throws IllegalFormatConversionException.
         */
        product_modifiers("/products/%d/modifiers"),
        product_options("/products/%d/options"),
        product_nested_options("/options/%d/nested"),

        restaurants("/restaurants"),
        restaurants_menu("/restaurants/%d/menu"),
        /**
         * With String.format, %f prints six decimals and uses the default locale's decimal
         * separator. A latitude of 40.7 becomes 40.700000, or 40,700000 in a locale that writes
         * decimals with commas.
         */
        restaurants_near("/restaurants/near?lat=%f&long=%f&radius=%f&limit=%d"),
        restaurants_byphone("/restaurants/bytelephone/%s"),
        restaurants_byref("/restaurants/byref/%s"),
        restaurant_byid("/restaurants/%d"),
        /**
         * Mixes conversions: the restaurant id fills %d, while the from and to slots are %s and
         * take text that is already formatted.
         */
        restaurant_calendar("/restaurants/%d/calendars?from=%s&to=%s"),
        restaurant_disclaimer("/restaurants/%d/disclaimers"),

        users("/users"),
        users_create("/users/create"),
        users_authenticate("/users/authenticate"),
        /**
         * Sits among the user constants, but its path begins with /orders and its single
         * placeholder lies in the orders segment.
         */
        users_create_order("/orders/%s/createuser"),
        users_change_password("/users/%s/password"),
        users_forgot_password("/users/forgotpassword"),
        users_info("/users/%s"),
        users_update("/users/%s"),
        users_delete("/users/%s"),
        users_getorcreate("/users/getorcreate"),

        users_contactdetails("/users/%s/contactdetails"),

        users_update_contactdetails("/users/%s/contactdetails"),
        users_contactoptions("/users/%s/contactoptions"),
        users_update_contactoptions("/users/%s/contactoptions"),
        users_recentorders("/users/%s/recentorders"),
        users_manualfire_orders("/users/%s/openorders/manualfire"),
        users_recentorders_byref("/users/byref/%s/recentorders"),
        users_billingaccounts("/users/%s/billingaccounts?basket=%s"),
        users_saved_billingaccounts("/users/%s/billingaccounts"),
        users_delete_billingaccount("/users/%s/billingaccounts/%d"),
        users_add_creditcard("/users/%s/creditcard"),
        users_delete_creditcard("/users/%s/creditcard"),

        user_favs("/users/%s/faves"),
        user_create_fav("/users/%s/faves"),
        user_delete_fav("/users/%s/faves/%d"),
        user_get_fav_location("/users/%s/favelocations"),
        user_create_fav_location("/users/%s/favelocations/%d"),
        user_delete_fav_location("/users/%s/favelocations/%d"),
        user_delivery_addresses("/users/%s/userdeliveryaddresses"),
        user_delete_delivery_address("/users/%s/userdeliveryaddresses/%d"),
        user_storedvalue("/users/%s/billingaccounts/storedvalue/%d"),
        user_delete_account("/users/%s/account");

        /**
         * Set once by the constructor and returned unchanged by getPath, so each constant always
         * yields the same template.
         */
        private final String path;

        Endpoint(String path) {
            this.path = path;
        }

        @Override
        public String getPath() {
            return path;
        }
    }
}
