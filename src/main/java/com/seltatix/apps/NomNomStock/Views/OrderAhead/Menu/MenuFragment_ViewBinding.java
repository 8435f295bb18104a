/*
 * Connects MenuFragment's two ButterKnife fields to views found by id in the inflated layout,
 * failing if either view is missing or has the wrong type. unbind nulls those fields and returns
 * early once the target is cleared, so a second call does nothing.
 */
package com.seltatix.apps.NomNomStock.Views.OrderAhead.Menu;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.parent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MenuFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.recyclerView = null;
        target.parent = null;
    }

}
