package com.seltatix.apps.NomNomStock.Views.Dashboard;

import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class AccessibleDrawerItem extends com.mikepenz.materialdrawer.d.h {

    private String contentDescription;

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    @Override
    public void a(com.mikepenz.materialdrawer.d.a_2.a_3 viewHolder, List payloads) {
        super.a(viewHolder, payloads);
        // A null description keeps whatever the base binding set, so setting null does not clear
        // an earlier description.
        if (contentDescription != null)
            viewHolder.itemView.setContentDescription(contentDescription);
    }

    @Override
    public int h() {
        return R.id.custom_material_drawer_item;
    }


    @Override
    public int j() {
        return R.layout.custom_drawer_item_view;
    }

}
