/*
 * Connects FaqsSelectTopicActivity's recyclerView and swipeRefreshLayout fields to the views with
 * ids recyclerView and swipe_refresh_layout in the source view. unbind sets both fields back to
 * null.
 */
package com.seltatix.apps.NomNomStock.Views.More.Faqs;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class FaqsSelectTopicActivity_ViewBinding implements Unbinder {
    private FaqsSelectTopicActivity target;

    public FaqsSelectTopicActivity_ViewBinding(FaqsSelectTopicActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        // Like the line above, ButterKnife fails if this view is absent or is not a
        // SwipeRefreshLayout.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FaqsSelectTopicActivity target = this.target;
        // Only one unbind is allowed; target is nulled on the first call, so a later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
    }
}
