package com.seltatix.apps.NomNomStock.Views.Dashboard;

import com.seltatix.apps.NomNomStock.R;

/**
 * Drawer divider that uses the app's own layout and its own type id.
 */
public class DividerDrawerItem extends com.mikepenz.materialdrawer.d.g {

    @Override
    public int h() {
        return R.id.custom_material_divider_drawer_item;
    }

    @Override
    public int j() {
        return R.layout.custom_drawer_item_divider;
    }
}
