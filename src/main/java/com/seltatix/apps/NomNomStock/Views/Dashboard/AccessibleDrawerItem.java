/*
 * A drawer entry that uses the app's own row layout and view type id and puts an optional spoken
 * description on the row view once the library has bound it.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import com.seltatix.apps.NomNomStock.R;

import java.util.List;

public class AccessibleDrawerItem extends com.mikepenz.materialdrawer.model.PrimaryDrawerItem {

    private String contentDescription;

    public void setContentDescription(String contentDescription) {
        this.contentDescription = contentDescription;
    }

    @Override
    public void bindView(com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        // Runs after super.bindView, so the description is the last value set on the row; a null
        // description leaves the row as the base binding left it.
        if (contentDescription != null)
            viewHolder.itemView.setContentDescription(contentDescription);
    }

    @Override
    public int getType() {
        return R.id.custom_material_drawer_item;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.custom_drawer_item_view;
    }

}
