package com.valtefen.xsoft.x6.features.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valtefen.xsoft.x6.listener.AppJsCallback;
import com.android.common.activity.BaseActivity;

/**
 * Base of the screens that show one of the server's H5 pages in their own WebView. setupWebView
 * gives the view the settings those pages need and, when a callback is passed, exposes it to the
 * page's scripts as the global "app".
 */
public class WebViewActivity extends BaseActivity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void setupWebView(WebView webView, AppJsCallback jsCallback) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setLoadsImagesAutomatically(true);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The pages tell the app's own WebView from a browser by this mark.
        settings.setUserAgentString(settings.getUserAgentString() + " AndroidAPP");

        if (jsCallback != null) {
            webView.addJavascriptInterface(jsCallback, "app");
        }
    }
}
