/*
 * Shows a customer's detail page in a web view and, only for the regular customer type, offers an
 * edit menu whose handling goes through an AspectJ permission aspect. Static factories pack the
 * customer, type, title and a built H5 URL into fragment arguments, and onCreate reads them back.
 * Selecting a menu item builds a join point and closure and passes them to the aspect's
 * permissionCheckMethod, which can proceed into handleMenuItem. After the edit screen returns
 * RESULT_OK, the page refreshes.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.WebView;

import com.valtefen.xsoft.x6.R;
import static com.valtefen.xsoft.x6.AppConstants.HttpClients.H5UrlBuilder;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.features.crm.PermissionAspect;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class CustomerInfoFragment extends CustomerWebFragment {

    public static final String TYPE_CLAIM = "claim";
    public static final String TYPE_CUSTOMER = "customer";
    public static final String TYPE_SEA = "sea";

    /**
     * Cached PermissionCheck annotation of onOptionsItemSelected, looked up by reflection on first
     * use and reused by every later call.
     */
    private static Annotation permissionAnnotation;
    /**
     * Static description of the onOptionsItemSelected execution join point, built in the static
     * initializer and used to create each runtime join point.
     */
    private static JoinPoint.StaticPart onOptionsItemSelectedPart;

    Customer customer;
    String type;

    static {
        Factory factory = new Factory("CustomerInfoFragment.java", CustomerInfoFragment.class);
        onOptionsItemSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onOptionsItemSelected",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerInfoFragment", "android.view.MenuItem", "item", "",
                "boolean"), 108);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CustomerInfoFragment.java", CustomerInfoFragment.class);
        onOptionsItemSelectedPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onOptionsItemSelected",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerInfoFragment", "android.view.MenuItem", "item", "",
                "boolean"), 108);
    }

    public static Intent createCustomerIntent(Context context, Customer customer) {
        Bundle arg = createArguments(context, customer, TYPE_CUSTOMER);
        return WebViewBrowserActivity.createFragmentIntent(context, CustomerInfoFragment.class, arg);
    }

    public static Intent createClaimIntent(Context context, Customer customer) {
        Bundle arg = createArguments(context, customer, TYPE_CLAIM);
        return WebViewBrowserActivity.createFragmentIntent(context, CustomerInfoFragment.class, arg);
    }

    /**
     * Packs the customer under "user", the type, a title and the detail-page URL under "data". The
     * type is sent as operate_type for claim and as customer_type otherwise, so type "sea" yields
     * customer_type=sea.
     */
    public static Bundle createArguments(Context context, Customer customer, String type) {
        Bundle arg = new Bundle();
        arg.putParcelable("user", customer);
        arg.putString("type", type);
        arg.putString("title", context.getString(R.string.title_activity_customer_detail));
        String uri = H5UrlBuilder.newBuilder()
                .addPathSegments("static/H5/crm_customer_detail.html")
                .addQueryParameter("customer_id", String.valueOf(customer.getId()))
                .addQueryParameter("businessid", String.valueOf(customer.getBusinessId()))
                .addQueryParameter(TYPE_CLAIM.equals(type) ? "operate_type" : "customer_type", type)
                .build().toString();
        arg.putString("data", uri);
        return arg;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads back the keys written by createArguments, so the fragment must be created with
        // such a bundle.
        customer = (Customer) getArguments().getParcelable("user");
        type = getArguments().getString("type");

        // Only regular customers get the edit menu
        setHasOptionsMenu(TYPE_CUSTOMER.equals(type));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_edit, menu);
    }

    // Original body of onOptionsItemSelected, invoked through the permission aspect
    static final boolean handleMenuItem(CustomerInfoFragment fragment, MenuItem item) {
        if (item.getItemId() == R.id.menu_edit) {
            // Uses request code 1, but onActivityResult refreshes on RESULT_OK without checking
            // the code.
            fragment.startActivityForResult(CustomerWebFragment.addCrmIntent(
                    fragment.getContext(), fragment.getString(R.string.title_activity_edit_customer),
                    fragment.customer.getId(), TYPE_CUSTOMER), 1);
        }
        // Falls through to the superclass handler for every item, including after the edit screen
        // is launched.
        return fragment.super$onOptionsItemSelected(item);
    }

    @Override
    @PermissionCheck(permission = "/m/customer/update")
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            JoinPoint point = Factory.makeJP(onOptionsItemSelectedPart, this, this, item);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure reads the fragment and the item from indices 0 and 1 of this array.
            Object[] state = {this, item, point};
            ProceedingJoinPoint proceedingPoint = new OptionsItemSelectedClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = CustomerInfoFragment.permissionAnnotation;
            if (annotation == null) {
                annotation = CustomerInfoFragment.class.getDeclaredMethod("onOptionsItemSelected", MenuItem.class)
                        .getAnnotation(PermissionCheck.class);
                CustomerInfoFragment.permissionAnnotation = annotation;
            }
            // The aspect's result comes back as an Object and is unboxed to the boolean the menu
            // callback returns.
            return Conversions.booleanValue(aspect.permissionCheckMethod(proceedingPoint, (PermissionCheck) annotation));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    @Override
    public final boolean shouldLoadUrl(WebView view, String url) {
        // Links to customerRecord.html are not handed to the superclass, yet every URL, that one
        // included, returns true.
        if (!url.contains("customerRecord.html")) {
            super.shouldLoadUrl(view, url);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    /**
     * Throws any Throwable, checked or not, without declaring it by casting to an inferred type
     * parameter; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets static handleMenuItem reach the superclass onOptionsItemSelected, which a static method
     * cannot call through super.
     */
    private boolean super$onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
