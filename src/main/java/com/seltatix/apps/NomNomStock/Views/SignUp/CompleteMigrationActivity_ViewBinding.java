/*
 * Connects the createAccount button to CompleteMigrationActivity. The constructor lets the parent
 * binding handle its fields first, then finds the button, stores it in the activity's field and
 * routes debounced clicks to createAccount(). unbind clears this class's references and listener
 * before calling the parent's unbind.
 */
package com.seltatix.apps.NomNomStock.Views.SignUp;

import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class CompleteMigrationActivity_ViewBinding extends SignUpActivity_ViewBinding {
    private CompleteMigrationActivity target;

    private View createAccountView2;

    public CompleteMigrationActivity_ViewBinding(CompleteMigrationActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.createAccount, "field 'createAccount' and method 'createAccount'");
        target.createAccount = Utils.castView(view, R.id.createAccount, "field 'createAccount'", Button.class);
        // Kept so unbind can remove the click listener from the same view.
        createAccountView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.createAccount();
            }
        });
    }

    @Override
    public void unbind() {
        CompleteMigrationActivity target = this.target;
        // target is cleared on the first call, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createAccount = null;

        createAccountView2.setOnClickListener(null);
        createAccountView2 = null;

        super.unbind();
    }
}
