/*
 * Base for store screens whose mode comes from fragment arguments. Each getter reads one key and
 * falls back to a default when no arguments were set. A known store flow makes the tab
 * unselectable.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.os.Bundle;

import com.seltatix.NomNomCoreSDK.Models.Store;
import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.apps.NomNomStock.Views.Dashboard.DashboardPageFragment;

public abstract class StoreFragmentBase extends DashboardPageFragment {

    public Store store;

    public enum StoreFlow {
        Deals(0),
        OrderAhead(1),
        Unknown(-1);

        public int code;

        StoreFlow(int value) {
            code = value;
        }

        /**
         * Linear scan over the values; any code with no match, including the -1 default used when
         * the key is absent, maps to Unknown.
         */
        public static StoreFlow fromCode(int code) {
            for (StoreFlow t : values()) {
                if (code == t.code)
                    return t;
            }
            return Unknown;
        }
    }

    @Override
    public boolean isTabSelectable() {
        // A screen started in a Deals or OrderAhead flow cannot be selected as a tab; this does
        // not depend on isReadOnly().
        boolean isReadOnly = hasStoreFlow();
        return !isReadOnly;
    }

    public boolean hasStoreFlow()
    {
        return getStoreFlow() != StoreFlow.Unknown;
    }

    public StoreFlow getStoreFlow() {

        StoreFlow result = StoreFlow.Unknown;
        Bundle args = getArguments();
        if (args != null)
            result = StoreFlow.fromCode(args.getInt("StoreFlow",-1));

        return result;
    }

    public FulfillmentType getOrderType()
    {
        FulfillmentType result = FulfillmentType.Unknown;
        Bundle args = getArguments();
        if (args != null)
            result = FulfillmentType.fromValue(args.getString("orderType"));

        return result;
    }

    public boolean isSelectDealStores()
    {
        boolean result = false;
        Bundle args = getArguments();
        // A missing key reads as false.
        if (args != null)
            result = args.getBoolean("SelectDealStores");

        return result;
    }

    public boolean isReadOnly()
    {
        boolean result = false;
        Bundle args = getArguments();
        if (args != null)
            result = args.getBoolean("isReadOnly");

        return result;
    }

    public void selectStore(Store store) {
    }
}
