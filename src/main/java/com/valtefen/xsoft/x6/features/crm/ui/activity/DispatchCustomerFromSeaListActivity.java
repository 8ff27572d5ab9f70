package com.valtefen.xsoft.x6.features.crm.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.crm.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.EmployeePresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.EmployeeView;
import com.valtefen.xsoft.x6.features.crm.ui.view.EmployeeListView;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * Picks one employee of a business, department by department: without a department it lists the
 * business's departments, with one it lists that department's employees. The employee comes back
 * under "contact". Employees in the "selected" list (already chosen) cannot be picked again.
 */
public class DispatchCustomerFromSeaListActivity extends BaseActivity implements EmployeeListView,
        BaseRecyclerAdapter.OnItemClickListener {

    private Business business;
    private Department department;
    private ArrayList<Employee> selected;
    private int requestCode;
    private EmployeeView presenter;
    private ContactsAdapter adapter;
    private LoadingView loadingView;

    public static Intent createIntent(Context context, Business business, ArrayList<Employee> selected,
                                      Department department, int requestCode) {
        Intent intent = new Intent(context, DispatchCustomerFromSeaListActivity.class);
        intent.putExtra("business", business);
        intent.putParcelableArrayListExtra("selected", selected);
        intent.putExtra("department", department);
        intent.putExtra("requestCode", requestCode);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatch_customer);
        setBackEnabled(true);
        business = getIntent().getParcelableExtra("business");
        department = getIntent().getParcelableExtra("department");
        selected = getIntent().getParcelableArrayListExtra("selected");
        requestCode = getIntent().getIntExtra("requestCode", 0);
        setTitle(department != null ? department.getName() : business.getName());

        loadingView = (LoadingView) findViewById(R.id.v_loading);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ContactsAdapter(this, null);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);

        presenter = new EmployeePresenter(this);
        if (department == null) {
            presenter.loadDepartmentEmployees(business.getId());
        } else {
            presenter.loadEmployeesByPage(business.getId(), department.getId());
        }
    }

    @Override
    public void onItemClick(View view, int position, int itemViewType) {
        Object item = adapter.getItem(position);
        if (item instanceof Department) {
            startActivityForResult(createIntent(this, business, selected, (Department) item, requestCode), requestCode);
        } else if (item instanceof Employee) {
            Employee employee = (Employee) item;
            if (selected != null) {
                for (Employee chosen : selected) {
                    if (chosen.getUid() == employee.getUid()) {
                        showToast(getString(R.string.toast_employee_chosen), Toast.LENGTH_SHORT);
                        return;
                    }
                }
            }
            Intent data = new Intent();
            data.putExtra("contact", employee);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * An employee picked in a department's page is passed on to whoever opened this one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void showContacts(ContactResponse contactResponse) {
        ArrayList<Department> departments = contactResponse != null ? contactResponse.getDepartments() : null;
        adapter.replaceAll(departments);
        showEmpty();
    }

    @Override
    public void showEmployees(ArrayList<Employee> employees) {
        adapter.replaceAll(employees);
        showEmpty();
    }

    private void showEmpty() {
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void showText(String text) {
        loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, text);
    }

    @Override
    public void showMessage(String message) {
        loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, message);
    }

    @Override
    public void onLoadingChanged(boolean active) {
        loadingView.setProgressVisible(active);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
