/*
 * Shows one customer's detail screen: a header with progress bars, a two-tab pager, and toolbar
 * actions to return the customer to the sea, apply for escape, delete, or follow. setupActivity
 * must run loadData before initViews, because initViews reads the customer and triggers the first
 * refresh through customerPresenter. Refresh requests go out through the presenters, and their
 * callbacks (showOperationLog, onPermissionLoaded, showResult, onConcernedResult) update the
 * header, the menu and the stored log and permission. The guarded actions build an AspectJ join
 * point and pass a closure to PermissionAdvice instead of running their bodies directly. Outcomes
 * go back to the caller through setResult with RESULT_ACTION set to one of the RESULT_ codes.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.CustomerDetailBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.CustomerDetailProgress;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.crm.MyCustomerPermission;
import com.valtefen.xsoft.x6.entity.crm.OperationLog;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.crm.ActivityPermissionCheck;
import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerContract;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerDetailView;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerEditView;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerDetailTeamFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerRelatedFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerStageFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the view for both presenters and as the click listener for the data-bound layout, so
 * presenter results and button taps all land on this instance.
 */
public class CustomerDetailActivity extends BaseActivity implements
        AppBarLayout.OnOffsetChangedListener,
        SwipeRefreshLayout.OnRefreshListener,
        CustomerDetailView, CustomerEditView, ViewClickListener {

    /**
     * Public request code; when the record screen returns RESULT_OK, the customer detail is
     * reloaded.
     */
    public static final int REQUEST_CUSTOMER_RECORD = 1;

    /**
     * Key of the extra that tells the caller what happened; each of the codes below is sent
     * together with RESULT_OK.
     */
    public static final String RESULT_ACTION = "resultAction";
    public static final int RESULT_DELETED = 0x1001;
    public static final int RESULT_RETURNED_TO_SEA = 0x1002;
    public static final int RESULT_CONCERNED_CHANGED = 0x1003;

    /**
     * Request codes are 0, 1 and 2, all distinct, so onActivityResult can tell which screen
     * returned.
     */
    private static final int REQUEST_RETURN_SEA = 0;
    private static final int REQUEST_STAGE = 2;

    /**
     * Assigned in setupActivity; the lifecycle and view callbacks below dereference it without
     * checks.
     */
    private CustomerDetailBinding binding;

    /**
     * Holds whichever dialog was shown last; each new dialog replaces it, and onDestroy dismisses
     * it so no window outlives the activity.
     */
    @Nullable
    private AlertDialog alertDialog;
    /**
     * Latest log from showOperationLog; the apply-escape menu asks for confirmation when this is
     * null or already proceeded.
     */
    @Nullable
    private OperationLog operationLog;

    /**
     * Created lazily on the first menu selection and released in onDestroy.
     */
    CustomerContract deletePresenter;
    /**
     * Created in loadData; released and set to null in onDestroy.
     */
    private CrmView customerPresenter;

    /**
     * Loaded from the user DAO in loadData and compared by uid against the permission's owner,
     * creator and department manager.
     */
    @Nullable
    public User currentUser;

    /**
     * Stays null until onPermissionLoaded gets a non-null value; while it is null the more menu is
     * hidden and onDeleteClicked does nothing.
     */
    @Nullable
    public MyCustomerPermission permission;

    /**
     * Looked up from the toolbar menu in initViews after the menu is inflated.
     */
    @Nullable
    private MenuItem
            moreMenuItem,
            returnCustomerSeaMenuItem,
            deleteMenuItem,
            concernedMenuItem;

    /**
     * Built on the first showLoading(true) and reused for later calls.
     */
    @Nullable
    private ProgressDialog progressDialog;
    /**
     * Read from the intent extra "data"; its stage and concerned type are changed in place as
     * results arrive.
     */
    Customer customer;

    @Nullable
    private CustomerPagerAdapter pagerAdapter;

    // Join points of the permission-checked methods: their executions, then the calls of them.
    private static JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6;

    static {
        // Built once when the class loads; Factory.makeJP pairs each static part with the current
        // instance and arguments on every guarded invocation.
        Factory factory = new Factory("CustomerDetailActivity.java", CustomerDetailActivity.class);
        String type = "com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailActivity";
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", type,
                "android.os.Bundle", "savedInstanceState", "", "void"), 129);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showDeleteAlert", type,
                "", "", "", "void"), 287);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "returnCustomerSea", type,
                "", "", "", "void"), 333);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startCustomerRecordActivity", type,
                "", "", "", "void"), 342);
        ajc$tjp_4 = factory.makeSJP("method-call", factory.makeMethodSig("1", "returnCustomerSea", type,
                "", "", "", "void"), 374);
        ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("2", "showDeleteAlert", type,
                "", "", "", "void"), 395);
        ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("2", "startCustomerRecordActivity", type,
                "", "", "", "void"), 418);
    }

    /**
     * Stores the customer under "data", the same key loadData reads with getParcelableExtra.
     */
    public static Intent newIntent(Context context, Customer customer) {
        Intent intent = new Intent(context, CustomerDetailActivity.class);
        intent.putExtra("data", customer);
        return intent;
    }

    // the customer module permission is checked before the screen is built
    @Override
    @ActivityPermissionCheck(permission = "/m/customer")
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called here but inside setupActivity, so the base setup happens
        // only when that body is reached through the closure handed to the advice.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
        PermissionAdvice.checkActivityPermission(new CustomerDetailBundleClosure(new Object[]{this, savedInstanceState, joinPoint})
                .linkClosureAndJoinPoint(69648));
    }

    /**
     * Static bridge that takes the activity explicitly so code outside the instance can reach the
     * private setupActivity.
     */
    static final void setupActivity(CustomerDetailActivity activity, Bundle savedInstanceState) {
        activity.setupActivity(savedInstanceState);
    }

    /**
     * The base onCreate and the translucent status bar come before setContentView; loadData has to
     * precede initViews, which uses customer, permission and customerPresenter.
     */
    private void setupActivity(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus(true);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_customer_detail);
        loadData();
        initViews();
    }

    /**
     * The offset listener is attached only while resumed and removed in onPause, so it never
     * outlives the visible screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.appBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.appBar.removeOnOffsetChangedListener(this);
    }

    /**
     * Finishes directly, and the toolbar navigation button also calls this; any result set earlier
     * with setResult is delivered to the caller.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Presenters are released first, then showLoading(false) and the alert dismissal close any
     * open dialogs before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (deletePresenter != null) {
            deletePresenter.release();
        }
        if (customerPresenter != null) {
            customerPresenter.release();
            customerPresenter = null;
        }
        deletePresenter = null;
        showLoading(false);
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews() {
        binding.toolbarTitle.title.setText(getTitle());
        // With only two pages, an offscreen limit of 1 keeps both tab fragments alive.
        binding.viewPager.setOffscreenPageLimit(1);
        binding.viewPager.setPageMargin(1);
        pagerAdapter = new CustomerPagerAdapter(getSupportFragmentManager(), customer);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.setClickListener(this);
        binding.refreshLayout.setOnRefreshListener(this);

        binding.header.nameText.setText(customer.getName());
        binding.header.addressText.setText(customer.getAddress());
        binding.header.titleText.setText(customer.getStage());
        ImageLoader.loadImage(customer.getLogo(), binding.header.avatar);
        // The chat icon shows only when the customer is activated and has an em username; an
        // activated customer with an empty username hides it.
        binding.header.leftIcon.setVisibility(customer.getActivated() != 0 &&
                !TextUtils.isEmpty(customer.getEmUsername()) ? View.VISIBLE : View.GONE);

        binding.toolbar.inflateMenu(R.menu.menu_customer_detail_more);
        Menu menu = binding.toolbar.getMenu();
        moreMenuItem = menu.findItem(R.id.menu_more);
        deleteMenuItem = menu.findItem(R.id.menu_delete);
        returnCustomerSeaMenuItem = menu.findItem(R.id.menu_return_customer_sea);
        concernedMenuItem = menu.findItem(R.id.menu_concerned);
        // A concerned type of 1 means followed; any other value shows the normal icon.
        updateConcernedIcon(customer.getConcernedType() == 1);
        // On first setup permission is still null, so the more menu starts hidden until
        // onPermissionLoaded decides.
        moreMenuItem.setVisible(permission != null);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The toolbar is not installed as the action bar, so its item clicks are forwarded to
        // onOptionsItemSelected by hand.
        binding.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //  菜单
                return onOptionsItemSelected(item);
            }
        });

        // Calling onRefresh directly does not show the swipe spinner, so it is switched on first;
        // onLoadingChanged(false) turns it off.
        binding.refreshLayout.setRefreshing(true);
        onRefresh();
    }

    private void loadData() {
        customer = getIntent().getParcelableExtra("data");
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        customerPresenter = new CrmPresenter(this);
    }

    /**
     * Confirming opens the apply-escape web page; the cancel button has no listener and only
     * dismisses.
     */
    private void showDeleteApplyDialog() {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert))
                .setMessage(R.string.toast_delete_customer_apply_escape)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startApplyEscape();
                    }
                })
                .show();
    }

    /**
     * Confirming hands off to ReturnSeaConfirmListener, which opens the return-to-sea screen.
     */
    private void showReturnSeaDialog() {
        alertDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.alert))
                .setMessage(R.string.toast_delete_customer_return_sea)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new ReturnSeaConfirmListener(this))
                .show();
    }

    /**
     * The item's checked state doubles as the current follow state, which menu_concerned reads to
     * pick the value to send.
     */
    private void updateConcernedIcon(boolean isConcerned) {
        concernedMenuItem.setChecked(isConcerned);
        concernedMenuItem.setIcon(
                isConcerned ? R.drawable.ic_customer_concerned_checked : R.drawable.ic_customer_concerned_normal);
    }

    /**
     * Guarded by the "/m/customer/delete" permission; the body is reached only through the closure
     * given to PermissionAdvice.checkPermission.
     */
    @PermissionCheck(permission = "/m/customer/delete")
    private void showDeleteAlert() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
        PermissionAdvice.checkPermission(new CustomerDetailDeleteClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Static bridges: onDeleteClicked reaches the delete decision body, and invokeShowDeleteAlert
     * calls the guarded method.
     */
    static final void onDeleteClicked(CustomerDetailActivity activity) {
        activity.onDeleteClicked();
    }

    static final void invokeShowDeleteAlert(CustomerDetailActivity activity) {
        activity.showDeleteAlert();
    }

    /**
     * Checks run in order: an approving record shows a toast; a record that has data offers
     * apply-escape; an owner who is not the creator is offered return to sea; anyone else gets a
     * plain delete confirmation. With uid 7, owner 7 and creator 3 the return-to-sea dialog
     * appears; with creator 7 as well, it is the delete confirmation.
     */
    private void onDeleteClicked() {
        if (permission != null) {
            if (permission.isApproving()) {
                super.showToast(getString(R.string.toast_approving_not_delete), Toast.LENGTH_LONG);
            } else if (permission.isHaveData()) {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert))
                        .setMessage(R.string.toast_delete_customer_apply_escape)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (d, w) -> startApplyEscape())
                        .show();
            } else if (currentUser.getUid() == permission.getOwnerId()
                    && currentUser.getUid() != permission.getCreatorId()) {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.alert))
                        .setMessage(R.string.toast_delete_customer_return_sea)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, new ReturnSeaConfirmListener(this))
                        .show();
            } else {
                alertDialog = new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.confirm_delete))
                        .setMessage(R.string.alert_confirm_delete_customer)
                        .setCancelable(true)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.ok, (d, w) -> deletePresenter.deleteCustomer(customer.getId()))
                        .show();
            }
        }
    }

    private MyCustomerPermission getPermission() {
        return this.permission;
    }

    private User getCurrentUser() {
        return this.currentUser;
    }

    /**
     * Asks customerPresenter for the customer's operation logs; onRefresh calls it after
     * requesting the detail.
     */
    public final void requestPermission() {
        customerPresenter.loadCustomerLogs(this.customer.getId());
    }

    /**
     * Guarded by "/m/customer/return_to_sea"; the ReturnSeaConfirmListener route calls it as well.
     */
    @PermissionCheck(permission = "/m/customer/return_to_sea")
    public void returnCustomerSea() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
        PermissionAdvice.checkPermission(new CustomerDetailReturnCustomerClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void startReturnCustomer(CustomerDetailActivity activity) {
        activity.startReturnCustomer();
    }

    static final void invokeReturnSea(CustomerDetailActivity activity) {
        activity.returnCustomerSea();
    }

    /**
     * The return-sea screen's RESULT_OK makes onActivityResult send RESULT_RETURNED_TO_SEA and
     * finish.
     */
    private void startReturnCustomer() {
        startActivityForResult(ReturnCustomerActivity.newIntent(
                this.getApplicationContext(),
                this.customer.getId()
                ), REQUEST_RETURN_SEA);
    }

    /**
     * Guarded by "/m/customer/record", checked through the same advice as the other actions.
     */
    @PermissionCheck(permission = "/m/customer/record")
    private void startCustomerRecordActivity() {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
        PermissionAdvice.checkPermission(new CustomerDetailCustomerRecordClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    static final void startCustomerRecord(CustomerDetailActivity activity) {
        activity.startCustomerRecord();
    }

    static final void invokeStartCustomerRecord(CustomerDetailActivity activity) {
        activity.startCustomerRecordActivity();
    }

    /**
     * Returns under REQUEST_CUSTOMER_RECORD, which triggers a detail reload on success.
     */
    private void startCustomerRecord() {
        startActivityForResult(AddCustomerRecordActivity.newIntent(
                this, customer.getId()
                ), REQUEST_CUSTOMER_RECORD);
    }

    /**
     * Builds the H5 apply page URL with type 1, from=detail and the customer id; it is started
     * without a request code, so nothing comes back here.
     */
    final void startApplyEscape() {
        startActivity(CustomerWebFragment.urlIntent(
                getApplicationContext(),
                getString(R.string.title_activity_apply_escape),
                AppConstants.HttpClients.H5UrlBuilder.newBuilder()
                        .addPathSegments("H5-client/#/apply/add")
                        .addQueryParameter("type", "1")
                        .addQueryParameter("from", "detail")
                        .addQueryParameter("customerID", String.valueOf(customer.getId()))
                        .build()
        ));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Created before the switch so the delete confirmation can use it once the guarded delete
        // path runs.
        if (this.deletePresenter == null) {
            this.deletePresenter = new CustomerPresenter(this);
        }
        switch (item.getItemId()) {
            case R.id.menu_return_customer_sea:
                // Records a call join point for returnCustomerSea and sends the closure to the
                // advice rather than calling the method directly.
                JoinPoint returnJoinPoint = Factory.makeJP(ajc$tjp_4, this, this);
                PermissionAdvice.checkPermission(new CustomerDetailReturnSeaClosure(new Object[]{this, this, returnJoinPoint})
                        .linkClosureAndJoinPoint(4112));
                break;
            case R.id.menu_apply_escape:
                // With no log, or a log already marked as proceeded, the user must confirm first;
                // otherwise the apply page opens at once.
                if (this.operationLog == null || this.operationLog.isHasProceed()) {
                    alertDialog = new AlertDialog.Builder(this)
                            .setTitle(this.getString(R.string.alert))
                            .setMessage(R.string.alert_apply_escape)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startApplyEscape();
                                }
                            }).show();
                } else {
                    startApplyEscape();
                }
                break;
            case R.id.menu_delete:
                JoinPoint deleteJoinPoint = Factory.makeJP(ajc$tjp_5, this, this);
                // Same guarded-call pattern as return to sea, for showDeleteAlert.
                PermissionAdvice.checkPermission(new CustomerDetailDeleteAlertClosure(new Object[]{this, this, deleteJoinPoint})
                        .linkClosureAndJoinPoint(4112));
                break;
            case R.id.menu_concerned:
                // Sends the opposite of the current state: checked sends 0, unchecked sends 1; the
                // icon changes only after onConcernedResult reports success.
                customerPresenter.updateCustomerPermission(customer.getId(),
                        item.isChecked() ? (byte) 0 : (byte) 1);
                break;
            default:
                break;
        }
        // The return value comes from the base class even for the cases handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_stage:
                // The stage picker returns under REQUEST_STAGE, where the new stage is written
                // into the header.
                startActivityForResult(CustomerStageFragment.newInstance(
                        this, customer.getId(), customer.getStage()
                ), REQUEST_STAGE);
                break;
            case R.id.tv_operation_log:
                JoinPoint recordJoinPoint = Factory.makeJP(ajc$tjp_6, this, this);
                // The operation-log entry opens the record screen only through the
                // permission-checked call of startCustomerRecordActivity.
                PermissionAdvice.checkPermission(new CustomerDetailInvokeRecordClosure(new Object[]{this, this, recordJoinPoint})
                        .linkClosureAndJoinPoint(4112));
                break;
            case R.id.btn_send_message:
                startActivity(ChatActivity.createIntent(this, customer, 1));
                break;
            case R.id.btn_call:
                AppUtils.dialPhone(this, customer.getPhone());
                break;
        }
    }

    /**
     * A missing log, a missing duration or empty strings fall back to "0" of "0" at 0%; the rate
     * is cast to int, so 66.7 would show as 66.
     */
    private void bindDuration(@Nullable OperationLog operationLog) {
        String num = "0", total = "0";
        int percent = 0;
        if (operationLog != null && operationLog.getDuration() != null) {
            CustomerDetailProgress duration = operationLog.getDuration();
            num = TextUtils.isEmpty(duration.getNum()) ? "0" : duration.getNum();
            total = TextUtils.isEmpty(duration.getTotal()) ? "0" : duration.getTotal();
            percent = (int) duration.getRate();
        }
        // The counts are formatted into the resource string, and the result is rendered with
        // Html.fromHtml.
        binding.header.durationLabel.setText(Html.fromHtml(getString(R.string.customer_detail_duration, num, total)));
        binding.header.durationPercentText.setText(getString(R.string.format_percent, percent));
        binding.header.durationProgress.setProgress(percent);
    }

    /**
     * Same defaults and rate truncation as bindDuration, applied to the funds progress.
     */
    private void bindFunds(@Nullable OperationLog operationLog) {
        String num = "0", total = "0";
        int percent = 0;
        if (operationLog != null && operationLog.getFunds() != null) {
            CustomerDetailProgress funds = operationLog.getFunds();
            num = TextUtils.isEmpty(funds.getNum()) ? "0" : funds.getNum();
            total = TextUtils.isEmpty(funds.getTotal()) ? "0" : funds.getTotal();
            percent = (int) funds.getRate();
        }
        binding.header.fundsLabel.setText(Html.fromHtml(getString(R.string.customer_detail_funds, num, total)));
        binding.header.fundsPercentText.setText(getString(R.string.format_percent, percent));
        binding.header.fundsProgress.setProgress(percent);
    }

    /**
     * Only the end of loading is handled; the spinner is started by initViews or by the swipe
     * gesture itself.
     */
    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (!isLoading) {
            binding.refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public final void showOperationLog(@Nullable OperationLog operationLog) {
        // A result that arrives while the activity is finishing is ignored.
        if (isFinishing()) {
            return;
        }
        // Stored before rendering so the apply-escape menu can read the newest value.
        this.operationLog = operationLog;
        if (operationLog != null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // The operator and the separator are tinted with the primary colour, and the content
            // is tinted grey; every "$" is removed, so "a$b" becomes "ab".
            builder.append(operationLog.getOperator()).append(" : ");
            builder.setSpan(new ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.colorPrimary)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String content = operationLog.getContent();
            if (content != null) {
                content = content.replace("$", "");
            }
            SpannableString text = new SpannableString(content != null ? content : "");
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.c66666)),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(text);
            binding.actionView.setText(builder);
            binding.actionView.setVisibility(View.VISIBLE);
        } else {
            binding.actionView.setText(null);
            binding.actionView.setVisibility(View.GONE);
        }
        bindDuration(operationLog);
        bindFunds(operationLog);
    }

    @Override
    public final void clearOperationLogs() {
        if (isFinishing()) {
            return;
        }
        bindDuration(null);
        bindFunds(null);
    }

    @Override
    public final void onPermissionLoaded(@Nullable MyCustomerPermission permission) {
        if (permission != null) {
            this.permission = permission;
            if (this.permission.isAdmin() || this.permission.getDeptManagerId() == currentUser.getUid() ||
                    this.permission.getOwnerId() == currentUser.getUid()) {
                moreMenuItem.setVisible(true);
            } else {
                moreMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public final void showToast(String msg) {
        super.showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * Dismisses only an existing dialog; it stays cached for reuse.
     */
    @Override
    public final void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * On success the caller receives RESULT_DELETED and the screen closes; on failure the message
     * is toasted.
     */
    @Override
    public final void showResult(boolean isOk, String msg) {
        if (isFinishing()) {
            return;
        }
        if (isOk) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_ACTION, RESULT_DELETED);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * On success the local concerned type flips (1 becomes 0, anything else becomes 1) and the
     * result is set without finishing, so it is delivered when the user goes back.
     */
    @Override
    public final void onConcernedResult(boolean isOk, String msg) {
        if (isOk) {
            customer.setConcernedType(customer.getConcernedType() == 1 ? (byte) 0 : (byte) 1);
            updateConcernedIcon(customer.getConcernedType() == 1);
            Intent intent = new Intent();
            intent.putExtra(RESULT_ACTION, RESULT_CONCERNED_CHANGED);
            setResult(RESULT_OK, intent);
        } else {
            super.showToast(msg, Toast.LENGTH_LONG);
        }
    }

    /**
     * The one dialog is built once and reused, so repeated true calls show the same instance.
     */
    @Override
    public final void showLoading(boolean isLoading) {
        if (isLoading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RETURN_SEA:
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_ACTION, RESULT_RETURNED_TO_SEA);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                case REQUEST_CUSTOMER_RECORD:
                    customerPresenter.loadCustomerDetail(customer.getId());
                    break;
                case REQUEST_STAGE:
                    // The new stage comes back in the "data" extra; it updates the customer and
                    // header, and the returned intent is passed on as this screen's result.
                    String stage = data.getStringExtra("data");
                    customer.setStage(stage);
                    binding.header.titleText.setText(stage);
                    Intent backIntent = new Intent();
                    backIntent.putExtra("data", stage);
                    setResult(Activity.RESULT_OK, data);
                    break;
            }
        }
    }

    /**
     * Swipe-to-refresh is enabled only while the app bar is fully expanded (offset 0), and is left
     * unchanged while a refresh is running.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //noinspection ConstantConditions
        if (!binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setEnabled(verticalOffset == 0);
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the detail and logs, then the team tab; getItem(1) returns the cached team
        // fragment instead of a new one.
        customerPresenter.loadCustomerDetail(customer.getId());
        requestPermission();
        ((CustomerDetailTeamFragment) pagerAdapter.getItem(1)).loadTeam();
    }

    /**
     * Caches one fragment per position, so getItem returns the same instance each time, which
     * onRefresh relies on to reach the team tab.
     */
    private static final class CustomerPagerAdapter extends FragmentStatePagerAdapter {
        private SparseArray<Fragment> fragmentCache = new SparseArray<>(2);
        private Customer customer;

        CustomerPagerAdapter(FragmentManager fm, Customer customer) {
            super(fm);
            this.customer = customer;
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so only positions 0 and 1 are requested and a null never gets cached.
            Fragment fragment = fragmentCache.get(position);
            if (fragment == null) {
                switch (position) {
                    case 0:
                        fragment = CustomerRelatedFragment.newInstance(customer);
                        break;
                    case 1:
                        fragment = CustomerDetailTeamFragment.newInstance(customer);
                        break;
                }
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "相关" : "团队";
        }
    }

}
