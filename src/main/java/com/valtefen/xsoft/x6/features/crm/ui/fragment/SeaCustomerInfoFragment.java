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

/**
 * A simple {@link Fragment} subclass.
 */
public class SeaCustomerInfoFragment extends CustomerInfoFragment implements CustomerSeaListView {

    //展示给部门和员工分配客户
    private static int DISPATCH_REQUEST = 1;

    private static int DEPARTMENT_REQUEST = 2;

    //编辑客户
    private static int EDIT_REQUEST = 3;

    private MenuItem moreMenuItem;

    CustomerSeaPresenter presenter;

    private ProgressDialog progressDialog;

    /**
     * This is passed both in the fragment arguments and in the edit intent.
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
        return WebViewBrowserActivity.createFragmentIntent(context,
                SeaCustomerInfoFragment.class, createArguments(context, customer, TYPE));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        // Actions stay disabled until onPageLoaded runs, so nothing can act on the customer before
        // the page has loaded.
        moreMenuItem.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_edit:
                editCustomer();
                break;
            case R.id.menu_delete:
                delCustomer();
                break;
            case R.id.menu_dis:
                disCustomer();
                break;
            case R.id.menu_claim:
                claimCustomer();
                break;
            default:
                break;
        }
        // Every item, including unknown ids, is reported as handled.
        return true;
    }

    @Override
    public void onPageLoaded() {
        // The menu may not be created yet when the page finishes loading. In that case the item is
        // disabled whenever the menu is inflated.
        if (moreMenuItem != null) {
            moreMenuItem.setEnabled(true);
        }
    }

    @PermissionCheck(permission = "/m/customer_sea/update")
    private void editCustomer() {
        Intent intent = CustomerWebFragment.addCrmIntent(getContext(),
                getString(R.string.title_activity_edit_customer),
                customer.getId(), TYPE);
        startActivityForResult(intent, EDIT_REQUEST);
    }

    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void disCustomer() {
        // The business is built from the id and name stored in preferences.
        final Business business = new Business(
                Long.valueOf(UserPreferences.instance.getLong("businessId")),
                UserPreferences.instance.getString("businessName")
        );

        Intent intent = DispatchCustomerFromSeaListActivity
                .createIntent(getContext(), business, null, null, DISPATCH_REQUEST);
        startActivityForResult(intent, DISPATCH_REQUEST);
    }

    private void dispatchToEmployee(Employee emp) {
        Map<String, Object> params = new HashMap<>();
        long customerId = this.customer.getId();
        long toUid = emp.getUid();
        // The request takes arrays of customers and of target users. Here each array holds one
        // entry.
        params.put("customer_ids", new long[]{customerId});
        params.put("to_uids", new long[]{toUid});
        this.presenter.updateCustomerSea(params);
        this.setLoading(true);
    }

    @PermissionCheck(permission = "/m/customer_sea/claim")
    private void claimCustomer() {
        User user = DaoProvider.getUserDao().loadCurrentUser();
        presenter.loadCustomerSea(user.getUid());
        this.setLoading(true);
    }

    private void transferToDepartment(long departmentId) {
        Map<String, Object> params = new HashMap<>();
        long customerId = this.customer.getId();
        params.put("customer_ids", new long[]{customerId});
        // Only the customers go in an array. The department is a single id.
        params.put("department_id", departmentId);
        presenter.addCustomerSea(params);
        this.setLoading(true);
    }

    @PermissionCheck(permission = "/m/customer_sea/delete")
    public void delCustomer() {
        this.showDeleteConfirm();
    }

    @Override
    public void onDistributeFailed(String message) {
        // Presenter callbacks may arrive after the fragment has left its activity. The guard skips
        // UI work then.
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
        // On dispatch success, this closes the screen with RESULT_OK so the opener can react.
        if (this.getActivity() != null) {
            this.setLoading(false);
            ToastUtil.showToast(getContext(), "从公海池分配客户成功", Toast.LENGTH_SHORT);
            getActivity().setResult(RESULT_OK);
            getActivity().finish();
        }
    }

    private void showDeleteConfirm() {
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
        // With several departments the user must pick one. The spinner is hidden while the picker
        // is open. With exactly one, it is used without asking, so this expects at least one
        // entry.
        if (data.size() > 1) {
            Intent intent = SelectDepartmentActivity.createIntent(getContext(), data);
            startActivityForResult(intent, SeaCustomerInfoFragment.DEPARTMENT_REQUEST);
            this.setLoading(false);
        } else {
            long departmentId = data.get(0).getId();
            this.getCustomerFromSea(departmentId);
        }
    }

    @Override
    public void getWebView() {
        ToastUtil.showToast(getContext(), "获取部门列表失败", Toast.LENGTH_SHORT);
        this.setLoading(false);
    }

    @Override
    public void setupRefresh() {
        // On delete success, this closes the screen with RESULT_OK.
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
     * This is guarded by the claim permission even though it moves the customer to a department.
     */
    @PermissionCheck(permission = "/m/customer_sea/claim")
    public void getCustomerFromSea(long departmentId) {
        this.transferToDepartment(departmentId);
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
        // On claim success, this closes the screen with RESULT_OK.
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

        if (requestCode == DISPATCH_REQUEST && resultCode == RESULT_OK) {
            Employee employee = data.getParcelableExtra("contact");
            // This calls the Employee overload, which sends the dispatch. The no-argument version
            // would open the picker again.
            disCustomer(employee);
        }

        if (requestCode == DEPARTMENT_REQUEST && resultCode == RESULT_OK) {
            // -1 is the fallback for a missing extra, and no transfer is started then.
            long departmentId = data.getLongExtra("data", -1);
            if (departmentId != -1) {
                getCustomerFromSea(departmentId);
            }
        }

        if (requestCode == EDIT_REQUEST && resultCode == RESULT_OK) {
            // Reloading shows the edited data. RESULT_OK is set without finishing, so the caller
            // still gets it if the user backs out later.
            webView.reload();
            this.getActivity().setResult(RESULT_OK);
        }
    }

    @PermissionCheck(permission = "/m/customer_sea/distribute")
    private void disCustomer(Employee employee) {
        this.dispatchToEmployee(employee);
    }

    /**
     * A single dialog is created once and then reused. Calls made after the fragment is detached
     * are ignored. Back cancels the dialog, but touching outside it does not.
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
