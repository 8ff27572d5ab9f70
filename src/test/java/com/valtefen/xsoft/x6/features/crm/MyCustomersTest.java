/*
 * Robolectric tests cover the customer list of a logged-in user, against CrmServer. Before each
 * test the server is started, the user logged in and the list built, and the test waits for four
 * customers; after each, the server stops. names reads the names behind a recycler view, and list
 * finds the list fragment by its tag. Filtering, searching and adding each check the names the
 * list shows once the server has answered.
 */
package com.valtefen.xsoft.x6.features.crm;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.features.crm.adapter.MyCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.CustomerStagePopup;
import com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerSearchFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.MyCustomersFragment;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;
import com.valtefen.xsoft.x6.widget.CustomSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的客户 of a sales manager: filtered by stage, searched, and a customer added from its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCustomersTest {
    /**
     * Rebuilt before each test, so no state carries between tests.
     */
    private MyCustomersActivity activity;

    @Before
    public void start() throws Exception {
        CrmServer.start();
        CrmServer.login("13800000002");
        activity = Robolectric.buildActivity(MyCustomersActivity.class).setup().get();
        // Four names means the first page of customers has loaded.
        CrmServer.waitUntil(() -> names(R.id.recycler_view).size() == 4);
    }

    @After
    public void stop() {
        CrmServer.stop();
    }

    /** The names the list of that recycler view shows, once it is laid out. */
    private List<String> names(int recyclerId) {
        List<String> names = new ArrayList<>();
        RecyclerView rows = (RecyclerView) activity.findViewById(recyclerId);
        // Returns an empty list while the view or its adapter is not there yet, so a wait on the
        // size retries instead of throwing.
        if (rows != null && rows.getAdapter() instanceof MyCustomerAdapter) {
            for (Object item : ((MyCustomerAdapter) rows.getAdapter()).items) {
                names.add(((Customer) item).getName());
            }
        }
        return names;
    }

    private MyCustomersFragment list() {
        // The fragment is looked up by its class name used as the tag.
        return (MyCustomersFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(MyCustomersFragment.class.getName());
    }

    @Test
    public void byStage() throws Exception {
        activity.findViewById(R.id.v_spinner).performClick();
        // The popup is read from the fragment's private filterPanel field, since the fragment
        // exposes no getter.
        final CustomerStagePopup popup = ReflectionHelpers.getField(list(), "filterPanel");
        // Six stage chips must be loaded before one can be picked by its label.
        CrmServer.waitUntil(() -> popup.stageFlexLayout.getChildCount() == 6);
        for (int i = 0; i < popup.stageFlexLayout.getChildCount(); i++) {
            View stage = popup.stageFlexLayout.getChildAt(i);
            if ("跟进中".equals(((TextView) stage).getText().toString())) {
                stage.performClick();
            }
        }
        // The filter takes effect only on the popup's OK button, not on the chip tap.
        popup.popupWindow.getContentView().findViewById(R.id.btn_ok).performClick();
        CrmServer.waitUntil(() -> names(R.id.recycler_view).size() == 1);
        assertEquals("钱芳", names(R.id.recycler_view).get(0));
        // The count view shows the filtered total, "1".
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void search() throws Exception {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Row 0 of the list is the search bar, whose search view opens the search fragment.
        rows.getChildAt(0).findViewById(R.id.v_search).performClick();
        // Running the looper commits the fragment transaction so findFragmentByTag can find it.
        shadowOf(activity.getMainLooper()).idle();
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag(CustomerSearchFragment.class.getName());
        CustomSearchView searchView = (CustomSearchView) search.getView().findViewById(R.id.v_search);
        // the field the user types in shows, not only the search icon
        assertTrue(searchView.findViewById(R.id.search_src_text).isShown());
        // The second argument submits the query.
        searchView.setQuery("滨江", true);
        CrmServer.waitUntil(() -> {
            RecyclerView found = (RecyclerView) search.getView().findViewById(R.id.recycler_view);
            return ((MyCustomerAdapter) found.getAdapter()).items.size() == 1;
        });
        RecyclerView found = (RecyclerView) search.getView().findViewById(R.id.recycler_view);
        assertEquals("郑洁", ((Customer) ((MyCustomerAdapter) found.getAdapter()).items.get(0)).getName());
    }

    @Test
    public void addsCustomer() throws Exception {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_add, 0);
        // The add action starts the form page for result.
        CrmServer.waitUntil(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent form = shadowOf(activity).getNextStartedActivityForResult().intent;
        WebViewBrowserActivity page = Robolectric.buildActivity(WebViewBrowserActivity.class, form).setup().get();
        // The page's title shows once, in the page's own title view, not also as the toolbar's.
        assertNull(((Toolbar) page.findViewById(R.id.toolbar)).getTitle());

        // What the form page does on submit: it saves the customer, then tells the app.
        String body = "{\"customer_id\": \"\", \"customer_type\": \"customer\", \"name\": \"陶然\","
                + " \"phone\": \"13911110008\", \"address\": \"西湖区天目山路18号\"}";
        // Posts the form's JSON to crm/customer/save, resolved against the app's API base URL,
        // with the app's own HTTP client.
        Request save = new Request.Builder().url(AppConstants.HttpClients.apiUrl.resolve("crm/customer/save"))
                .post(RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body)).build();
        // try-with-resources closes the response after its body is read.
        try (Response response = AppConstants.HttpClients.client.newCall(save).execute()) {
            assertTrue(response.body().string().contains("陶然"));
        }
        WebView webView = null;
        ViewGroup refresh = (ViewGroup) page.findViewById(R.id.refresh_layout);
        // Takes the last WebView child of the refresh layout; if there is none, webView stays null
        // and the interface lookup below fails.
        for (int i = 0; i < refresh.getChildCount(); i++) {
            if (refresh.getChildAt(i) instanceof WebView) {
                webView = (WebView) refresh.getChildAt(i);
            }
        }
        ((SimpleJsListener) shadowOf(webView).getJavascriptInterface("app")).onAppSubmitSuccess(body);
        // The JS bridge's success call makes the page finish with RESULT_OK.
        CrmServer.waitUntil(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        shadowOf(activity).receiveResult(form, Activity.RESULT_OK, null);
        // Returning RESULT_OK makes the list reload, and the saved customer appears in it.
        CrmServer.waitUntil(() -> names(R.id.recycler_view).contains("陶然"));
    }
}
