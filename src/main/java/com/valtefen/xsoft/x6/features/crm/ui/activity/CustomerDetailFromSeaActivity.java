package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.features.crm.ActivityPermissionCheck;
import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerSeaPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerInfoFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerDetailView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerSeaListView;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.android.common.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * A customer's detail opened from the customer sea: what the sea knows of it and its latest record,
 * the pages it can open, and what can be done with it (claim it into one of the user's
 * departments, distribute it to an employee, edit it, write a follow-up). Each of these is
 * permission-checked; a claim or a distribution closes the screen with RESULT_OK.
 */
public class CustomerDetailFromSeaActivity extends BaseActivity implements CustomerSeaListView,
        CustomerDetailView, Toolbar.OnMenuItemClickListener, View.OnClickListener {

    private static final int REQUEST_DEPARTMENT = 1;
    private static final int REQUEST_DIVIDE = 2;
    private static final int REQUEST_EDIT = 3;
    private static final int REQUEST_FOLLOW_UP = 4;

    /**
     * Passed with the edit page, as the sea's own customer page does.
     */
    private static final String TYPE = "sea";

    // Join points of the permission-checked methods: their executions, then the calls of them.
    private static JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6,
            ajc$tjp_7, ajc$tjp_8, ajc$tjp_9, ajc$tjp_10, ajc$tjp_11, ajc$tjp_12, ajc$tjp_13;

    static {
        Factory factory = new Factory("CustomerDetailFromSeaActivity.java", CustomerDetailFromSeaActivity.class);
        String type = "com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailFromSeaActivity";
        String employee = "com.valtefen.xsoft.x6.entity.contacts.Employee";
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", type,
                "android.os.Bundle", "savedInstanceState", "", "void"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadCustomer", type,
                "long", "customerId", "", "void"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "divideCustomer", type,
                "", "", "", "void"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "allocateCustomer", type,
                employee, "employee", "", "void"), 0);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "editCustomer", type,
                "", "", "", "void"), 0);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "followUp", type,
                "", "", "", "void"), 0);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openChances", type,
                "", "", "", "void"), 0);
        ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("2", "claimCustomer", type,
                "long", "departmentId", "", "void"), 0);
        ajc$tjp_8 = factory.makeSJP("method-call", factory.makeMethodSig("2", "claimCustomer", type,
                "long", "departmentId", "", "void"), 0);
        ajc$tjp_9 = factory.makeSJP("method-call", factory.makeMethodSig("2", "allocateCustomer", type,
                employee, "employee", "", "void"), 0);
        ajc$tjp_10 = factory.makeSJP("method-call", factory.makeMethodSig("2", "openContacts", type,
                "", "", "", "void"), 0);
        ajc$tjp_11 = factory.makeSJP("method-call", factory.makeMethodSig("2", "openLogs", type,
                "", "", "", "void"), 0);
        ajc$tjp_12 = factory.makeSJP("method-call", factory.makeMethodSig("2", "openPlans", type,
                "", "", "", "void"), 0);
        ajc$tjp_13 = factory.makeSJP("method-call", factory.makeMethodSig("2", "openVisits", type,
                "", "", "", "void"), 0);
    }

    private CustomerSea customer;
    private CustomerSeaPresenter seaPresenter;
    private CrmView customerPresenter;
    private TextView operationLogText;

    private final WaitingDialog waitingDialog = new WaitingDialog(this);

    public static Intent newIntent(Context context, CustomerSea customer) {
        Intent intent = new Intent(context, CustomerDetailFromSeaActivity.class);
        intent.putExtra("data", customer);
        return intent;
    }

    // the sea's customer detail permission is checked while the screen is built
    @Override
    @ActivityPermissionCheck(permission = "/m/customer_sea/detail")
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        PermissionAdvice.checkActivityPermission(new CustomerDetailFromSeaBundleClosure(new Object[]{this, savedInstanceState, joinPoint})
                .linkClosureAndJoinPoint(69648));
    }

    static final void setupActivity(CustomerDetailFromSeaActivity activity, Bundle savedInstanceState) {
        activity.setupActivity(savedInstanceState);
    }

    private void setupActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail_from_sea);
        customer = getIntent().getParcelableExtra("data");
        seaPresenter = new CustomerSeaPresenter(this);
        customerPresenter = new CrmPresenter((CustomerDetailView) this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.menu_customer_detail_from_sea);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText(customer.getCustomerName());
        ((TextView) findViewById(R.id.tv_phone)).setText(customer.getPhone());
        ((TextView) findViewById(R.id.tv_address)).setText(customer.getAddress());
        ((TextView) findViewById(R.id.tv_stage)).setText(customer.getStage());
        operationLogText = (TextView) findViewById(R.id.tv_operation_log);
        operationLogText.setOnClickListener(this);
        findViewById(R.id.tv_contacts).setOnClickListener(this);
        findViewById(R.id.tv_visits).setOnClickListener(this);
        findViewById(R.id.tv_plans).setOnClickListener(this);
        findViewById(R.id.tv_chances).setOnClickListener(this);

        loadCustomer(customer.getId());
    }

    /**
     * Loads the customer's latest record.
     */
    @PermissionCheck(permission = "/m/customer_sea/detail")
    private void loadCustomer(long customerId) {
        PermissionAdvice.checkPermission(new CustomerDetailFromSeaLongClosure(new Object[]{this, Conversions.longObject(customerId),
                Factory.makeJP(ajc$tjp_1, this, this, Conversions.longObject(customerId))}).linkClosureAndJoinPoint(69648));
    }

    static final void loadCustomer(CustomerDetailFromSeaActivity activity, long customerId) {
        activity.customerPresenter.loadCustomerDetail(customerId);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_claim:
                // The customer goes into one of the user's departments: those are loaded first.
                seaPresenter.loadCustomerSea(DaoProvider.getUserDao().loadCurrentUser().getUid());
                showLoading(true);
                return true;
            case R.id.menu_dis:
                divideCustomer();
                return true;
            case R.id.menu_edit:
                editCustomer();
                return true;
            case R.id.menu_follow_up:
                followUp();
                return true;
            case R.id.menu_record:
                PermissionAdvice.checkPermission(new CustomerDetailOpenLogsClosure(new Object[]{this, this,
                        Factory.makeJP(ajc$tjp_11, this, this)}).linkClosureAndJoinPoint(4112));
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_operation_log:
                PermissionAdvice.checkPermission(new CustomerDetailOpenLogsClosure(new Object[]{this, this,
                        Factory.makeJP(ajc$tjp_11, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.tv_contacts:
                PermissionAdvice.checkPermission(new CustomerDetailOpenContactsClosure(new Object[]{this, this,
                        Factory.makeJP(ajc$tjp_10, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.tv_plans:
                PermissionAdvice.checkPermission(new CustomerDetailOpenPlansClosure(new Object[]{this, this,
                        Factory.makeJP(ajc$tjp_12, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.tv_visits:
                PermissionAdvice.checkPermission(new CustomerDetailOpenVisitsClosure(new Object[]{this, this,
                        Factory.makeJP(ajc$tjp_13, this, this)}).linkClosureAndJoinPoint(4112));
                break;
            case R.id.tv_chances:
                openChances();
                break;
        }
    }

    // ------------------------------ claim ------------------------------

    /**
     * Claims the customer into the given department of the user.
     */
    @PermissionCheck(permission = "/m/customer_sea/claim")
    private void claimCustomer(long departmentId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("customer_ids", new long[]{customer.getId()});
        params.put("department_id", departmentId);
        seaPresenter.addCustomerSea(params);
        showLoading(true);
    }

    /**
     * The claim into the user's only department.
     */
    static final void claimCustomer(CustomerDetailFromSeaActivity activity, long departmentId) {
        activity.claimCustomer(departmentId);
    }

    /**
     * The claim into the department the user picked.
     */
    static final void inviteToSea(CustomerDetailFromSeaActivity activity, long departmentId) {
        activity.claimCustomer(departmentId);
    }

    @Override
    public void onDepartmentsLoaded(ArrayList<Department> departments) {
        showLoading(false);
        if (departments == null || departments.isEmpty()) {
            getWebView();
        } else if (departments.size() > 1) {
            startActivityForResult(SelectDepartmentActivity.createIntent(this, departments), REQUEST_DEPARTMENT);
        } else {
            long departmentId = departments.get(0).getId();
            PermissionAdvice.checkPermission(new CustomerDetailClaimClosure(new Object[]{this, this, Conversions.longObject(departmentId),
                    Factory.makeJP(ajc$tjp_7, this, this, Conversions.longObject(departmentId))}).linkClosureAndJoinPoint(4112));
        }
    }

    /**
     * The user's departments could not be had.
     */
    @Override
    public void getWebView() {
        showLoading(false);
        showToast(getString(R.string.toast_departments_failed), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClaimSuccess() {
        actionDone(getString(R.string.toast_sea_claimed));
    }

    // ------------------------------ distribution ------------------------------

    /**
     * Lets the user pick the employee the customer goes to.
     */
    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void divideCustomer() {
        PermissionAdvice.checkPermission(new CustomerDetailDivideClosure(new Object[]{this, Factory.makeJP(ajc$tjp_2, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void divideCustomer(CustomerDetailFromSeaActivity activity) {
        Business business = new Business(UserPreferences.instance.getLong("businessId"),
                UserPreferences.instance.getString("businessName"), null, null);
        activity.startActivityForResult(DispatchCustomerFromSeaListActivity.createIntent(activity, business,
                null, null, REQUEST_DIVIDE), REQUEST_DIVIDE);
    }

    /**
     * Distributes the customer to the employee.
     */
    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void allocateCustomer(Employee employee) {
        PermissionAdvice.checkPermission(new CustomerDetailAllocateClosure(new Object[]{this, employee,
                Factory.makeJP(ajc$tjp_3, this, this, employee)}).linkClosureAndJoinPoint(69648));
    }

    static final void allocateCustomer(CustomerDetailFromSeaActivity activity, Employee employee) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("customer_ids", new long[]{activity.customer.getId()});
        params.put("to_uids", new long[]{employee.getUid()});
        activity.seaPresenter.updateCustomerSea(params);
        activity.showLoading(true);
    }

    static final void transferCustomer(CustomerDetailFromSeaActivity activity, Employee employee) {
        activity.allocateCustomer(employee);
    }

    /**
     * The distribution succeeded.
     */
    @Override
    public void initWebView() {
        actionDone(getString(R.string.toast_sea_distributed));
    }

    /**
     * The customer has left the sea: the caller refreshes its list.
     */
    private void actionDone(String message) {
        showLoading(false);
        showToast(message, Toast.LENGTH_SHORT);
        setResult(RESULT_OK);
        finish();
    }

    // ------------------------------ edit and follow-up ------------------------------

    @PermissionCheck(permission = "/m/customer_sea/update")
    private void editCustomer() {
        PermissionAdvice.checkPermission(new CustomerDetailEditClosure(new Object[]{this, Factory.makeJP(ajc$tjp_4, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void editCustomer(CustomerDetailFromSeaActivity activity) {
        activity.startActivityForResult(CustomerWebFragment.addCrmIntent(activity,
                activity.getString(R.string.title_activity_edit_customer), activity.customer.getId(), TYPE), REQUEST_EDIT);
    }

    /**
     * Writes a record of the customer; the new one is shown on return.
     */
    @PermissionCheck(permission = "/m/customer_sea/record")
    private void followUp() {
        PermissionAdvice.checkPermission(new CustomerDetailFollowUpClosure(new Object[]{this, Factory.makeJP(ajc$tjp_5, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void followUp(CustomerDetailFromSeaActivity activity) {
        activity.startActivityForResult(AddCustomerRecordActivity.newIntent(activity, activity.customer.getId()),
                REQUEST_FOLLOW_UP);
    }

    // ------------------------------ pages of the customer ------------------------------

    /**
     * The customer's profile.
     */
    @PermissionCheck(permission = "/m/customer_sea/detail")
    private void openContacts() {
        startActivity(CustomerInfoFragment.createClaimIntent(this, customer));
    }

    static final void openContacts(CustomerDetailFromSeaActivity activity) {
        activity.openContacts();
    }

    /**
     * The customer's records in the sea.
     */
    @PermissionCheck(permission = "/m/customer_sea/record")
    private void openLogs() {
        startActivity(CustomerSeaRecordActivity.newIntent(this, customer.getId()));
    }

    static final void openLogs(CustomerDetailFromSeaActivity activity) {
        activity.openLogs();
    }

    /**
     * The customer's design plans.
     */
    @PermissionCheck(permission = "/m/customer/application/design")
    private void openPlans() {
        openPage(R.string.sea_customer_plans, "H5-client/#/design");
    }

    static final void openPlans(CustomerDetailFromSeaActivity activity) {
        activity.openPlans();
    }

    /**
     * The visits made to measure the customer's house.
     */
    @PermissionCheck(permission = "/m/customer/application/house-survey")
    private void openVisits() {
        openPage(R.string.sea_customer_visits, "H5-client/#/house-survey");
    }

    static final void openVisits(CustomerDetailFromSeaActivity activity) {
        activity.openVisits();
    }

    /**
     * The prices quoted to the customer.
     */
    @PermissionCheck(permission = "/m/customer/application/price")
    private void openChances() {
        PermissionAdvice.checkPermission(new CustomerDetailOpenChancesClosure(new Object[]{this, Factory.makeJP(ajc$tjp_6, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void openChances(CustomerDetailFromSeaActivity activity) {
        activity.openPage(R.string.sea_customer_chances, "H5-client/#/price");
    }

    private void openPage(int titleId, String pathSegment) {
        startActivity(CustomerWebFragment.customerPageIntent(this, getString(titleId), pathSegment, customer));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_DEPARTMENT:
                long departmentId = data.getLongExtra("data", -1);
                if (departmentId != -1) {
                    PermissionAdvice.checkPermission(new CustomerDetailInviteToSeaClosure(new Object[]{this, this,
                            Conversions.longObject(departmentId), Factory.makeJP(ajc$tjp_8, this, this,
                            Conversions.longObject(departmentId))}).linkClosureAndJoinPoint(4112));
                }
                break;
            case REQUEST_DIVIDE:
                Employee employee = data.getParcelableExtra("contact");
                PermissionAdvice.checkPermission(new CustomerDetailTransferClosure(new Object[]{this, this, employee,
                        Factory.makeJP(ajc$tjp_9, this, this, employee)}).linkClosureAndJoinPoint(4112));
                break;
            case REQUEST_EDIT:
                // The caller's list shows the edited customer.
                setResult(RESULT_OK);
                break;
            case REQUEST_FOLLOW_UP:
                loadCustomer(customer.getId());
                break;
        }
    }

    // ------------------------------ CustomerDetailView ------------------------------

    @Override
    public void showOperationLog(@Nullable OperationLog operationLog) {
        if (isFinishing()) {
            return;
        }
        if (operationLog == null || TextUtils.isEmpty(operationLog.getContent())) {
            operationLogText.setText(null);
        } else {
            operationLogText.setText(operationLog.getOperator() + " : " + operationLog.getContent().replace("$", ""));
        }
    }

    @Override
    public void clearOperationLogs() {
        if (!isFinishing()) {
            operationLogText.setText(null);
        }
    }

    @Override
    public void onPermissionLoaded(MyCustomerPermission permission) {
    }

    @Override
    public void onConcernedResult(boolean success, String error) {
    }

    @Override
    public void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void hideProgress() {
        showLoading(false);
    }

    @Override
    public void onLoadingChanged(boolean active) {
    }

    /**
     * A claim, a distribution or the departments' loading in progress.
     */
    @Override
    public void showLoading(boolean active) {
        if (isFinishing()) {
            return;
        }
        waitingDialog.show(active);
    }

    // ------------------------------ CustomerSeaListView ------------------------------

    @Override
    public void showError(String error) {
        showLoading(false);
        showToast(error, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDistributeFailed(String result) {
        showError(result);
    }

    @Override
    public void onDistributeFailed2(String result) {
        showError(result);
    }

    @Override
    public void onDeleteFailed(String result) {
        showError(result);
    }

    @Override
    public void setupRefresh() {
    }

    @Override
    public void onSeasLoaded(ArrayList<CustomerSea> seas) {
    }

    @Override
    public void onStatusChanged(String message, boolean success) {
    }

    @Override
    public void onDataLoaded(Map<String, Object> params) {
    }

    @Override
    protected void onDestroy() {
        waitingDialog.show(false);
        if (seaPresenter != null) {
            seaPresenter.release();
        }
        if (customerPresenter != null) {
            customerPresenter.release();
        }
        super.onDestroy();
    }
}
