/*
 * Assigns DashboardActivity's bottom navigation and view pager fields from the source view by id
 * and type; because no listeners are attached, unbind has nothing to release.
 */
package com.seltatix.apps.NomNomStock.Views.Dashboard;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.BottomNavigation.NomNomBottomNavigation;

public class DashboardActivity_ViewBinding implements Unbinder {
    private DashboardActivity target;

    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        this.target = target;

        target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", NomNomBottomNavigation.class);
        // The field is named viewpager but is looked up under R.id.viewPager; renaming the layout
        // id breaks this lookup.
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewpager'", ViewPager.class);
    }

    
    @Override
    public void unbind() {
    }
}
