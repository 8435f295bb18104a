/*
 * Sends the BackButtonPressed broadcast action when the back key reaches this text field before
 * the input method handles it. It then returns false, so normal back handling, such as hiding the
 * keyboard, still goes ahead.
 */
package com.seltatix.apps.NomNomStock.Views.Store.StoreSearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.seltatix.NomNomCoreSDK.utils.BroadcastHelper;
import com.seltatix.apps.NomNomStock.R;

public class CustomEditText extends EditText {
    Context context;
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BroadcastHelper.sendAction(context, context.getString(R.string.BackButtonPressed));
        }
        return false;
    }
}
