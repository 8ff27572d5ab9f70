/*
 * Shows one sea customer in a web page and offers four menu actions on it: edit, delete,
 * distribute to an employee, and claim into a department. Each action is guarded in two steps. The
 * menu handler hands PermissionAdvice.checkPermission a closure and a call join point for an
 * annotated method, and that method then hands over a closure and an execution join point. Static
 * helpers forward to the private methods that do the work. That work either opens a picker or
 * editor, whose answer returns through onActivityResult, or sends a request through
 * CustomerSeaPresenter, whose callbacks hide the dialog, toast, and on success finish with
 * RESULT_OK.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import static android.app.Activity.RESULT_OK;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerSeaPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.DispatchCustomerFromSeaListActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.SelectDepartmentActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerSeaListView;
import com.valtefen.xsoft.x6.UserPreferences;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * A simple {@link Fragment} subclass.
 */
public class SeaCustomerInfoFragment extends CustomerInfoFragment implements CustomerSeaListView {

    //展示给部门和员工分配客户
    private static int DISPATCH_REQUEST = 1;

    /**
     * Request code for SelectDepartmentActivity. The three request codes must stay distinct,
     * because onActivityResult tells the answers apart only by them.
     */
    private static int DEPARTMENT_REQUEST = 2;

    //编辑客户
    private static int EDIT_REQUEST = 3;

    /**
     * Kept so onPageLoaded can enable the overflow item once the menu exists. It is null until
     * onCreateOptionsMenu runs.
     */
    private MenuItem moreMenuItem;

    /**
     * Records that the page finished loading, so a menu inflated later starts enabled.
     */
    private boolean pageLoaded;

    // Join points of the permission-checked methods: their executions, then the calls of them.
    private static JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6,
            ajc$tjp_7, ajc$tjp_8, ajc$tjp_9, ajc$tjp_10, ajc$tjp_11, ajc$tjp_12;

    static {
        // Builds one static join point per guarded method, first for executions and then for call
        // sites. Each signature gives the method name, its parameter type and name, and a void
        // return, and is reused by the Factory.makeJP calls below.
        Factory factory = new Factory("SeaCustomerInfoFragment.java", SeaCustomerInfoFragment.class);
        String type = "com.valtefen.xsoft.x6.features.crm.ui.fragment.SeaCustomerInfoFragment";
        String employee = "com.valtefen.xsoft.x6.entity.contacts.Employee";
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "editCustomer", type, "", "", "", "void"), 135);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "disCustomer", type, "", "", "", "void"), 143);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "claimCustomer", type, "", "", "", "void"), 168);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "delCustomer", type, "", "", "", "void"), 185);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getCustomerFromSea", type, "long",
                "departmentId", "", "void"), 276);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "disCustomer", type, employee,
                "employee", "", "void"), 327);
        ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("2", "editCustomer", type, "", "", "", "void"), 106);
        ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("1", "delCustomer", type, "", "", "", "void"), 109);
        ajc$tjp_8 = factory.makeSJP("method-call", factory.makeMethodSig("2", "disCustomer", type, "", "", "", "void"), 112);
        ajc$tjp_9 = factory.makeSJP("method-call", factory.makeMethodSig("2", "claimCustomer", type, "", "", "", "void"), 115);
        ajc$tjp_10 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getCustomerFromSea", type, "long",
                "departmentId", "", "void"), 242);
        ajc$tjp_11 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getCustomerFromSea", type, "long",
                "departmentId", "", "void"), 313);
        ajc$tjp_12 = factory.makeSJP("method-call", factory.makeMethodSig("2", "disCustomer", type, employee,
                "employee", "", "void"), 306);
    }

    /**
     * Created in onCreate with this fragment as its view, so presenter results arrive through the
     * CustomerSeaListView methods below.
     */
    CustomerSeaPresenter presenter;

    /**
     * Created lazily by setLoading and reused for later requests.
     */
    private ProgressDialog progressDialog;

    /**
     * Type tag passed with the customer when building the page arguments and the edit intent.
     */
    private final static String TYPE = "sea";

    @Override
    public void onLoadingChanged(boolean s) {

    }

    @Override
    public void onDataLoaded(Map<String, Object> data) {

    }

    @Override
    public void onSeasLoaded(ArrayList<CustomerSea> seas) {

    }

    public static Intent createIntent(Context context, Customer customer) {
        // Opens this fragment inside WebViewBrowserActivity, with arguments built from the
        // customer and the sea type tag.
        return WebViewBrowserActivity.createFragmentIntent(context,
                SeaCustomerInfoFragment.class, createArguments(context, customer, TYPE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
        presenter = new CustomerSeaPresenter(this);
    }

    @Override
    public void onStatusChanged(String s, boolean success) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_custome_detail_sea, menu);
        moreMenuItem = menu.findItem(R.id.menu_more);
        // Mirrors pageLoaded, which covers the case where the page finished loading before the
        // menu was inflated.
        moreMenuItem.setEnabled(pageLoaded);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case passes checkPermission a closure holding the fragment twice plus a call join
        // point for the matching guarded method. The method returns true even for ids not listed.
        switch (item.getItemId()) {
            case R.id.menu_edit:
                PermissionAdvice.checkPermission(new PresenterCallB(new Object[]{this, this, Factory.makeJP(ajc$tjp_6, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.menu_delete:
                PermissionAdvice.checkPermission(new PresenterCallC(new Object[]{this, this, Factory.makeJP(ajc$tjp_7, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.menu_dis:
                PermissionAdvice.checkPermission(new PresenterCallD(new Object[]{this, this, Factory.makeJP(ajc$tjp_8, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.menu_claim:
                PermissionAdvice.checkPermission(new PresenterCallE(new Object[]{this, this, Factory.makeJP(ajc$tjp_9, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPageLoaded() {
        // The menu may not be created yet when the page finishes loading. In that case the item is
        // enabled when the menu is inflated.
        pageLoaded = true;
        if (moreMenuItem != null) {
            moreMenuItem.setEnabled(true);
        }
    }

    /**
     * Guarded by the update path. Passes a closure with the fragment and its execution join point,
     * using a different flag value than the call-site closures.
     */
    @PermissionCheck(permission = "/m/customer_sea/update")
    private void editCustomer() {
        PermissionAdvice.checkPermission(new PresenterCallF(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static entry points such as this one and invokeEditCustomer take the fragment and forward to
     * its private method, so code outside the instance can reach it.
     */
    static final void startEditActivity(SeaCustomerInfoFragment fragment) {
        fragment.startEditActivity();
    }

    static final void invokeEditCustomer(SeaCustomerInfoFragment fragment) {
        fragment.editCustomer();
    }

    private void startEditActivity() {
        // Opens the edit form for this customer id. A RESULT_OK answer to EDIT_REQUEST later
        // reloads the page.
        Intent intent = CustomerWebFragment.addCrmIntent(getContext(),
                getString(R.string.title_activity_edit_customer),
                customer.getId(), TYPE);
        startActivityForResult(intent, EDIT_REQUEST);
    }

    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void disCustomer() {
        PermissionAdvice.checkPermission(new PresenterCallG(new Object[]{this, Factory.makeJP(ajc$tjp_1, this, this)}).linkClosureAndJoinPoint(69648));
    }

    static final void startDispatchActivity(SeaCustomerInfoFragment fragment) {
        fragment.startDispatchActivity();
    }

    static final void invokeDisCustomer(SeaCustomerInfoFragment fragment) {
        fragment.disCustomer();
    }

    private void startDispatchActivity() {
        // The Business given to the dispatch picker is rebuilt from businessId and businessName
        // saved in UserPreferences, not taken from the customer.
        final Business business = new Business(
                Long.valueOf(UserPreferences.instance.getLong("businessId")),
                UserPreferences.instance.getString("businessName"), null, null
        );

        // The request code goes to the picker and to startActivityForResult. The picker's answer
        // carries the chosen Employee under "contact".
        Intent intent = DispatchCustomerFromSeaListActivity
                .createIntent(getContext(), business, null, null, DISPATCH_REQUEST);
        startActivityForResult(intent, DISPATCH_REQUEST);
    }

    private void dispatchToEmployee(Employee emp) {
        // Sends one customer to one employee. Both values go in as one-element long arrays; for
        // example, customer 42 and uid 7 give customer_ids {42} and to_uids {7}.
        Map<String, Object> params = new HashMap<>();
        long customerId = this.customer.getId();
        long toUid = emp.getUid();
        params.put("customer_ids", new long[]{customerId});
        params.put("to_uids", new long[]{toUid});
        this.presenter.updateCustomerSea(params);
        this.setLoading(true);
    }

    /**
     * Uses the same claim path that guards getCustomerFromSea.
     */
    @PermissionCheck(permission = "/m/customer_sea/claim")
    private void claimCustomer() {
        PermissionAdvice.checkPermission(new PresenterCallH(new Object[]{this, Factory.makeJP(ajc$tjp_2, this, this)}).linkClosureAndJoinPoint(69648));
    }

    static final void claimFromSea(SeaCustomerInfoFragment fragment) {
        fragment.claimFromSea();
    }

    static final void invokeClaimCustomer(SeaCustomerInfoFragment fragment) {
        fragment.claimCustomer();
    }

    private void claimFromSea() {
        // Asks the presenter for sea data for the signed-in user's uid, loaded from the user DAO,
        // then shows the dialog while the answer is pending.
        User user = DaoProvider.getUserDao().loadCurrentUser();
        presenter.loadCustomerSea(user.getUid());
        this.setLoading(true);
    }

    private void transferToDepartment(long departmentId) {
        // Moves the customer into the chosen department. customer_ids holds a one-element array,
        // and department_id holds a boxed long.
        Map<String, Object> params = new HashMap<>();
        long customerId = this.customer.getId();
        params.put("customer_ids", new long[]{customerId});
        params.put("department_id", departmentId);
        presenter.addCustomerSea(params);
        this.setLoading(true);
    }

    /**
     * Public, unlike most guarded actions here, and guarded by the delete path. Its static partner
     * showDeleteConfirm(fragment) leads to the confirmation dialog.
     */
    @PermissionCheck(permission = "/m/customer_sea/delete")
    public void delCustomer() {
        PermissionAdvice.checkPermission(new PresenterCallI(new Object[]{this, Factory.makeJP(ajc$tjp_3, this, this)}).linkClosureAndJoinPoint(69648));
    }

    static final void showDeleteConfirm(SeaCustomerInfoFragment fragment) {
        fragment.showDeleteConfirm();
    }

    static final void invokeDelCustomer(SeaCustomerInfoFragment fragment) {
        fragment.delCustomer();
    }

    @Override
    public void onDistributeFailed(String message) {
        // Callbacks check getActivity first, because a result may arrive after the fragment has
        // detached. Then they hide the dialog and show the message.
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDistributeFailed2(String message) {

    }

    @Override
    public void initWebView() {
        // Handles a successful distribution from the sea: hides the dialog, toasts success,
        // returns RESULT_OK to the caller and closes the screen.
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), "从公海池分配客户成功", Toast.LENGTH_SHORT);
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
        }
    }

    private void showDeleteConfirm() {
        // Deletion starts only from the positive button, sending a one-element id array. Back or
        // cancel dismisses the dialog, but a touch outside does not.
        new AlertDialog.Builder(this.getContext())
                .setTitle(R.string.alert)
                .setMessage("是否要删除此客户")
                .setCancelable(true)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        long ids[] = {customer.getId()};
                        presenter.deleteCustomerSeas(ids);
                        setLoading(true);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDepartmentsLoaded(final ArrayList<Department> data) {
        // With more than one department, the user picks one in SelectDepartmentActivity and the
        // answer returns under DEPARTMENT_REQUEST. Otherwise the first entry's id goes straight
        // into the guarded getCustomerFromSea call, with the dialog still showing.
        if (data.size() > 1) {
            Intent intent = SelectDepartmentActivity.createIntent(getContext(), data);
            startActivityForResult(intent, SeaCustomerInfoFragment.DEPARTMENT_REQUEST);
            // The dialog is hidden while the picker is open, because no request runs until a
            // department is chosen.
            this.setLoading(false);
        } else {
            long departmentId = data.get(0).getId();
            // The id is boxed with Conversions.longObject, because the closure array and the join
            // point hold arguments as Objects.
            PermissionAdvice.checkPermission(new PresenterCallLongB(new Object[]{this, this, Conversions.longObject(departmentId),
                    Factory.makeJP(ajc$tjp_10, this, this, Conversions.longObject(departmentId))}).linkClosureAndJoinPoint(4112));
        }
    }

    @Override
    public void getWebView() {
        // Reports that the department list could not be fetched and hides the dialog.
        ToastUtil.showToast(getContext(), "获取部门列表失败", Toast.LENGTH_SHORT);
        this.setLoading(false);
    }

    @Override
    public void setupRefresh() {
        // Reports a successful delete the same way as the other success callbacks: toast,
        // RESULT_OK, then finish.
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), "从公海池删除客户成功", Toast.LENGTH_SHORT);
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onDeleteFailed(String message) {
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Guarded by the claim path. Its static partner transferToDepartment carries the department id
     * on to the presenter.
     */
    @PermissionCheck(permission = "/m/customer_sea/claim")
    public void getCustomerFromSea(long departmentId) {
        PermissionAdvice.checkPermission(new PresenterCallLongA(new Object[]{this, Conversions.longObject(departmentId),
                Factory.makeJP(ajc$tjp_4, this, this, Conversions.longObject(departmentId))}).linkClosureAndJoinPoint(69648));
    }

    static final void transferToDepartment(SeaCustomerInfoFragment fragment, long departmentId) {
        fragment.transferToDepartment(departmentId);
    }

    static final void invokeGetFromSea(SeaCustomerInfoFragment fragment, long departmentId) {
        fragment.getCustomerFromSea(departmentId);
    }

    static final void invokeGetFromSeaById(SeaCustomerInfoFragment fragment, long departmentId) {
        fragment.getCustomerFromSea(departmentId);
    }

    @Override
    public void showError(String message) {
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClaimSuccess() {
        // Reports a successful claim, then returns RESULT_OK and closes the host activity.
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), "从公海池领取客户成功", Toast.LENGTH_SHORT);
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Answers are matched on request code and RESULT_OK, so a cancelled picker changes
        // nothing.
        if (requestCode == DISPATCH_REQUEST && resultCode == RESULT_OK) {
            Employee employee = data.getParcelableExtra("contact");
            // The chosen employee runs through the guarded disCustomer(Employee) call, reaching
            // dispatchToEmployee.
            PermissionAdvice.checkPermission(new PresenterCallEmployeeB(new Object[]{this, this, employee,
                    Factory.makeJP(ajc$tjp_12, this, this, employee)}).linkClosureAndJoinPoint(4112));
        }

        if (requestCode == DEPARTMENT_REQUEST && resultCode == RESULT_OK) {
            // -1 is returned when no "data" extra exists, so a missing id skips the claim.
            long departmentId = data.getLongExtra("data", -1);
            if (departmentId != -1) {
                PermissionAdvice.checkPermission(new PresenterCallLongC(new Object[]{this, this, Conversions.longObject(departmentId),
                        Factory.makeJP(ajc$tjp_11, this, this, Conversions.longObject(departmentId))}).linkClosureAndJoinPoint(4112));
            }
        }

        if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            // Reloads the page to show the edited values and passes RESULT_OK up without finishing
            // the activity.
            webView.reload();
            this.getActivity().setResult(RESULT_OK);
        }
    }

    /**
     * Overload guarded by the same distribute path as the menu action. It carries the chosen
     * Employee into both the closure and the join point.
     */
    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void disCustomer(Employee employee) {
        PermissionAdvice.checkPermission(new PresenterCallEmployeeA(new Object[]{this, employee, Factory.makeJP(ajc$tjp_5, this, this, employee)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void dispatchToEmployee(SeaCustomerInfoFragment fragment, Employee employee) {
        fragment.dispatchToEmployee(employee);
    }

    static final void invokeDisEmployee(SeaCustomerInfoFragment fragment, Employee employee) {
        fragment.disCustomer(employee);
    }

    /**
     * Shows or hides a single shared ProgressDialog and does nothing while detached. The first
     * show creates it and later shows reuse it, while hiding before any show does nothing. Back
     * can cancel it, but a touch outside cannot.
     */
    public final void setLoading(final boolean loading) {
        if (getActivity() != null) {
            if (loading) {
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(getContext(), null, getResources().getString(R.string.waiting));
                    progressDialog.setCancelable(true);
                    progressDialog.setCanceledOnTouchOutside(false);
                } else {
                    progressDialog.show();
                }
            } else if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

}
