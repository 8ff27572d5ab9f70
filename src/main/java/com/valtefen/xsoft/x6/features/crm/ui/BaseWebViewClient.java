package com.valtefen.xsoft.x6.features.crm.ui;

import android.webkit.WebViewClient;

/**
 * The WebViewClient that the app's web screens extend; each screen overrides the callbacks it
 * handles.
 */
public class BaseWebViewClient extends WebViewClient {
}
