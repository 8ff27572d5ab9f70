/*
 * Drives the logged-in main screen under Robolectric against a local test server. Setup starts the
 * server, logs a user in by phone, and sets a business and the logged-in flag before any test
 * builds its activity. Teardown deletes the chat conversation that the tab test seeds, then stops
 * the server. The tab test saves a received chat message, clicks each tab in turn, and waits until
 * every expected text is visible in the shared container. The other tests each build one screen
 * from an intent and check what it shows, loads or starts, searching visible text with the
 * recursive shows helper.
 */
package com.valtefen.xsoft.x6.features.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerClaimActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.valtefen.xsoft.x6.widget.ButtonPhoneVerify;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen of a logged-in user: each tab shows its page with what the server (and the
 * chat service) hold; the main package's own small screens, the web screens' base and the phone
 * button of a user's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
        TestServer.login("13800000002");
        // Set before any activity is built, so each screen reads business 1 and the logged-in
        // state when it is created.
        UserPreferences.instance.setBusinessId(1);
        UserPreferences.instance.setLoggedIn(true);
    }

    @After
    public void stop() {
        // Removes the conversation with sender u1 that eachTabShowsItsPage saves, so its unread
        // count cannot carry into later tests; the true flag asks for its messages to go as well.
        EMClient.getInstance().chatManager().deleteConversation("u1", true);
        TestServer.stop();
    }

    /** On a phone's screen height, where each page's first rows fit. */
    @Test
    @Config(qualifiers = "h800dp")
    public void eachTabShowsItsPage() throws Exception {
        // A message 林晓 sent to this user through the chat service.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        // The sender u1 is what stop deletes afterwards; the fromName attribute is the sender name
        // the conversations page is expected to show.
        message.setFrom("u1");
        message.addBody(new EMTextMessageBody("明天量房"));
        message.setAttribute("fromName", "林晓");
        message.setAttribute("fromId", "1");
        // Saved before the activity is built, so the conversations page and its unread count find
        // the message on first load.
        EMClient.getInstance().chatManager().saveMessage(message);

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_tabs);
        // The unread message is counted on the conversations tab.
        final View conversationsTab = tabs.getChildAt(0);
        // The first tab must show the count 1 for the single saved unread message; the wait covers
        // the count being filled in later.
        TestServer.waitUntil(() -> shows(conversationsTab, "1"));
        // Row i lists the texts that tab i must show, so the order of rows must match the order of
        // the tab children.
        String[][] shown = {
                {"林晓", "明天量房"},      // conversations
                {"销售部", "意向客户"},    // contacts: my departments, customers by stage
                {"我负责的客户(4)"},       // CRM
                {"#新房开工#", "浩子"},     // dynamics: a topic, a post's author
                {"周明"},                   // my page
        };
        for (int i = 0; i < shown.length; i++) {
            tabs.getChildAt(i).performClick();
            for (final String text : shown[i]) {
                // Searches the container rather than the tab, and shows skips views that are not
                // shown, so only the page now in front can match.
                TestServer.waitUntil(() -> shows(main.findViewById(R.id.main_container), text));
            }
            assertTrue(tabs.getChildAt(i).isSelected());
            // The conversations and the my page show their own toolbars instead of the shared one.
            assertEquals(i != 0 && i != 4, main.getSupportActionBar().isShowing());
        }
    }

    @Test
    public void lookForServicesOpensInTheCommonFragmentScreen() {
        // createIntent names the fragment class to host; the lookup below expects the fragment to
        // be added with that class name as its tag.
        CommonFragmentActivity activity = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.createIntent(RuntimeEnvironment.getApplication(), LookForServicesFragment.class))
                .setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(LookForServicesFragment.class.getName());
        assertNotNull(page);
        // shows matches only visible TextViews, so the title must be on screen and not merely in
        // the layout.
        assertTrue(shows(page.getView(), "找服务"));
    }

    @Test
    public void publishRequirementsClosesWithItsButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishRequirementsDialog dialog = new PublishRequirementsDialog();
        // show only queues a fragment transaction; executing pending transactions makes the dialog
        // exist before the asserts.
        dialog.show(main.getSupportFragmentManager(), "demand");
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(shows(dialog.getDialog().getWindow().getDecorView(), "发布需求"));

        dialog.getDialog().findViewById(R.id.btn_close).performClick();
        // Dismissing is also a fragment transaction, so it is flushed before checking that nothing
        // remains under the tag.
        main.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("demand"));
    }

    @Test
    public void aWebScreenLoadsItsPageWithTheAppBridge() {
        // A customer of the sea as the server sends it, opened to be claimed.
        CustomerSea customer = new Gson().fromJson("{\"id\":3,\"name\":\"李娜\"}", CustomerSea.class);
        // The customer travels under the extra key data; its id 3 is what appears as customer_id
        // in the loaded URL.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerClaimActivity.class).putExtra("data", customer);
        WebView web = (WebView) Robolectric.buildActivity(CustomerClaimActivity.class, intent).setup().get()
                .findViewById(R.id.web_view);
        // getLastLoadedUrl records the latest loadUrl call: the H5 base, a fixed page path, then
        // the customer's id and the claim operation as query parameters.
        assertEquals(AppConstants.HttpClients.H5.baseUrl + "static/H5/crm_customer_detail.html?customer_id=3&operate_type=claim",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The settings must enable JavaScript and end the user agent with the app marker, and an
        // interface must be registered under the name app for the page to call.
        assertTrue(web.getSettings().getUserAgentString().endsWith(" AndroidAPP"));
        assertNotNull(shadowOf(web).getJavascriptInterface("app"));
    }

    @Test
    public void thePhoneButtonOfAUsersDetailDialsTheirPhone() throws Exception {
        // Opens the detail of user 1; the phone button exists only after that user's data arrives,
        // hence the wait before finding it.
        final UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class,
                UserDetailActivity.newIntent(RuntimeEnvironment.getApplication(), 1)).setup().get();
        TestServer.waitUntil(() -> TestServer.find(detail.getWindow().getDecorView(), ButtonPhoneVerify.class) != null);
        TestServer.find(detail.getWindow().getDecorView(), ButtonPhoneVerify.class).performClick();
        // Robolectric records started activities instead of launching them, so the next one
        // recorded must be a dial intent carrying the user's number as a tel URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel://13800000001", dial.getDataString());
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given string. A null or
     * not-shown view returns false, so nothing beneath a hidden branch is searched. Example: a
     * shown layout holding a gone TextView with text 1 gives false for 1.
     */
    private static boolean shows(View view, String text) {
        if (view == null || !view.isShown()) {
            return false;
        }
        // contentEquals compares characters with any CharSequence, so styled text matches its
        // plain string.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
