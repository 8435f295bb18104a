/*
 * Holds the ButterKnife bindings for WebViewActivity. The constructor finds the web view and
 * progress bar in the layout and assigns them to the activity's fields, failing if either view is
 * missing or has another type. unbind nulls them again.
 */
package com.seltatix.apps.NomNomStock.Views.WebView;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltatix.apps.NomNomStock.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
        target.progessbar = Utils.findRequiredViewAsType(source, R.id.progessbar, "field 'progessbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second unbind throws, because the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progessbar = null;
    }
}
