/*
 * Connects FaqsSelectQuestionActivity's recyclerView field to the view with id recyclerView inside
 * the source view, and clears that field again on unbind.
 */
package com.seltatix.apps.NomNomStock.Views.More.Faqs;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class FaqsSelectQuestionActivity_ViewBinding implements Unbinder {
    private FaqsSelectQuestionActivity target;

    public FaqsSelectQuestionActivity_ViewBinding(FaqsSelectQuestionActivity target, View source) {
        this.target = target;

        // ButterKnife fails here if the view is missing or is not a RecyclerView; the quoted field
        // name is used in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FaqsSelectQuestionActivity target = this.target;
        // A second unbind throws, because target is set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
