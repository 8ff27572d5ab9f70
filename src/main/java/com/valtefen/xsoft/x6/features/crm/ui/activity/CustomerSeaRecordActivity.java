package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.valtefen.xsoft.x6.AppConstants.HttpClients;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.ActivityPermissionCheck;
import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;
import com.valtefen.xsoft.x6.features.crm.ui.BaseWebViewClient;
import com.valtefen.xsoft.x6.features.main.WebViewActivity;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;
import com.android.common.views.LoadingView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 公海记录: the page of a customer of the sea with its records. The screen needs the sea's record
 * permission; without it, it closes.
 */
public class CustomerSeaRecordActivity extends WebViewActivity {

    // Join point of onCreate, which PermissionActivityAspect checks.
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        Factory factory = new Factory("CustomerSeaRecordActivity.java", CustomerSeaRecordActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate",
                "com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerSeaRecordActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 0);
    }

    private LoadingView loadingView;

    public static Intent newIntent(Context context, long customerId) {
        Intent intent = new Intent(context, CustomerSeaRecordActivity.class);
        intent.putExtra("customerId", customerId);
        return intent;
    }

    @ActivityPermissionCheck(permission = "/m/customer_sea/record")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        PermissionAdvice.checkActivityPermission(new CustomerSeaRecordClosure(new Object[]{this, savedInstanceState, joinPoint})
                .linkClosureAndJoinPoint(69648));
    }

    static final void setupActivity(CustomerSeaRecordActivity activity, Bundle savedInstanceState) {
        activity.setupActivity(savedInstanceState);
    }

    private void setupActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_claim);
        setBackEnabled(true);
        WebView webView = (WebView) findViewById(R.id.web_view);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        loadingView.setProgressVisible(true);
        setupWebView(webView, new SimpleJsListener(this));
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingView.setProgressVisible(false);
            }
        });
        webView.loadUrl(HttpClients.H5UrlBuilder.newBuilder()
                .addPathSegments("static/H5/crm_customer_detail.html")
                .addQueryParameter("customer_id", String.valueOf(getIntent().getLongExtra("customerId", 0)))
                .build().toString());
    }
}
