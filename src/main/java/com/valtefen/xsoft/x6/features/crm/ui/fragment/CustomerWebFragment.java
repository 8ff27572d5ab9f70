/*
 * Hosts an H5 page in a web view for CRM screens. Static factories build the page URL and return
 * intents for WebViewBrowserActivity with "title" and "data" (the URL string) arguments, plus
 * "user" for the customer variant. Once the web view is ready, a SimpleJsListener is exposed to
 * the page as "app". Next, an IO-thread step loads the logged-in user and the CRM permission tree
 * and syncs cookies, and only then does the main thread load the URL. The bridge and the fragment
 * pass activity results and refresh toggling between them.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.callback.OkHttpCookieJar;
import com.valtefen.xsoft.x6.dao.CrmPermissionsDao;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.crm.CrmPermissions;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.listener.SimpleJsListener;
import com.android.common.activity.BaseActivity;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class CustomerWebFragment extends WebViewFragment {

    private Subscription subscription;
    private SimpleJsListener jsListener;

    /**
     * Example: pathSegment "H5-client/#/design" with customer id 42 gives
     * ".../H5-client/%23/design?customerID=42", because addPathSegments splits on '/' and
     * percent-encodes '#' inside a segment. The customer is also stored under "user" for the JS
     * bridge.
     */
    public static Intent customerPageIntent(Context context, String title, String pathSegment, Customer customer) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putParcelable("user", customer);

        HttpUrl httpUrl = AppConstants.HttpClients.H5UrlBuilder.newBuilder()
                .addPathSegments(pathSegment)
                .addQueryParameter("customerID", String.valueOf(customer.getId()))
                .build();
        data.putString("data", httpUrl.toString());
        return WebViewBrowserActivity.createFragmentIntent(context, CustomerWebFragment.class,  data);
    }

    /**
     * Same URL shape with no query parameters and no customer.
     */
    public static Intent pageIntent(Context context, String title, String pathSegment) {
        return buildIntent(context, title, pathSegment, null);
    }

    /**
     * Takes a prebuilt URL as is; a null HttpUrl stores null under "data".
     */
    public static Intent urlIntent(Context context, String title, HttpUrl httpUrl) {
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("data", httpUrl != null ? httpUrl.toString(): null);
        return WebViewBrowserActivity.createFragmentIntent(context, CustomerWebFragment.class,  data);
    }

    /**
     * The customer id goes under "id"; businessid is added only for a positive business id, so
     * (42, 0) gives only id=42. HashMap iteration decides the parameter order.
     */
    public static Intent messageIntent(Context context, String title, long customerId, long businessId) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", String.valueOf(customerId));

        if (businessId > 0) {
            params.put("businessid", String.valueOf(businessId));
        }
        return buildIntent(context, title, "H5-client/#/customer/message", params);
    }

    /**
     * A positive customer id means editing that customer; zero or less sends an empty customer_id
     * with operate_type "add".
     */
    public static Intent addCrmIntent(Context context, String title, long customerId, String type) {
        HashMap<String, String> map = new HashMap<>(3);
        map.put("customer_id", customerId > 0 ? String.valueOf(customerId) : "");
        map.put("operate_type", customerId > 0 ? "edit" : "add");
        map.put("customer_type", type);
        return buildIntent(context, title, "H5-client/#/crm/add", map);
    }

    /**
     * Null params add no query; each map entry becomes one encoded query parameter.
     */
    private static Intent buildIntent(Context context, String title, String pathSegment, Map<String, String> params) {
        Bundle data = new Bundle();
        data.putString("title", title);
        HttpUrl.Builder builder = AppConstants.HttpClients.H5UrlBuilder.newBuilder().addPathSegments(pathSegment);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
         data.putString("data", builder.build().toString());
        return WebViewBrowserActivity.createFragmentIntent(context, CustomerWebFragment.class, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String title = getArguments().getString("title");
        setTitle(title);
    }

    @Override
    public final void onWebViewReady() {
        // Null for intents built without a customer.
        final Customer customer = getArguments().getParcelable("user");

        // The page calls into the app through this listener; these overrides route its callbacks
        // to the fragment's JS call, its activity results and the refresh layout.
        jsListener = new SimpleJsListener((BaseActivity) getActivity(), customer) {

            @Override
            public void onExecuteCallback(final String method, final String result) {
                callJsFunction(method, result);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                CustomerWebFragment.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onRefreshEnabled(boolean enabled) {
                binding.refreshLayout.setEnabled(enabled);
            }
        };
        // Registered before the subscriber below loads the URL, so "app" is already present when
        // the page first runs its scripts.
        webView.addJavascriptInterface(jsListener, "app");

        // Kept so onDestroy can cancel the work if the fragment goes away first.
        subscription = Observable.just(jsListener)
                .map(new Func1<SimpleJsListener, Object>() {
                    @Override
                    public Object call(SimpleJsListener jsListener) {
                        // When logged out, the bridge gets no user or permissions and cookies are
                        // not synced, but the page still loads.
                        if (UserPreferences.instance.isLoggedIn()) {
                            loadPermissions(jsListener);
                        }
                        return null;
                    }

                    private Object loadPermissions(SimpleJsListener jsListener) {
                        // set user
                        long businessId = UserPreferences.instance.getLong("businessId");
                        // When an employee is found for the stored businessId, its name is set on
                        // the current user before the user goes to the page.
                        Employee employee = DaoProvider.getBusinessEmployeeDao().loadWithDepartments(businessId);
                        User user = DaoProvider.getUserDao().loadCurrentUser();
                        if (employee != null) {
                            user.setEmployeeName(employee.getName());
                        }
                        jsListener.setLoginUser(user);

                        // set crm permission
                        CrmPermissionsDao permissionsDao = DaoProvider.getCrmPermissionsDao();
                        // Parent id 0 selects the top-level permissions; loadChildren attaches
                        // their children so the page gets the whole tree.
                        List<CrmPermissions> topPermissions = permissionsDao.queryByParentId(0L);
                        permissionsDao.loadChildren(topPermissions);
                        jsListener.setCrmPermission(topPermissions);

                        // syncWebViewCookies
                        OkHttpCookieJar.syncWebViewCookies(getContext());

                        return null;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // This callback runs on the main thread, as observeOn sets it, which the
                        // web view needs.
                        String urlString = getArguments().getString("data");
                        try {
                            // Decoding turns the encoded "%23" back into '#', so the H5 hash route
                            // is what loads. In the example above, the result is
                            // ".../H5-client/#/design?customerID=42". The query keeps its encoding.
                            int queryStart = urlString.indexOf('?');
                            // Without a '?', the whole string is decoded and no query is appended.
                            String path = queryStart < 0 ? urlString : urlString.substring(0, queryStart);
                            String query = queryStart < 0 ? "" : urlString.substring(queryStart);
                            webView.loadUrl(URLDecoder.decode(path, "utf-8") + query);
                        } catch (UnsupportedEncodingException e) {
                            // UTF-8 is a charset every Java platform must support, so this branch
                            // is not expected in practice.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started through the bridge's startActivityForResult come back
        // here and are forwarded to the page; jsListener is set only once onWebViewReady has run.
        jsListener.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Stops the pending load so its callback can't touch the web view or arguments after
            // destroy.
            subscription.unsubscribe();
        }
    }
}
