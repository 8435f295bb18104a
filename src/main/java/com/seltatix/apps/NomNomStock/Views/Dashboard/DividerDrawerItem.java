/*
 * Drawer divider that keeps the library's divider behaviour but uses the app's own divider layout
 * and a matching view type id.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import com.seltatix.apps.NomNomStock.R;

public class DividerDrawerItem extends com.mikepenz.materialdrawer.model.DividerDrawerItem {

    @Override
    public int getType() {
        return R.id.custom_material_divider_drawer_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.custom_drawer_item_divider;
    }
}
