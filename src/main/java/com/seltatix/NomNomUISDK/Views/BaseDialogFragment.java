package com.seltatix.NomNomUISDK.Views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Window;

/**
 * Dialog without a title bar whose window takes the size subclasses give in getDialogWidth and
 * getDialogHeight (pixels, or a LayoutParams constant such as WRAP_CONTENT). By default it fills
 * the screen.
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is built, which happens after onCreate;
        // getTheme keeps the fragment's theme.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    /**
     * The window is sized once it is shown, since its layout parameters are only final then.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setLayout(getDialogWidth(), getDialogHeight());
        }
    }

    /**
     * The screen width in pixels.
     */
    protected int getDialogWidth() {
        // The full display width, not the parent's; subclasses override this to get a narrower
        // dialog.
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    protected int getDialogHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }
}
