/*
 * Shows a web page whose URL and toolbar title come from the launch extras. onCreate inflates the
 * layout and binds the web view and progress bar through ButterKnife. loadPage then configures the
 * web view, installs a client that watches navigation, load completion and errors, and loads the
 * URL. Nothing is loaded when the activity starts without extras.
 */
package com.seltatix.apps.NomNomStock.Views.WebView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltatix.NomNomUISDK.Utils.AlertUtils;
import com.seltatix.NomNomUISDK.Utils.ActivityLauncher;
import com.seltatix.apps.NomNomStock.R;
import com.seltatix.apps.NomNomStock.Views.Generic.ToolbarActivity;

public class WebViewActivity extends ToolbarActivity {

    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.progessbar)
    ProgressBar progessbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        loadPage();
    }

    private void loadPage() {
        Bundle extras = ActivityLauncher.getExtras(this);
        if (extras != null) {
            String title = extras.getString("title");
            String url = extras.getString("url");
            setToolbarTitle(title);

            // Single-column layout, overview mode and a wide viewport together make pages fit the
            // screen width, with built-in pinch zoom available.
            WebSettings webSettings = webView.getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            webSettings.setJavaScriptEnabled(true);

            // Enable responsive layout
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

            webSettings.setBuiltInZoomControls(true);
            // Draw the scroll bars over the content
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // The loyalty address closes the screen; any other address is left to the
                    // web view to load normally.
                    if (url.equals("https://loyalty.example/")) {
                        // Returning true tells the web view this navigation was handled here, so
                        // it does not load that address.
                        finish();
                        return true;
                    }
                    return false;
                }

                @Override
                public boolean shouldOverrideKeyEvent(WebView view,
                                                      KeyEvent event) {

                    // Returning true hands every key event to the host instead of the page, so the
                    // page gets no key input.
                    return true;
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view,
                                                                  WebResourceRequest request) {


                    // Returning null lets the web view fetch every request itself.
                    return null;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // The bar stays visible from creation until a page reports finished.
                    progessbar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // getTitle() is the activity's title, not the page's. This callback can fire
                    // for any failed resource, and each call raises its own alert.
                    AlertUtils.showAlert(WebViewActivity.this, "Unable to load " + getTitle(), "Error");
                }
            });


            webView.loadUrl(url);

        }
    }

}
