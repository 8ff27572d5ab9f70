/*
 * Checks the "app" JavaScript bridge of WebViewBrowserActivity without running any script. open()
 * builds the activity from a CustomerWebFragment intent, finds the WebView inside the refresh
 * layout, waits for the route to load and fetches the registered bridge object. The test then
 * calls bridge methods as the page's script would. It observes the results as the
 * "javascript:callback(...)" URLs the activity loads back, as screens started through the activity
 * shadow, or as the activity finishing. The fields are set by open(), so each test calls it first.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.common.util.JsonUtil;
import com.hyphenate.chat.EMClient;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.crm.WebPhoto;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ChoiceContactsActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.AddCustomerRecordActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.UploadPictureActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.UriListFragment;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages of the app: a page loads from the H5 server, and the calls its script makes on the
 * "app" bridge (stubs/localserver/pages) run on the main thread, through the bridge's aspect.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * The fields are set by open() and read by the helpers and the test body.
     */
    private WebViewBrowserActivity activity;
    private WebView webView;
    private SimpleJsListener bridge;

    @Rule
    public final ExternalResource server = CrmServer.loggedIn("13800000002");

    /** Opens the page and waits until the web view loads its route. */
    private void open(Intent intent, final String route) throws Exception {
        // The WebView is searched for among the refresh layout's direct children; if there were
        // several, the last one would be kept.
        activity = Robolectric.buildActivity(WebViewBrowserActivity.class, intent).setup().get();
        ViewGroup refresh = (ViewGroup) activity.findViewById(R.id.refresh_layout);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof WebView) {
                webView = (WebView) refresh.getChildAt(i);
            }
        }
        // lastLoaded() is null until the first load, hence the null check before matching the
        // route.
        CrmServer.waitUntil(() -> lastLoaded() != null && lastLoaded().contains(route));
        // The bridge is the object the activity registered under the name "app", cast to
        // SimpleJsListener so its methods can be called directly.
        bridge = (SimpleJsListener) shadowOf(webView).getJavascriptInterface("app");
    }

    private String lastLoaded() {
        // Robolectric records every loadUrl, including "javascript:" calls, so this gives the page
        // route right after open and the latest callback afterwards.
        return shadowOf(webView).getLastLoadedUrl();
    }

    /** Waits until the page's callback is called with data holding the text. */
    private void waitForCallback(final String callback, final String text) throws Exception {
        // Callbacks come back as loadUrl("javascript:name(data)"). Matching the name followed by
        // "(" picks this callback only, and a later load would hide it, so each check has to
        // follow its own call.
        CrmServer.waitUntil(() -> lastLoaded().startsWith("javascript:" + callback + "(") && lastLoaded().contains(text));
    }

    /** The screen a bridge call started, with or without a result. */
    private Intent started(boolean forResult) throws Exception {
        // Robolectric records a start for a result in both the plain and the for-result lists. The
        // plain entry is always popped so the next call sees the next screen; for a result, the
        // for-result entry is popped too and its intent returned for receiveResult.
        final ShadowActivity shadow = shadowOf(activity);
        CrmServer.waitUntil(() -> shadow.peekNextStartedActivity() != null);
        Intent intent = shadow.getNextStartedActivity();
        return forResult ? shadow.getNextStartedActivityForResult().intent : intent;
    }

    @Test
    public void formPageUsesBarDataAndContacts() throws Exception {
        // The form page is opened with addCrmIntent(title, 0, "customer") and must load a route
        // containing "crm/add".
        open(CustomerWebFragment.addCrmIntent(RuntimeEnvironment.getApplication(), "新建客户", 0, "customer"), "crm/add");
        bridge.onAppLoaded();
        // The navigation bar JSON sets the subtitle, a cancel text on the left, and a "保存" text
        // button on the right whose tap calls onSubmit.
        bridge.onAppSetNaviBar("{\"title\":\"新建客户\",\"subTitle\":\"基本资料\",\"left\":\"取消\","
                + "\"right\":{\"type\":\"text\",\"textContent\":\"保存\",\"callback\":\"onSubmit\"}}");
        bridge.onAppGetData("employee", "onEmployee");
        // The employee data has to contain the logged-in account's phone number, 13800000002.
        waitForCallback("onEmployee", "13800000002");
        assertEquals("基本资料", ((TextView) activity.findViewById(R.id.toolbar_subtitle)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_cancel).getVisibility());

        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0);
        // Tapping the right button, menu id 0, makes the activity call the page's onSubmit with no
        // arguments.
        assertEquals("javascript:onSubmit()", lastLoaded());
        bridge.onAppGetData("auth", "onAuth");
        waitForCallback("onAuth", "/m/customer");

        // choiceMode 1 is passed through to the contact chooser, which is started for a result.
        bridge.onAppContactPerson("{\"callback\":\"onPeople\",\"choiceMode\":1}");
        Intent choice = started(true);
        assertEquals(ChoiceContactsActivity.class.getName(), choice.getComponent().getClassName());
        Employee person = new Employee();
        person.setName("刘洋");
        person.setPhone("13912345678");
        shadowOf(activity).receiveResult(choice, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("data", new ArrayList<>(Collections.singletonList(person))));
        // Only name and phone are sent back, as a JSON array in the onPeople callback.
        waitForCallback("onPeople", "[{\"name\":\"刘洋\",\"phone\":\"13912345678\"}]");

        bridge.onAppSubmitSuccess("{\"name\":\"刘洋\"}");
        CrmServer.waitUntil(activity::isFinishing);
        // A successful submit closes the page with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void customerPageOpensAppScreens() throws Exception {
        Customer customer = JsonUtil.fromJson("{\"id\":1,\"name\":\"孙浩\"}", Customer.class);
        open(CustomerWebFragment.customerPageIntent(RuntimeEnvironment.getApplication(), "设计", "H5-client/#/design", customer), "design");
        bridge.onAppGetData("customer", "onCustomer");
        waitForCallback("onCustomer", "孙浩");
        bridge.onAppGetData("refresh", "on");
        // Asking for "refresh" with "on" enables the pull-to-refresh layout around the page.
        CrmServer.waitUntil(() -> activity.findViewById(R.id.refresh_layout).isEnabled());

        bridge.onAppPhoto("{\"callback\":\"onPhotos\",\"waterMarker\":false,\"photos\":[],\"maxCount\":9}");
        Intent pictures = started(true);
        assertEquals(UploadPictureActivity.class.getName(), pictures.getComponent().getClassName());
        // maxCount 9 from the photo JSON reaches the upload sheet as its maxChoiceNumber extra.
        assertEquals(9, pictures.getIntExtra("maxChoiceNumber", 0));
        WebPhoto.PhotoItem uploaded = new WebPhoto.PhotoItem();
        uploaded.setService("f1.jpg");
        shadowOf(activity).receiveResult(pictures, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("resultData", new ArrayList<>(Collections.singletonList(uploaded))));
        // The uploaded item, with service "f1.jpg", comes back inside a "saveImgs" array.
        waitForCallback("onPhotos", "\"saveImgs\":[{");

        bridge.onAppPreviewImage("{\"urlList\":[\"http://127.0.0.1/a.jpg\"],\"currentIndex\":0}");
        // The image preview opens a host screen whose "fragment_class" extra is UriListFragment.
        assertEquals(UriListFragment.class, started(false).getSerializableExtra("fragment_class"));
        bridge.onAppCallPhone("13912345678");
        assertEquals(Intent.ACTION_DIAL, started(false).getAction());
        bridge.onSendMessage("u6", 6, "郑洁", "");
        assertEquals(ChatActivity.class.getName(), started(false).getComponent().getClassName());
        bridge.onAppGroupChat("{\"id\":1,\"name\":\"孙浩项目团队\",\"emGroupId\":\"g1\"}");
        assertEquals(ChatActivity.class.getName(), started(false).getComponent().getClassName());
        bridge.onAppReCorder();
        assertEquals(AddCustomerRecordActivity.class.getName(), started(false).getComponent().getClassName());

        // Back asks the page first; the page answers by closing.
        activity.onBackPressed();
        // Back does not close the page; it calls the page's onTurnBack, and the page's onAppCancel
        // then finishes the activity.
        assertTrue(lastLoaded().contains("onTurnBack()"));
        bridge.onAppCancel();
        CrmServer.waitUntil(activity::isFinishing);
    }

    @Test
    public void messagePageSharesAndSends() throws Exception {
        open(CustomerWebFragment.messageIntent(RuntimeEnvironment.getApplication(), "客户消息", 1, 1), "customer/message");
        bridge.onAppShare("{\"id\":1,\"content\":\"新房完工\"}");
        // The share dialog is a fragment, so the main looper is idled to let its transaction
        // commit before the lookup by tag.
        ShadowLooper.idleMainLooper();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment"));
        bridge.onAppKnowlegeLibShare("{\"id\":1,\"title\":\"新房完工\",\"content\":\"新房完工\",\"type\":0}");
        ShadowLooper.idleMainLooper();

        bridge.onAppSessionTimeout();
        // The session timeout starts a screen through the application rather than the activity, so
        // it is the application's started list that is watched.
        CrmServer.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        bridge.onAppSendMessage("{\"msg\":\"您好\",\"toHx\":\"u6\",\"customerId\":1}");
        CrmServer.waitUntil(activity::isFinishing);
        // Sending closes the page and leaves exactly one message in the conversation with "u6".
        assertEquals(1, EMClient.getInstance().chatManager().getConversation("u6").getAllMessages().size());
    }
}
