/*
 * Runs the screen that lists the customers in the customer sea, either paged by name search or
 * whole, optionally narrowed to one region, and lets the user act on the rows they check. The
 * entry points onMenuItemClick, onItemClick, loadCustomerDetail, openFilterRules and
 * exportCustomers each build an AspectJ join point and hand a closure to
 * PermissionAdvice.checkPermission. The static helpers below them hold the bodies that run once a
 * check passes. Claims and distributions take the checked ids into actionIds first, then finish
 * through onActivityResult or the presenter callbacks, which close the waiting dialog and reload
 * the list.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.PermissionAdvice;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.adapter.CustomerSeaAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerSeaPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.CustomerSeaSelectPopup;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerSeaListView;
import com.valtefen.xsoft.x6.util.KeyboardUtils;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.JsonUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 客户公海: the customers nobody owns, filtered by region or searched by name, phone or address
 * from the search entry over the list. A tap opens a customer's page, where it can be claimed; the
 * checked customers can be claimed into one of the user's departments, distributed to an employee,
 * or have their records opened. Each action is permission-checked.
 */
public class CustomerSeaActivity extends BaseActivity implements CustomerSeaListView,
        BaseRecyclerAdapter.OnItemClickListener, CustomerSeaAdapter.OnItemClickListener,
        Toolbar.OnMenuItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request codes passed to startActivityForResult; onActivityResult tells the three returning
     * screens apart by them.
     */
    private static final int REQUEST_DETAIL = 1;
    private static final int REQUEST_DEPARTMENT = 2;
    private static final int REQUEST_DISPATCH = 3;

    // Join points of the permission-checked methods: their executions, then the calls of them.
    private static JoinPoint.StaticPart ajc$tjp_0, ajc$tjp_1, ajc$tjp_2, ajc$tjp_3, ajc$tjp_4, ajc$tjp_5, ajc$tjp_6, ajc$tjp_7;

    static {
        // The join point statics are built once per class, before any instance exists, and are
        // reused on every call.
        Factory factory = new Factory("CustomerSeaActivity.java", CustomerSeaActivity.class);
        String type = "com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerSeaActivity";
        // Each makeMethodSig string gives modifiers, name, declaring type, parameter types,
        // parameter names, exceptions and return type, so it must change whenever the method it
        // names is renamed or gets new parameters.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onMenuItemClick", type,
                "android.view.MenuItem", "item", "", "boolean"), 0);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onItemClick", type,
                "android.view.View:int:int", "view:position:itemViewType", "", "void"), 0);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadCustomerDetail", type,
                "", "", "", "void"), 0);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "openFilterRules", type,
                "", "", "", "void"), 0);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "exportCustomers", type,
                "", "", "", "void"), 0);
        // The last three are "method-call" join points: handleMenuItemClick builds them when it
        // calls claimCustomers, startSeaRecord or startSeaVisit through the advice.
        ajc$tjp_5 = factory.makeSJP("method-call", factory.makeMethodSig("2", "claimCustomers", type,
                "", "", "", "void"), 0);
        ajc$tjp_6 = factory.makeSJP("method-call", factory.makeMethodSig("2", "startSeaRecord", type,
                "", "", "", "void"), 0);
        ajc$tjp_7 = factory.makeSJP("method-call", factory.makeMethodSig("2", "startSeaVisit", type,
                "", "", "", "void"), 0);
    }

    /**
     * Every view and helper below is set in onCreate, so onRefresh and the callbacks must not run
     * before it.
     */
    private CustomerSeaPresenter presenter;
    private CustomerSeaAdapter adapter;
    private AppSwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private Toolbar toolbar;
    private View searchEntry;
    private CustomSearchView searchView;
    private CustomerSeaSelectPopup filterPopup;
    /**
     * Built at field initialisation with this activity; showActing opens and closes it around
     * claims and distributions.
     */
    private final WaitingDialog waitingDialog = new WaitingDialog(this);
    /**
     * Region the list is filtered by, or null for all.
     */
    private String regional;
    /**
     * Row index stored by onPositionSelected and read by the static loadCustomerDetail, which runs
     * after the permission check.
     */
    private int clickedPosition;
    /**
     * The customers an action in progress (claim or distribution) works on.
     */
    private long[] actionIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_sea);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The menu supplies the filter, claim, distribute, record and visit items dispatched in
        // handleMenuItemClick.
        toolbar.inflateMenu(R.menu.menu_customer_sea);
        toolbar.setOnMenuItemClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEntry = findViewById(R.id.tv_search_hint);
        searchEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch(true);
            }
        });
        searchView = (CustomSearchView) findViewById(R.id.v_search);
        searchView.setQueryHint(getString(R.string.hint_my_customer_search));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchView.clearFocus();
                onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Only submit searches, as in 我的客户.
                return true;
            }
        });
        searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                showSearch(false);
            }
        });
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        refreshLayout = (AppSwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed in as the listener here and also set as itemClickListener, so row
        // taps and check-mark taps both come back to it through the two onItemClick overloads.
        adapter = new CustomerSeaAdapter(this, null, this);
        // onRefresh always asks for page 0 with size 100, so the list holds one batch and never
        // asks for more.
        adapter.setLoadMoreEnabled(false);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);

        // The presenter is created before the first onRefresh, which calls it straight away.
        presenter = new CustomerSeaPresenter(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // For example, with regional "East" and a search bar showing "  Li ", the map is page 0,
        // size 100, regional East, name "Li", and it goes to loadCustomerSeaPage.
        Map<String, Object> params = new HashMap<>(3);
        params.put("page", 0);
        params.put("size", 100);
        if (regional != null) {
            params.put("regional", regional);
        }
        // Search results are chosen by whether the bar is showing, not by its text, so an empty
        // submitted query still uses the paged search.
        if (searchView.getVisibility() == View.VISIBLE) {
            params.put("name", searchView.getQuery().toString().trim());
            presenter.loadCustomerSeaPage(params);
        } else {
            presenter.loadCustomerSeas(params);
        }
    }

    /**
     * The search bar in place of the toolbar and the entry, starting empty; cancel brings the whole
     * list back.
     */
    private void showSearch(boolean searching) {
        // Toolbar and entry swap with the search bar; pull-to-refresh is off while searching, so a
        // new search comes only from a submit.
        toolbar.setVisibility(searching ? View.GONE : View.VISIBLE);
        searchEntry.setVisibility(searching ? View.GONE : View.VISIBLE);
        searchView.setVisibility(searching ? View.VISIBLE : View.GONE);
        refreshLayout.setEnabled(!searching);
        // Clearing with submit false fires no search.
        searchView.setQuery("", false);
        if (searching) {
            // The full list is cleared on entry so no stale rows show before the first submitted
            // query.
            adapter.clear();
            loadingView.hide();
            searchView.requestFocus();
        } else {
            // Leaving search reloads the whole list, because the adapter now holds search results
            // or nothing.
            KeyboardUtils.hideSoftInput(searchView);
            onRefresh();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the search bar first, and only a second press leaves the screen.
        if (searchView.getVisibility() == View.VISIBLE) {
            showSearch(false);
        } else {
            super.onBackPressed();
        }
    }

    // ------------------------------ permission-checked methods ------------------------------

    @PermissionCheck(permission = "/m/customer_sea/list")
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, item);
        // The aspect gives the click's result only when it runs the body at once; a click whose
        // check is still pending counts as handled.
        Object handled = PermissionAdvice.checkPermission(new CustomerSeaMenuItemClosure(new Object[]{this, item, joinPoint})
                .linkClosureAndJoinPoint(69648));
        return handled == null || Conversions.booleanValue(handled);
    }

    /**
     * Dispatches a menu item once the list permission has passed; filter and distribute call
     * private methods that carry their own checks, while claim, record and visit are wrapped here
     * with call join points, so each needs its own permission as well.
     */
    static final boolean handleMenuItemClick(CustomerSeaActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                activity.openFilterRules();
                return true;
            case R.id.menu_claim:
                PermissionAdvice.checkPermission(new CustomerSeaClaimClosure(new Object[]{activity, activity,
                        Factory.makeJP(ajc$tjp_5, activity, activity)}).linkClosureAndJoinPoint(4112));
                return true;
            case R.id.menu_dis:
                activity.exportCustomers();
                return true;
            case R.id.menu_record:
                PermissionAdvice.checkPermission(new CustomerSeaStartRecordClosure(new Object[]{activity, activity,
                        Factory.makeJP(ajc$tjp_6, activity, activity)}).linkClosureAndJoinPoint(4112));
                return true;
            case R.id.menu_visit:
                PermissionAdvice.checkPermission(new CustomerSeaStartVisitClosure(new Object[]{activity, activity,
                        Factory.makeJP(ajc$tjp_7, activity, activity)}).linkClosureAndJoinPoint(4112));
                return true;
            default:
                // False for unknown ids lets the toolbar treat the click as unhandled.
                return false;
        }
    }

    @PermissionCheck(permission = "/m/customer_sea/list")
    @Override
    public void onItemClick(View view, int position, int itemViewType) {
        // The int arguments are boxed because a join point carries its arguments as an Object
        // array.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{view,
                Conversions.intObject(position), Conversions.intObject(itemViewType)});
        PermissionAdvice.checkPermission(new CustomerSeaIntClosure(new Object[]{this, view, Conversions.intObject(position),
                Conversions.intObject(itemViewType), joinPoint}).linkClosureAndJoinPoint(69648));
    }

    /**
     * Stores the position before loadCustomerDetail, since the checked body reads it later from
     * the field, not from an argument.
     */
    static final void onPositionSelected(CustomerSeaActivity activity, int position) {
        activity.clickedPosition = position;
        activity.loadCustomerDetail();
    }

    /**
     * Opens the tapped customer's page, where it can be claimed.
     */
    @PermissionCheck(permission = "/m/customer_sea/detail")
    private void loadCustomerDetail() {
        PermissionAdvice.checkPermission(new CustomerSeaLoadDetailClosure(new Object[]{this, Factory.makeJP(ajc$tjp_2, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void loadCustomerDetail(CustomerSeaActivity activity) {
        // The row is taken at the stored index when the check passes, so it relies on the list not
        // having changed in between.
        CustomerSea customer = (CustomerSea) activity.adapter.getItem(activity.clickedPosition);
        activity.startActivityForResult(CustomerClaimActivity.newIntent(activity, customer), REQUEST_DETAIL);
    }

    /**
     * Shows the regions the list can be filtered by; they are loaded the first time.
     */
    @PermissionCheck(permission = "/m/customer_sea/list")
    private void openFilterRules() {
        PermissionAdvice.checkPermission(new CustomerSeaFilterRuleClosure(new Object[]{this, Factory.makeJP(ajc$tjp_3, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void openFilterRules(CustomerSeaActivity activity) {
        // The first tap only asks the presenter to load the region data; onDataLoaded builds
        // filterPopup and shows it, and later taps reuse that popup.
        if (activity.filterPopup == null) {
            activity.presenter.refreshCustomerSeas();
        } else {
            activity.filterPopup.show(activity.toolbar);
        }
    }

    /**
     * Distributes the checked customers to an employee the user picks.
     */
    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void exportCustomers() {
        PermissionAdvice.checkPermission(new CustomerSeaExportClosure(new Object[]{this, Factory.makeJP(ajc$tjp_4, this, this)})
                .linkClosureAndJoinPoint(69648));
    }

    static final void exportCustomers(CustomerSeaActivity activity) {
        if (activity.takeCheckedIds()) {
            // The business the customers are distributed within comes from the user's stored
            // businessId and businessName.
            Business business = new Business(UserPreferences.instance.getLong("businessId"),
                    UserPreferences.instance.getString("businessName"), null, null);
            // The chosen employee comes back as the "contact" extra and is handled under
            // REQUEST_DISPATCH in onActivityResult.
            activity.startActivityForResult(DispatchCustomerFromSeaListActivity.createIntent(activity, business,
                    null, null, REQUEST_DISPATCH), REQUEST_DISPATCH);
        }
    }

    /**
     * Claims the checked customers into one of the user's departments: with several, the user picks
     * it.
     */
    @PermissionCheck(permission = "/m/customer_sea/claim")
    private void claimCustomers() {
        // No request is sent unless at least one row is checked, because takeCheckedIds fills
        // actionIds first.
        if (takeCheckedIds()) {
            // Asks the presenter about the current user's uid; the department list handed to
            // onDepartmentsLoaded then decides how the claim goes on.
            presenter.loadCustomerSea(DaoProvider.getUserDao().loadCurrentUser().getUid());
            showActing(true);
        }
    }

    static final void claimCustomers(CustomerSeaActivity activity) {
        activity.claimCustomers();
    }

    /**
     * Opens the records of the one checked customer.
     */
    @PermissionCheck(permission = "/m/customer_sea/record")
    private void startSeaRecord() {
        // Shows a toast and does nothing unless exactly one row is checked.
        CustomerSea checked = oneChecked();
        if (checked != null) {
            startActivity(CustomerSeaRecordActivity.newIntent(this, checked.getId()));
        }
    }

    static final void startSeaRecord(CustomerSeaActivity activity) {
        activity.startSeaRecord();
    }

    /**
     * Opens the page of the one checked customer, where it can be claimed or distributed.
     */
    @PermissionCheck(permission = "/m/customer_sea/detail")
    private void startSeaVisit() {
        CustomerSea checked = oneChecked();
        if (checked != null) {
            startActivityForResult(CustomerDetailFromSeaActivity.newIntent(this, checked), REQUEST_DETAIL);
        }
    }

    static final void startSeaVisit(CustomerSeaActivity activity) {
        activity.startSeaVisit();
    }

    // ------------------------------ checked customers ------------------------------

    /**
     * A tap on a row's check mark.
     */
    @Override
    public void onItemClick(int position) {
        // Flips only the flag on the item and redraws that row; no request is made until a menu
        // action reads the checked rows.
        CustomerSea customer = (CustomerSea) adapter.getItem(position);
        customer.setChecked(!customer.isChecked());
        adapter.notifyDataItemChanged(position);
    }

    private List<CustomerSea> checkedCustomers() {
        List<CustomerSea> checked = new ArrayList<>();
        // Scans every loaded row in adapter order, so ids keep the list's order.
        for (Object item : adapter.items) {
            if (((CustomerSea) item).isChecked()) {
                checked.add((CustomerSea) item);
            }
        }
        return checked;
    }

    /**
     * The one checked customer, or null, with a message, when not exactly one is checked.
     */
    private CustomerSea oneChecked() {
        List<CustomerSea> checked = checkedCustomers();
        // Both zero and two or more checked rows give the same message.
        if (checked.size() != 1) {
            showToast(getString(R.string.toast_choice_one_customer), Toast.LENGTH_SHORT);
            return null;
        }
        return checked.get(0);
    }

    /**
     * Keeps the checked customers' ids for the action about to start; false, with a message, when
     * none is checked.
     */
    private boolean takeCheckedIds() {
        List<CustomerSea> checked = checkedCustomers();
        if (checked.isEmpty()) {
            showToast(getString(R.string.toast_choice_customer), Toast.LENGTH_SHORT);
            return false;
        }
        // For example, rows with ids 7, 8 and 9 where the first and last are checked give
        // actionIds {7, 9}.
        actionIds = new long[checked.size()];
        for (int i = 0; i < actionIds.length; i++) {
            actionIds[i] = checked.get(i).getId();
        }
        return true;
    }

    private void claimInto(long departmentId) {
        Map<String, Object> params = new HashMap<>(2);
        // actionIds is the array kept by the last takeCheckedIds, so a claim always uses the rows
        // checked when the claim began.
        params.put("customer_ids", actionIds);
        params.put("department_id", departmentId);
        presenter.addCustomerSea(params);
        showActing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing, and no action is sent.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_DETAIL:
                onRefresh();
                break;
            case REQUEST_DEPARTMENT:
                // -1 is the default when the extra is absent, and it is ignored, so no claim is
                // sent without a department.
                long departmentId = data.getLongExtra("data", -1);
                if (departmentId != -1) {
                    claimInto(departmentId);
                }
                break;
            case REQUEST_DISPATCH:
                // The distribution goes to one employee, wrapped in a one-element to_uids array,
                // for all ids in actionIds.
                Employee employee = data.getParcelableExtra("contact");
                Map<String, Object> params = new HashMap<>(2);
                params.put("customer_ids", actionIds);
                params.put("to_uids", new long[]{employee.getUid()});
                presenter.updateCustomerSea(params);
                showActing(true);
                break;
        }
    }

    // ------------------------------ CustomerSeaListView ------------------------------

    @Override
    public void onSeasLoaded(ArrayList<CustomerSea> results) {
        // The rows are replaced rather than appended, since every load asks for page 0.
        adapter.replaceAll(results);
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void onStatusChanged(String message, boolean isShow) {
        // With no rows, the message takes the empty list's place; otherwise the rows stay and a
        // toast shows it.
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, message);
        } else {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The filters the list has: the regions its customers come from.
     */
    @Override
    public void onDataLoaded(Map<String, Object> params) {
        ArrayList<String> regions = new ArrayList<>();
        regions.add(getString(R.string.all_regions));
        // The regions are sent through JSON and back, so whatever shape the "regional" value has
        // is read as a list of strings.
        Object found = params != null ? params.get("regional") : null;
        if (found != null) {
            regions.addAll(JsonUtil.parseStringList(JsonUtil.toJson(found)));
        }
        filterPopup = new CustomerSeaSelectPopup(this, regions, getResources().getDisplayMetrics().widthPixels);
        filterPopup.stagePopup = new CustomerSeaSelectPopup.ItemSelectListener() {
            @Override
            public void onItemSelected(String item, int position) {
                // Position 0 is the all-regions entry added first, so picking it clears the
                // filter; any other pick filters by that region's text.
                regional = position == 0 ? null : item;
                onRefresh();
            }
        };
        filterPopup.show(toolbar);
    }

    @Override
    public void onDistributeFailed2(String s) {
        showToast(s, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDepartmentsLoaded(ArrayList<Department> departmentList) {
        showActing(false);
        // No departments means the claim cannot go on; one is used at once; with two or more the
        // user picks one in SelectDepartmentActivity and the answer returns under
        // REQUEST_DEPARTMENT.
        if (departmentList == null || departmentList.isEmpty()) {
            getWebView();
        } else if (departmentList.size() > 1) {
            startActivityForResult(SelectDepartmentActivity.createIntent(this, departmentList), REQUEST_DEPARTMENT);
        } else {
            claimInto(departmentList.get(0).getId());
        }
    }

    /**
     * The user's departments could not be had.
     */
    @Override
    public void getWebView() {
        showActing(false);
        showToast(getString(R.string.toast_departments_failed), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClaimSuccess() {
        actionDone(getString(R.string.toast_sea_claimed));
    }

    /**
     * The distribution succeeded.
     */
    @Override
    public void initWebView() {
        actionDone(getString(R.string.toast_sea_distributed));
    }

    /**
     * A deletion succeeded.
     */
    @Override
    public void setupRefresh() {
        actionDone(getString(R.string.toast_sea_deleted));
    }

    /**
     * Shared end of a successful claim, distribution or deletion: close the dialog, tell the user,
     * then reload so the list shows the outcome.
     */
    private void actionDone(String message) {
        showActing(false);
        showToast(message, Toast.LENGTH_SHORT);
        onRefresh();
    }

    @Override
    public void onDeleteFailed(String result) {
        showActing(false);
        showToast(result, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDistributeFailed(String result) {
        showActing(false);
        showToast(result, Toast.LENGTH_SHORT);
    }

    @Override
    public void showError(String error) {
        showActing(false);
        showToast(error, Toast.LENGTH_SHORT);
    }

    /**
     * Loading of the list: the spinner in the middle while it is empty, the pull spinner otherwise.
     */
    @Override
    public void onLoadingChanged(boolean active) {
        // Ending a load stops both spinners whichever one was showing.
        if (!active) {
            refreshLayout.setRefreshing(false);
            loadingView.setProgressVisible(false);
        } else if (adapter.isEmpty() && !refreshLayout.isRefreshing()) {
            loadingView.setProgressVisible(true);
        }
    }

    /**
     * A claim or a distribution in progress.
     */
    private void showActing(boolean active) {
        // Skips the dialog while the activity is finishing, so a late callback does not try to
        // show it.
        if (isFinishing()) {
            return;
        }
        waitingDialog.show(active);
    }

    @Override
    protected void onDestroy() {
        // The dialog is closed directly rather than through showActing, whose isFinishing check
        // would usually skip it here, and the presenter is released before the activity goes.
        waitingDialog.show(false);
        presenter.release();
        super.onDestroy();
    }
}
