/*
 * Binds StoreHomeFragment's views for ButterKnife. The constructor looks up each annotated view in
 * source by ID, casts it, stores it in the fragment's field and routes continueBtn clicks to
 * continuePressed. unbind undoes the same bindings and detaches the click listener.
 */
package com.seltatix.apps.NomNomStock.Views.Store;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.NomNomUISDK.Views.NomNomButton;
import com.seltatix.apps.NomNomStock.R;

public class StoreHomeFragment_ViewBinding implements Unbinder {
    private StoreHomeFragment target;
    /**
     * Kept so unbind can remove the click listener after the target fields are cleared.
     */
    private View continueBtnView;

    public StoreHomeFragment_ViewBinding(final StoreHomeFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the layout lacks the ID or the view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.storeTabLayout, "field 'tabLayout'", TabLayout.class);
        view = Utils.findRequiredView(source, R.id.continueBtn, "field 'continueBtn' and method 'continuePressed'");
        target.continueBtn = Utils.castView(view, R.id.continueBtn, "field 'continueBtn'", NomNomButton.class);
        continueBtnView = view;
        // ButterKnife's debouncing listener drops rapid repeat taps, so continuePressed is not
        // started twice by one quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continuePressed();
            }
        });
        target.topScreenInstructionText = Utils.findRequiredViewAsType(source, R.id.topScreenInstructionText, "field 'topScreenInstructionText'", TextView.class);
        target.storeHomeParent = Utils.findRequiredViewAsType(source, R.id.storeHomeParent, "field 'storeHomeParent'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        StoreHomeFragment target = this.target;
        // A second unbind call throws, since target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.tabLayout = null;
        target.continueBtn = null;
        target.topScreenInstructionText = null;
        target.storeHomeParent = null;

        continueBtnView.setOnClickListener(null);
        continueBtnView = null;
    }
}
