package com.valtefen.xsoft.x6.features.crm;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page of the app: it loads from the H5 server, and its script's calls of the "app" bridge
 * run on the main thread, through the bridge's aspect.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Before
    public void start() throws Exception {
        CrmServer.start();
        CrmServer.login("13800000002");
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    @Test
    public void pageCallsBridge() throws Exception {
        final WebViewBrowserActivity activity = Robolectric.buildActivity(WebViewBrowserActivity.class,
                CustomerWebFragment.addCrmIntent(RuntimeEnvironment.getApplication(), "新建客户", 0, "customer"))
                .setup().get();
        ViewGroup refresh = (ViewGroup) activity.findViewById(R.id.refresh_layout);
        WebView found = null;
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof WebView) {
                found = (WebView) refresh.getChildAt(i);
            }
        }
        final WebView webView = found;
        CrmServer.waitUntil(() -> shadowOf(webView).getLastLoadedUrl() != null
                && shadowOf(webView).getLastLoadedUrl().contains("crm/add"));

        final SimpleJsListener bridge = (SimpleJsListener) shadowOf(webView).getJavascriptInterface("app");
        bridge.onAppSetNaviBar("{\"title\":\"新建客户\",\"subTitle\":\"基本资料\"}");
        bridge.onAppGetData("employee", "onEmployee");
        CrmServer.waitUntil(() -> "基本资料".equals(((TextView) activity.findViewById(R.id.toolbar_subtitle)).getText().toString())
                && shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onEmployee("));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("13800000002"));
    }
}
