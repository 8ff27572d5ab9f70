/*
 * Shows a web page for adding or editing a customer inside a WebView and connects it to native
 * controls. onCreate wires the view clients first, then builds the page address from the
 * customerId and type extras. A customerId above zero means edit; otherwise the page opens in add
 * mode. The page is driven through JavaScript: the submit item calls onSubmit(), and back calls
 * onTurnBack() once a page has loaded. Page alerts and confirms come back through the chrome
 * client to re-enable submit, hide the progress dialog or finish the screen.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.features.crm.ui.BaseWebViewClient;
import com.valtefen.xsoft.x6.features.main.WebViewActivity;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;
import com.android.common.views.LoadingView;

import okhttp3.HttpUrl;

/**
 * 添加/编辑客户页(使用H5)
 */
public class AddCustomerActivity extends WebViewActivity {
    private static final String TAG = "AddCustomerActivity";
    private WebView webView2;
    private LoadingView loadingView;

    private String customerType;
    private long customerId;

    private MenuItem submitItem;

    private ProgressDialog progressDialog;

    /**
     * Set when a page finishes and cleared on any HTTP, network or SSL error; onBackPressed uses
     * it to choose between the page's script and the system back.
     */
    private boolean pageLoaded = false;

    /**
     * Only the type extra is set, so loadCustomerPage reads customerId as 0 and the page opens in
     * add mode.
     */
    private static Intent buildTypeIntent(Context context, String type) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Any customerId above zero opens the page in edit mode, with customer_type sea.
     */
    private static Intent buildSeaIntent(Context context, long customerId) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("type", CustomerType.TYPE_SEA);
        return intent;
    }

    private static Intent buildCustomerIntent(Context context, long customerId) {
        Intent intent = new Intent(context, AddCustomerActivity.class);
        intent.putExtra("customerId", customerId);
        intent.putExtra("type", CustomerType.TYPE_CUSTOMER);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showBackButton(true);
        setContentView(R.layout.activity_add_customer);
        // initWebView must run before loadCustomerPage, because webView2 is only assigned there.
        initWebView();
        loadCustomerPage();

    }

    private void initWebView() {
        webView2 = (WebView) findViewById(R.id.web_view);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        webView2.setWebViewClient(webClient);
        webView2.setWebChromeClient(chromeClient);
        // Passing true also clears disk cache files, so the page is fetched fresh each time the
        // screen opens.
        webView2.clearCache(true);
        setupWebView(webView2, null);
        // Page scripts reach SimpleJsListener through the global object named app.
        webView2.addJavascriptInterface(new SimpleJsListener(AddCustomerActivity.this), "app");
        // The loader stays visible until onProgressChanged reports full progress.
        loadingView.setProgressVisible(true);
    }

    private void loadCustomerPage() {
        customerId = getIntent().getLongExtra("customerId", 0);
        customerType = getIntent().getStringExtra("type");
        setTitle(customerId > 0 ? R.string.title_activity_edit_customer : R.string.title_activity_add_customer);
        // The query is built on the base URL and then moved into the fragment. For customerId 42
        // and type customer, the loaded address ends in
        // H5-client/#/crm/add?customer_id=42&operate_type=edit&customer_type=customer. For 0,
        // customer_id is empty and operate_type is add.
        HttpUrl httpUrl = AppConstants.HttpClients.H5.baseUrl.newBuilder()
                .addPathSegments("H5-client/")
                .addQueryParameter("customer_id", customerId > 0 ? String.valueOf(customerId) : "")
                .addQueryParameter("operate_type", customerId > 0 ? "edit" : "add")
                .addQueryParameter("customer_type", customerType)
                .build();
        // query(null) drops the real query string, so the parameters are carried only after the #.
        webView2.loadUrl(httpUrl.newBuilder().query(null)
                .encodedFragment("/crm/add?" + httpUrl.encodedQuery()).build().toString());
    }

    @Override
    public void onBackPressed() {
        // Once a page has loaded, back is handed to the page's onTurnBack script and the activity
        // does not finish here. Before loading, or after an error, the system back applies.
        if (pageLoaded) {
            webView2.loadUrl("javascript:onTurnBack()");
        } else {
            super.onBackPressed();
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Every page alert is treated as the end of a submit attempt: the message becomes a
            // long toast, submit is re-enabled and the progress dialog is hidden. The result must
            // be confirmed, or the page script stays blocked.
            showToast(message, Toast.LENGTH_LONG);
            if (submitItem != null) {
                submitItem.setEnabled(true);
            }
            showProgress(false);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Shows the page's confirm as a native dialog. OK confirms and also finishes the
            // activity; Cancel resumes the page with a false result. Returning true tells the
            // WebView that the dialog is handled here.
            new AlertDialog.Builder(AddCustomerActivity.this)
                    .setMessage(message).setTitle("提示")
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.confirm();
                            finish();
                        }
                    }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            result.cancel();
                        }
                    }).show();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Full progress hides the loader and enables submit. submitItem is null until the
            // options menu has been created.
            if (newProgress >= 100) {
                loadingView.setProgressVisible(false);
                if (submitItem != null) {
                    submitItem.setEnabled(true);
                }
            }
        }
    };

    private WebViewClient webClient = new BaseWebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this WebView and true is returned, so links never leave the
            // screen.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pageLoaded = true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Any failure resets the flag, so back leaves the screen instead of calling a page
            // script.
            pageLoaded = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            pageLoaded = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            pageLoaded = false;
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        submitItem = menu.findItem(R.id.menu_submit);
        // The title reads complete for edit and submit for add. The item starts disabled until the
        // page reports full progress or an alert.
        submitItem.setTitle(customerId > 0 ? R.string.complete : R.string.submit);
        submitItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int i = item.getItemId();
        if (i == R.id.menu_submit) {
            // Disabled so a second tap cannot submit again. Only onJsAlert or a later
            // full-progress report enables it again.
            item.setEnabled(false);
            showProgress(true);
            webView2.loadUrl("javascript:onSubmit()");
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One dialog is created lazily and reused. The isFinishing check keeps a dialog from being
     * shown on a closing activity. Back can cancel the dialog; a touch outside cannot.
     */
    private void showProgress(boolean isActive) {
        if (isFinishing()) {
            return;
        }
        if (isActive) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed so that no dialog stays attached to the window being destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Values sent as the type extra and passed on to the page as customer_type.
     */
    public interface CustomerType {
        String TYPE_CUSTOMER = "customer";

        String TYPE_SEA = "sea";
    }
}
