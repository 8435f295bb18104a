/*
 * Attaches the chooseRecyclerView view to the activity's recyclerView field and releases it again.
 * The constructor fails if the view is missing from the layout. unbind may run only once, because
 * a second call finds target null and throws.
 */
package com.seltatix.apps.NomNomStock.Views.GiftCards.AddCard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class BaseSelectCardDesignActivity_ViewBinding implements Unbinder {
    private BaseSelectCardDesignActivity target;

    public BaseSelectCardDesignActivity_ViewBinding(BaseSelectCardDesignActivity target, View view) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.chooseRecyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseSelectCardDesignActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
