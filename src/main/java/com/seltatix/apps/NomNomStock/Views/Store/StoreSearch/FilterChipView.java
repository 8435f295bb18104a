/*
 * Wraps a chip view for one selected filter and shows that filter's amenity label. Tapping the
 * chip's cancel button hands this wrapper to the fragment's removeSelectedFilter. getFilter lets
 * the fragment tell which feature the chip represents.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltatix.NomNomCoreSDK.events.StoreFeature;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Utils.AppUtils;

public class FilterChipView implements View.OnClickListener {
    private StoreFeature filter;
    private StoreSearchFragment fragment;
    public View view;

    public FilterChipView(View chipView, StoreFeature amenity, StoreSearchFragment frag) {
        filter = amenity;
        fragment = frag;
        view = chipView;
        ImageView removeButton = (ImageView) chipView.findViewById(R.id.cancelFilterButton);
        removeButton.setOnClickListener(this);
        TextView label = (TextView) chipView.findViewById(R.id.filterName);
        label.setText(AppUtils.getAmenityLabel(amenity));
    }

    public StoreFeature getFilter() {
        return filter;
    }

    /**
     * Passes the wrapper rather than the tapped button, so the fragment gets both the chip view
     * and its filter.
     */
    @Override
    public void onClick(View view) {
        fragment.removeSelectedFilter(this);
    }

}
