package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.WebBinding;
import com.valtefen.xsoft.x6.features.crm.ui.BaseWebViewClient;
import com.valtefen.xsoft.x6.features.crm.ui.SimpleWebChromeClient;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.listener.AppJsCallback;
import com.valtefen.xsoft.x6.widget.MWebView;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.BitmapDecoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * WebView页面的基类
 */
public class WebViewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    WebBinding binding;
    WebView webView;

    private static Intent createIntent(Context context, Class<? extends WebViewFragment> clazz, Bundle args) {
        return WebViewBrowserActivity.createFragmentIntent(context, clazz, args);
    }

    private static Intent createIntentForCustomer(Context context,
                                                  Class<? extends WebViewFragment> clazz,
                                                  long customerId) {
        Bundle args = new Bundle();
        args.putLong("customerId", customerId);
        return WebViewBrowserActivity.createFragmentIntent(context, clazz, args);
    }

    private static Intent createHtmlIntent(Context context, String html) {
        Bundle args = new Bundle();
        args.putString("data", html);
        return WebViewBrowserActivity.createFragmentIntent(context, WebViewFragment.class, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Building the binding only once keeps the same WebView and loaded page when the view is
        // recreated, and makes onWebViewReady run once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false);
            setupRefresh();
            initWebView();
            onWebViewReady();
        }
        return binding.getRoot();
    }

    private void setupRefresh() {
        binding.loadingView.setProgressVisible(true);
        binding.refreshLayout.setOnRefreshListener(this);
    }

    private void initWebView() {
        webView = new MWebView(getContext());
        // Pull-to-refresh starts disabled until setRefreshEnabled turns it on. The -1 sizes are
        // MATCH_PARENT, so the WebView fills the layout.
        binding.refreshLayout.setEnabled(false);
        binding.refreshLayout.addView(webView, -1, -1);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // Automatic image loading is enabled from API 19 up and disabled below it.
        if (Build.VERSION.SDK_INT >= 19) {
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT < 19) {
            // 20971520 bytes is 20 MB of application cache, set only below API 19 together with a
            // high render priority.
            settings.setAppCacheMaxSize(20971520);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        }
        // -1 is WebSettings.LOAD_DEFAULT, the normal cache policy.
        settings.setCacheMode(-1);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // The page sees the stock user agent followed by AndroidAPP.
        settings.setUserAgentString(settings.getUserAgentString()+ " AndroidAPP");
        File cachePath = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE);
        settings.setAppCachePath(cachePath.getPath());

        webView.setWebChromeClient(new SimpleWebChromeClient(getContext()));
        webView.setWebViewClient(new BaseWebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (url.startsWith("image://")) {
                    Uri uri = Uri.parse(url);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    try {
                        Bitmap bitmap = BitmapDecoder.decodeSampled(uri.getPath(), 240, 240);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                        final ByteArrayInputStream bisImage = new ByteArrayInputStream(bos.toByteArray(), 0, bos.size());
                        bos.close();
                        // 释放Bitmap
                        bitmap.recycle();

                        return new WebResourceResponse("image/jpeg", "UTF-8", bisImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret;
                // tel: links open the dialer with the number filled in and are not loaded in the
                // page.
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    ret = true;
                } else {
                    // Every other URL goes to shouldLoadUrl, which subclasses can override, and
                    // its result is returned as the answer to whether loading was taken over.
                    ret = WebViewFragment.this.shouldLoadUrl(view, url);
                }
                return ret;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (binding != null) {
                    binding.refreshLayout.setRefreshing(false);
                    binding.loadingView.setVisibility(View.GONE);
                }

                WebViewFragment.this.onPageLoaded();
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Focus is requested on every touch, and returning false leaves the touch for the
                // WebView to handle as usual.
                view.requestFocus();
                return false;
            }
        });
    }

    private WebView getWebView() {
        return webView;
    }

    public boolean shouldLoadUrl(WebView view, String url) {
        // By default the URL loads in the same WebView and the navigation is reported as handled.
        view.loadUrl(url);
        return true;
    }

    public void onPageLoaded() {

    }

    public void onWebViewReady() {

    }

    /**
     * 添加js交互处理类
     *
     * @param appCallback js交互处理类
     */
    private void addJsBridge(AppJsCallback appCallback) {
        // Methods of appCallback become reachable from page script as window.app, the name that
        // the back-press script relies on.
        webView.addJavascriptInterface(appCallback, "app");
    }

    /**
     * 加载URL解码后的地址
     *
     * @param desc 经过URL编码的地址
     */
    private void showError(String desc) {
        try {
            webView.loadUrl(URLDecoder.decode(desc, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新网页
     */
    private void reloadPage() {
        webView.reload();
    }

    private void callJs(String name) {
        callJsFunction(name, "");
    }

    /**
     * 调用js相关方法
     *
     * @param name js方法名
     */
    public final void callJsFunction(String name, String param) {
        if (getContext() != null) {
            // The parameter is inserted raw, so name refresh with param 1 yields
            // javascript:refresh(1), and string arguments must carry their own quotes. The context
            // check skips the call once the fragment is detached.
            webView.loadUrl(TextUtils.concat("javascript:", name, "(", param, ")").toString());
        }
    }

    /**
     * 设置是否允许下拉刷新
     *
     * @param enabled false则禁止下拉刷新
     */
    private void setRefreshEnabled(boolean enabled) {
        binding.refreshLayout.setEnabled(enabled);
    }

    @Override
    public boolean onBackPressed() {
        ((BaseActivity) getActivity()).hideSoftInput();
        // The script tries the page's onTurnBack. If that throws, for example because the page
        // does not define it, the script calls window.app.onAppCancel from the bridge. The method
        // returns true in every case.
        webView.loadUrl("javascript:(function(){\n" +
                "try{\n" +
                "onTurnBack();\n" +
                "}catch(err){\n" +
                "window.app.onAppCancel();\n" +
                "}\n" +
                "})()");
        return true;
    }

    @Override
    public void onRefresh() {
        // The loading view is hidden so only the refresh spinner shows while the page reloads, and
        // onPageFinished stops that spinner.
        binding.loadingView.setVisibility(View.GONE);
        webView.reload();
    }

    @Override
    public void onDestroy() {
        // The WebView leaves its parent before it is destroyed, and then its cache, bridge and
        // pending load are cleared. Setting it to null makes a second call skip this block.
        if (webView != null) {
            // 从父View中移除
            binding.refreshLayout.removeAllViews();

            webView.clearCache(true);
            webView.removeJavascriptInterface("app");

            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
