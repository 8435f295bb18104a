/*
 * A store card for the map that colors its detail area by deal support: blue for an available ITP
 * or mobile-deal store, grey otherwise. For Quebec and unsupported stores, the hours line is
 * replaced by an explanatory message. Only supported stores get the parent's hours.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.content.Context;
import android.util.AttributeSet;

import com.seltatix.NomNomCoreSDK.events.FulfillmentType;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

public class MapStoreView extends StoreView {

    public MapStoreView(Context context) {
        super(context);
    }

    public MapStoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapStoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void updateOrderType(FulfillmentType orderType) {
        // These colors are applied after the parent's update, so they take precedence over
        // whatever it set.
        super.updateOrderType(orderType);

        orderHoursView.setTextColor(getResources().getColor(R.color.white));
        // Both conditions are needed; a supported store that is unavailable stays grey.
        if (AppUtils.isItpOrMobileDeal(store) && store.isAvailable()) {
            storeDetailLayout.setBackgroundColor(getResources().getColor(R.color.app_blue));
        } else {
            storeDetailLayout.setBackgroundColor(getResources().getColor(R.color.colorGrey15));
        }

    }

    @Override
    protected void loadStoreHours() {


        // The Quebec check comes first, so a Quebec store shows the Quebec message even if it also
        // fails the deal check.
        if(AppUtils.isQuebec(store)) {

            orderHoursView.setTextColor(getResources().getColor(R.color.white));
            orderHoursView.setText(R.string.is_quebec_store_error);
            storeDetailLayout.setBackgroundColor(getResources().getColor(R.color.colorGrey15));

        }else if (!AppUtils.isItpOrMobileDeal(store)) {


            orderHoursView.setTextColor(getResources().getColor(R.color.white));
            orderHoursView.setText(R.string.mobile_deal_not_supported);
            storeDetailLayout.setBackgroundColor(getResources().getColor(R.color.colorGrey15));
        } else {

            // This branch ignores isAvailable, so for an unavailable supported store the final
            // color depends on whether this or updateOrderType ran last.
            storeDetailLayout.setBackgroundColor(getResources().getColor(R.color.app_blue));

            super.loadStoreHours();
        }




    }

}
