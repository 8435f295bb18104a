/*
 * ButterKnife binding for GuestsDealsFragment. It binds no fields; it only routes clicks on the
 * signUpLogInButton view to the fragment's signUpLogInButton method, and unbind detaches that
 * listener.
 */
package com.seltatix.apps.NomNomStock.Views.Points;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class GuestsDealsFragment_ViewBinding implements Unbinder {
    private GuestsDealsFragment target;

    private View signUpLogInButtonView;

    public GuestsDealsFragment_ViewBinding(final GuestsDealsFragment target, View source) {
        this.target = target;

        View view;
        // The description string ends up in the error raised when the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.signUpLogInButton, "method 'signUpLogInButton'");
        signUpLogInButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signUpLogInButton();
            }
        });
    }

    @Override
    public void unbind() {
        GuestsDealsFragment target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        signUpLogInButtonView.setOnClickListener(null);
        signUpLogInButtonView = null;
    }
}
