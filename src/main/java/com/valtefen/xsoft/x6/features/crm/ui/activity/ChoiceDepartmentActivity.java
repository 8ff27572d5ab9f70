/*
 * Lets the user drill through a department tree and pick one department to transfer a customer to.
 * The presenter loads the full flat department list. showDepartments groups that list into
 * childrenMap, keyed by parent id, and opens the children of the top-level department. Each later
 * expansion swaps in a DepartmentChoiceFragment for the chosen node's children. Selecting a
 * department enables the OK menu item, which asks the presenter to transfer the customer named in
 * the launch intent, and a successful result returns the department name to the caller.
 */
package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.DepartmentChoiceFragment;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmDepartmentView;
import com.android.common.activity.AppBaseActivity;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChoiceDepartmentActivity extends AppBaseActivity implements CrmDepartmentView, DepartmentChoiceFragment.DepartmentSelectListener {
    private static final String FRAGMENT_TAG = "ChoiceClassDepartmentFragment";

    /**
     * Maps a parent id to its direct children and is built by showDepartments; it stays null until
     * the first load, which makes onDepartmentExpanded reload instead of navigating.
     */
    private Map<Long, ArrayList<Department>> childrenMap;

    private Department selectedDepartment;

    private CrmView presenter;

    private Bundle savedState;

    private MenuItem okMenuItem;

    private ProgressDialog progressDialog;

    private LoadingView loadingView;

    /**
     * customerId and prinOrg are stored under "customerId" and "data" and are read back only when
     * OK is pressed.
     */
    public static Intent newIntent(Context context, long customerId, String prinOrg) {
        Intent intent = new Intent(context, ChoiceDepartmentActivity.class);

        intent.putExtra("customerId", customerId);
        intent.putExtra("data", prinOrg);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);

        this.savedState = savedInstanceState;
        setContentView(R.layout.activity_chioce_department);
        // Adds the initial list fragment, which gets no arguments, only on first creation; after
        // recreation the fragment manager restores its own fragments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.
                    v_content, new DepartmentChoiceFragment(), "ChoiceClassDepartmentFragment")
                    .commit();
        }
        this.loadingView = ((LoadingView) findViewById(R.id.v_loading));
        this.presenter = new CrmPresenter(this);
        // Loads only on first creation; after recreation childrenMap starts null, so the first
        // expansion triggers the reload.
        if (this.savedState == null) {
            this.presenter.loadDepartments();
        }
    }

    private void initLoadingView() {
        this.loadingView = ((LoadingView) findViewById(R.id.v_loading));
    }

    private void initPresenter() {
        this.presenter = new CrmPresenter(this);
        if (this.savedState == null) {
            this.presenter.loadDepartments();
        }
    }

    /**
     * A null or empty map means there is nothing to show, so the loading view displays emptyText;
     * otherwise it is hidden.
     */
    private void updateLoadingState(String emptyText) {
        if ((this.childrenMap == null) ||
                (this.childrenMap.isEmpty())) {
            this.loadingView.setMessage(emptyText);
        } else {
            this.loadingView.hide();
        }
    }

    /**
     * Counts the direct children of parentId with a full scan, skipping a department listed as its
     * own parent.
     */
    private static int countChildren(ArrayList<Department> departments, long parentId) {
        int count = 0;
        for (Department department : departments) {
            if ((department.getParentId() == parentId) &&
                    (department.getId() != parentId)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);
        this.okMenuItem = menu.findItem(R.id.menu_ok);
        // OK starts disabled; onDepartmentSelected enables it once a department is chosen.
        this.okMenuItem.setEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            // customerId falls back to 0 when missing, and nothing is sent while no department is
            // selected.
            long id = getIntent().getLongExtra("customerId", 0L);
            String prinOrg = getIntent().getStringExtra("data");

            if (this.selectedDepartment != null) {
                this.presenter.transferCustomer(id, prinOrg, selectedDepartment.getId());
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void showDepartments(ArrayList<Department> departments) {
        if (isFinishing()) {
            return;
        }
        Department topLevel = null;
        // Example: A(id 1, parent 0), B(2, parent 1), C(3, parent 1) and D(4, parent 2) give the
        // map {1:[B,C], 2:[D]} and child counts B 1, C 0, D 0. A becomes the top level, so the
        // first screen lists B and C.
        if ((departments != null) && (!departments.isEmpty())) {
            this.childrenMap = new HashMap<>();
            for (Department department : departments) {
                if (department.getParentId() != 0L) {
                    ArrayList<Department> children = this.childrenMap.get(
                            Long.valueOf(department.getParentId()));
                    if (children == null) {
                        children = new ArrayList<>();

                        this.childrenMap.put(Long.valueOf(department.getParentId()), children);
                    }
                    // Each child count is a separate scan of the whole list, so building the map
                    // takes time proportional to the square of the list size.
                    department.setChildCount(countChildren(departments, department.getId()));
                    children.add(department);
                } else {
                    topLevel = department;
                }
            }
            onDepartmentExpanded(topLevel);
        }
        // Runs for a null or empty list too, which shows the empty-data text.
        updateLoadingState(getString(R.string.toast_empty_data));
    }

    @Override
    public final void showText(String msg) {
        if (isFinishing()) {
            return;
        }
        super.showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showResult(boolean success, String msg) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            Intent intent = new Intent();

            // Returns the department's name, not its id, under "data".
            intent.putExtra("data", this.selectedDepartment.getName());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void showLoading(boolean show) {
        if (isFinishing()) {
            return;
        }
        if (show) {
            // Created once and then reused; back cancels it, but a touch outside does not.
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(this);

                this.progressDialog.setCancelable(true);
                this.progressDialog.setCanceledOnTouchOutside(false);
                this.progressDialog.setMessage(getString(R.string.waiting));
            }
            this.progressDialog.show();
        } else if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        this.loadingView.setProgressVisible(loading);
    }

    @Override
    public final void onDepartmentSelected(Department department) {
        this.selectedDepartment = department;
        if (this.okMenuItem != null) {
            this.okMenuItem.setEnabled(department != null);
        }
    }

    @Override
    public final void onDepartmentExpanded(Department department) {
        // With no map yet, this requests a reload whose showDepartments call opens the top level
        // again, and it navigates nowhere for now.
        if (this.childrenMap == null) {
            this.presenter.loadDepartments();
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The new fragment receives the department's children list, which is null for a department
        // with no entry in the map.
        transaction.replace(R.id.v_content, DepartmentChoiceFragment.newInstance(this.childrenMap.get(Long.
                valueOf(department.getId()))), "ChoiceClassDepartmentFragment")
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        // A back-stack entry is added only when the manager already holds more than one fragment,
        // so the first expansion, which replaces the initial fragment alone, is not stacked.
        if (getSupportFragmentManager().getFragments().size() > 1) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public final Department getSelectedDepartment() {
        return this.selectedDepartment;
    }

    @Override
    public void onBackPressed() {
        // Pops the previous level first, then clears the selection and disables OK, since the
        // selected item may no longer be listed.
        super.onBackPressed();
        onDepartmentSelected(null);
    }

    @Override
    protected void onDestroy() {
        // Hides the progress dialog and releases the presenter before the activity is torn down.
        showLoading(false);
        if (this.presenter != null) {
            this.presenter.release();
        }
        super.onDestroy();
    }
}
