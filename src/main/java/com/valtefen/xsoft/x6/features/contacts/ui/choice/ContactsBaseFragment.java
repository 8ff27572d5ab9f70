/*
 * Shows one contacts list for the entity passed as the "contact" argument, loading it through a
 * CustomerPresenter and searching by name or phone through a ContactSearchPresenter. After
 * setupMode finds the views, afterViewCreated either restores the list saved under "data" or calls
 * onRefresh, which picks a load call from the runtime type of contact. The presenter callbacks
 * showEmployees, showCustomers, showContactClasses and showResults all end in showContacts, which
 * builds the adapter once and later only replaces its items. Callbacks that touch views first
 * check getActivity, so results arriving after detach are dropped.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.FriendDao;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsAdapter3;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactListView;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactSearchPresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.ContactSearchView;
import com.valtefen.xsoft.x6.features.contacts.presenter.CustomerPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactsSearchView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.ContactsView;
import com.valtefen.xsoft.x6.features.gallery.SearchFragment;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.listener.ItemTouchListener;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class ContactsBaseFragment extends SearchFragment implements SwipeRefreshLayout.OnRefreshListener,
        ContactsView, ContactsSearchView,
        BaseRecyclerAdapter.OnItemClickListener {

    /**
     * 用于加载联系人
     */
    private ContactListView contactsLoader;
    /**
     * Search presenter; its results come back through showResults. It is released and set to null
     * in onDestroy.
     */
    public ContactSearchView presenter;

    /**
     * Entity whose members this list shows; its runtime type decides what onRefresh loads. It
     * stays null when no arguments were given, and then nothing is loaded.
     */
    Contacts contact;
    /**
     * Kept from onCreate because the list is restored later, in afterViewCreated, once the views
     * exist.
     */
    public Bundle savedState2;
    private SwipeRefreshLayout refreshLayout;

    protected RecyclerView recyclerView;
    protected LoadingView loadingView;
    /**
     * Null until the first showContacts call creates it through createAdapter.
     */
    protected BaseRecyclerAdapter<Contacts, ?> adapter;

    @Override
    public void onCreate(@Nullable Bundle savedState) {
        super.onCreate(savedState);
        this.savedState2 = savedState;

        presenter = new ContactSearchPresenter(this);
        contactsLoader = new CustomerPresenter(this);

        if (getArguments() != null) {
            contact = getArguments().getParcelable("contact");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Saves the shown rows under "data", the key afterViewCreated reads, so a recreated
            // fragment can show them without a reload.
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchView != null) {
            searchView.setQueryHint("输入姓名或手机号码");
        }
        // The host is assumed to be a BaseActivity; the right-hand control is shown whenever it
        // exists.
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity.rightControl != null) {
            activity.rightControl.setVisibility(View.VISIBLE);
        }

        if (contact != null) {
            setTitleText(contact.getName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (searchView != null) {
            searchView.setQueryHint("输入姓名或手机号码");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup parent) {
        return null;
    }

    @Override
    public void setupMode() {
        super.setupMode();
        // recycler_view and v_loading must exist in the layout, because they are used without null
        // checks; refresh_layout is optional.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh is disabled only when mode equals 4098; in every other mode a pull
            // calls onRefresh.
            refreshLayout.setEnabled(mode != 4098);
        }

    }

    @Override
    public final void afterViewCreated() {
        // Builds and attaches an empty adapter first, so every later showContacts call takes the
        // replaceAll branch.
        showContacts(null);
        if (savedState2 == null) {
            onRefresh();
        } else {
            ArrayList<Contacts> list = savedState2.getParcelableArrayList("data");
            // A missing or empty saved list counts as no state, so the data is loaded fresh.
            if (list == null || list.isEmpty()) {
                onRefresh();
            } else {
                showContacts(list);
            }
        }

    }

    /**
     * The first call creates and attaches the adapter without touching the empty state; every
     * later call replaces the items and then either shows the empty icon or hides the loading
     * view.
     */
    protected void showContacts(List<? extends Contacts> contacts) {
        if (adapter == null) {
            adapter = createAdapter(contacts);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(contacts);
            showEmptyState(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    @Override
    public void clearQuery() {
        super.clearQuery();
        // This relies on the adapter created by afterViewCreated; clearQuery before that point
        // would dereference null.
        adapter.clear();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        presenter.searchFriends(query);
        return super.onQueryTextSubmit(query);
    }

    /**
     * Called once, from the first showContacts; subclasses override it to supply another row
     * adapter.
     */
    public BaseRecyclerAdapter<Contacts, ?> createAdapter(List<? extends Contacts> contacts) {
        return new ContactsAdapter3(getContext(), contacts);
    }

    @Override
    public void onItemClick(View itemView, int item_order, int subitem_order) {

    }

    private void showEmptyState(@DrawableRes int resId, String message) {
        // The message and icon appear only when there are no rows. Otherwise the loading view is
        // hidden so the rows already shown stay visible.
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(resId, message);
        } else {
            loadingView.hide();
        }
    }

    @Override
    public final void showResults(ArrayList<Contacts> contacts) {
        if (getActivity() != null) {
            showContacts(contacts);
        }
    }

    @Override
    public final void showError(String message) {
        if (getActivity() != null) {
            showEmptyState(R.drawable.ic_loading_data_failed, message);
        }
    }

    @Override
    public final void showEmployees(ArrayList<Employee> employees) {
        if (getActivity() == null) {
            return;
        }
        List<Contacts> contacts = new ArrayList<>();
        // Departments come before employees: for a Business its root departments, for a Department
        // its child departments. For example, 2 root departments plus 3 employees give 5 rows,
        // departments first.
        if (contact instanceof Business) {
            List<Department> departments = DaoProvider.getDepartmentDao().queryRootsByBusiness(contact.getId());
            if (departments != null && !departments.isEmpty()) {
                contacts.addAll(departments);
            }
        } else if (contact instanceof Department) {
            contacts.addAll(DaoProvider.getDepartmentDao().queryByParentId(contact.getId()));
        }

        if (employees != null) {
            contacts.addAll(employees);
        }
        showContacts(contacts);
    }

    @Override
    public final void showEmployeeError(String message) {
        if (getActivity() != null) {
            showEmptyState(R.drawable.ic_loading_data_failed, message);
            // The toast is shown only when rows remain, because with an empty list the message is
            // already shown in the loading view.
            if (adapter != null && !adapter.isEmpty()) {
                ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public final void showContactClasses(ArrayList<ContactsClass> contacts) {
        if (getActivity() != null && contacts != null) {
            FriendDao dao = DaoProvider.getFriendDao();
            // The received classes are written to the local store, and the list shown is read back
            // from it by the id of contact, not taken straight from the response.
            dao.insertContacts(contacts);
            showContacts(dao.queryByClassId(contact.getId()));
        }
    }

    @Override
    public final void showCustomers(ArrayList<Customer> customers) {
        if (getActivity() != null) {
            showContacts(customers);
        }
    }

    /**
     * Unlike showEmployeeError, this always toasts, whether or not rows are shown.
     */
    public final void onClassesError(String message) {
        if (getActivity() != null) {
            showEmptyState(R.drawable.ic_loading_data_failed, message);
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showResult(boolean isRefresh, String message) {

    }

    @Override
    public void setLoading(boolean isBusy) {

    }

    @Override
    public final void onLoadingChanged(boolean show) {
        if (getActivity() == null) {
            return;
        }
        if (show) {
            if (adapter == null || adapter.isEmpty()) {
                loadingView.setProgressVisible(true);
            }
            loadingView.hide();
        } else {
            // Loading finished: the progress is hidden and the swipe spinner is stopped.
            loadingView.setProgressVisible(false);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // contactsLoader is null after onDestroy, so a late refresh does nothing.
        if (contactsLoader == null) {
            return;
        }
        // Business loads the whole business with department id 0; Department loads its business id
        // with its own id; CustomerStatus searches by its name. Any other type, or a null contact,
        // loads nothing.
        if (contact instanceof Business) {
            // 加载部门和员工
            contactsLoader.loadRange(contact.getId(), 0);
        } else if (contact instanceof Department) {
            Department department = (Department) contact;
            contactsLoader.loadRange(department.getBusinessId(), department.getId());
        } else if (contact instanceof ContactsClass) {
            contactsLoader.loadContacts();  // 加载联系人好友
        } else if (contact instanceof CustomerStatus) {
            contactsLoader.searchContacts(contact.getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Both presenters are released and then nulled; onRefresh's null check depends on the
        // nulling.
        if (contactsLoader != null) {
            contactsLoader.release();
        }
        if (presenter != null) {
            presenter.release();
        }

        contactsLoader = null;
        presenter = null;

        super.onDestroy();
    }
}
