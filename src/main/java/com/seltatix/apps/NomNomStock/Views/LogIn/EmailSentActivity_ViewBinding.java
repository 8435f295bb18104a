/*
 * ButterKnife binding for EmailSentActivity. It finds the resendEmail view in the given layout and
 * routes that view's clicks to the activity's onClick, and unbind removes the listener again.
 */
package com.seltatix.apps.NomNomStock.Views.LogIn;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class EmailSentActivity_ViewBinding implements Unbinder {
    private EmailSentActivity target;

    private View resendEmailView;

    public EmailSentActivity_ViewBinding(final EmailSentActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the layout has no resendEmail view, and the description
        // string names the method in that error.
        View view = Utils.findRequiredView(source, R.id.resendEmail, "method 'onClick'");
        this.resendEmailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        EmailSentActivity target = this.target;
        // A second unbind fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        resendEmailView.setOnClickListener(null);
        resendEmailView = null;
    }
}
