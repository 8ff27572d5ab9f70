/*
 * Shows one escape customer inside a WebViewBrowserActivity and adds a resume action that restores
 * that customer to a department. Picking the menu item opens a confirmation dialog. Confirming
 * asks the presenter for the logged-in user's departments. showDepartments then either restores at
 * once (one department) or opens SelectDepartmentActivity, whose answer comes back through
 * onActivityResult into recoverCustomer. The presenter reports progress through showRecovering and
 * the outcome through showRecoverResult. A successful restore sets RESULT_OK and finishes the host
 * activity. The presenter lives from onCreate to onDestroy.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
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
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.crm.EscapeCustomer;
import com.valtefen.xsoft.x6.features.crm.presenter.EscapeCustomerPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.activity.SelectDepartmentActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.WebViewBrowserActivity;
import com.android.common.activity.BaseActivity;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 逃单客户信息
 */
public class EscapeCustomerInfoFragment extends CustomerInfoFragment implements EscapeCustomerPresenter.EscapeCustomerView {

    /**
     * Request code used to recognise the department picker's answer in onActivityResult; it only
     * has to differ from other codes this fragment uses.
     */
    private static final int REQUEST_SELECT_DEPARTMENT = 1;

    /**
     * Created in onCreate with this fragment as its view, so every presenter callback below lands
     * here; released in onDestroy.
     */
    EscapeCustomerPresenter presenter;
    /**
     * Built on the first showRecovering(true) and reused after that.
     */
    private ProgressDialog progressDialog;

    public static Intent createIntent(Context context, Customer customer) {
        // Builds an intent that hosts this fragment in WebViewBrowserActivity, with arguments
        // built from the customer. The list screen starts it for a result.
        return WebViewBrowserActivity.createFragmentIntent(context, EscapeCustomerInfoFragment.class, createArguments(context, customer, "customer"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is never called and the resume item never appears.
        setHasOptionsMenu(true);
        presenter = new EscapeCustomerPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_escape_cusomter_info, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the resume item is handled here; every item still goes on to super and its return
        // value is used.
        if (item.getItemId() == R.id.menu_resume) {
            showResumeDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker sends no department, so nothing happens.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_DEPARTMENT:
                    // The picker returns the chosen id under "data". The default of -1 marks a
                    // missing extra, and in that case no recovery is sent.
                    long departmentId = data.getLongExtra("data", -1);
                    if (departmentId != -1) {
                        recoverCustomer(departmentId);
                    }
                    break;
            }
        }
    }

    private void showResumeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.title_dialog_escape_resume)
                .setView(R.layout.dialog_escape_resume_message).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The answer arrives in showDepartments, or in showEmpty when there are no
                        // departments.
                        presenter.loadDepartments(UserPreferences.instance.getLong("login_user_id"));
                    }
                }).setCancelable(true).create();
        // Tapping outside won't close the dialog, but the back key still cancels it because it is
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void recoverCustomer(long departmentId) {
        // The recovery call takes a list of ids; here the list holds only the id of the customer
        // shown.
        List<Long> ids = new ArrayList<>(1);
        ids.add(customer.getId());
        presenter.recoverCustomers(ids, departmentId);
    }

    /**
     * The list and error callbacks of the shared view interface aren't used by this screen.
     */
    @Override
    public void showCustomers(ArrayList<EscapeCustomer> customers) {
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showRecoverResult(boolean success, String message) {
        // The presenter may answer after the fragment has been detached; in that case there is no
        // activity and the result is dropped.
        if (getActivity() != null) {
            if (success) {
                ((BaseActivity) getActivity()).setResult(Activity.RESULT_OK);
                // Hides the menu so resume can't be pressed again while the activity is closing.
                setMenuVisibility(false);
                ((BaseActivity) getActivity()).showToast("操作成功！", Toast.LENGTH_SHORT);
                ((BaseActivity) getActivity()).finish();
            } else {
                ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void showRecovering(boolean recovering) {
        if (recovering) {
            // Lazily created once, then shown again on later calls.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else {
            // Hiding before the dialog was ever created does nothing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showDepartments(ArrayList<Department> departments) {
        // For example, one department restores straight away with its id; three departments open
        // the picker; null or an empty list shows a failure toast.
        if (departments != null && departments.size() > 0) {
            if (departments.size() > 1) {
                startActivityForResult(SelectDepartmentActivity.createIntent(getContext(), departments), REQUEST_SELECT_DEPARTMENT);
            } else {
                recoverCustomer(departments.get(0).getId());
            }
        } else {
            ToastUtil.showToast(getContext(), "获取部门列表失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showEmpty() {
        // An empty department result gets the same failure toast as a null one.
        ToastUtil.showToast(getContext(), "获取部门列表失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public boolean onBackPressed() {
        // Back closes the host activity directly; returning true marks the key as handled.
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 隐藏加载框
        showRecovering(false);
        if (presenter != null) {
            presenter.release();
        }
    }
}
