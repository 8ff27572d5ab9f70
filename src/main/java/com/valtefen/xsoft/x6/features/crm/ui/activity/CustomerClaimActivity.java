/*
 * Shows a customer's detail page from the web front end in a WebView, opened in claim mode. The
 * customer comes from the launch intent on first creation and from the saved state after
 * recreation. onSaveInstanceState writes it back under the same "data" key, so both paths agree.
 * onCreate builds the page URL from the customer id, sets up the WebView with a JavaScript
 * listener and loads the page. A progress indicator stays visible until the page finishes.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.features.crm.ui.BaseWebViewClient;
import com.valtefen.xsoft.x6.features.main.WebViewActivity;
import com.valtefen.xsoft.x6.AppConstants.HttpClients;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;
import com.android.common.views.LoadingView;

public class CustomerClaimActivity extends WebViewActivity {
    /**
     * Must be non-null before the URL is built, since its id goes into the query.
     */
    private CustomerSea customer;

    LoadingView loadingView;

    private Bundle savedState;

    private WebView webView;

    /**
     * Package-private, so only classes in this package can build the launch intent; the customer
     * travels as a Parcelable under "data".
     */
    static Intent newIntent(Context context, CustomerSea customer) {
        Intent intent = new Intent(context, CustomerClaimActivity.class);

        intent.putExtra("data", customer);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads when savedInstanceState is non-null.
        outState.putParcelable("data", this.customer);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_claim);
        this.savedState = savedInstanceState;
        setHomeAsUpEnabled(true);
        setTitle("领取客户");

        // A null savedState marks first creation, when only the launch intent holds the customer.
        if (this.savedState == null) {
            this.customer = ((CustomerSea) getIntent().getParcelableExtra("data"));
        } else {
            this.customer = ((CustomerSea) this.savedState.getParcelable("data"));
        }
        this.webView = ((WebView) findViewById(R.id.web_view));
        this.loadingView = ((LoadingView) findViewById(R.id.v_loading));
        // The spinner is turned off again by the WebView client's onPageFinished below.
        this.loadingView.setProgressVisible(true);

        // Builds the detail-page URL with customer_id set to the customer's id and operate_type
        // set to claim. For example, id 42 gives customer_id=42&operate_type=claim in the query.
        String customerDetailUrl = HttpClients.H5UrlBuilder.newBuilder()
                .addPathSegments("static/H5/crm_customer_detail.html")
                .addQueryParameter("customer_id", String.valueOf(this.customer.getId()))
                .addQueryParameter("operate_type", "claim")
                .build().toString();
        new StringBuilder().append(customerDetailUrl);

        // Configures the WebView and its JavaScript listener before the page is loaded.
        setupWebView(this.webView, new SimpleJsListener(this));

        this.webView.loadUrl(customerDetailUrl);

        // Installs a client that keeps BaseWebViewClient's behaviour and also hides the spinner
        // when a page finishes.
        this.webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomerClaimActivity.this.loadingView.setProgressVisible(false);
            }
        });
    }

    private void loadCustomer() {
        if (this.savedState == null) {
            this.customer = ((CustomerSea) getIntent().getParcelableExtra("data"));
        } else {
            this.customer = ((CustomerSea) this.savedState.getParcelable("data"));
        }
    }

    private void initViews() {
        this.webView = ((WebView) findViewById(R.id.web_view));
        this.loadingView = ((LoadingView) findViewById(R.id.v_loading));
        this.loadingView.setProgressVisible(true);

        String customerDetailUrl = HttpClients.H5UrlBuilder.newBuilder()
                .addPathSegments("static/H5/crm_customer_detail.html")
                .addQueryParameter("customer_id", String.valueOf(this.customer.getId()))
                .addQueryParameter("operate_type", "claim")
                .build().toString();
        new StringBuilder().append(customerDetailUrl);

        setupWebView(this.webView, new SimpleJsListener(this));

        this.webView.loadUrl(customerDetailUrl);

        this.webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomerClaimActivity.this.loadingView.setProgressVisible(false);
            }
        });
    }
}
