/*
 * Shows one level of a contacts tree: the top page with the business, my departments, customer
 * contacts, contacts, my groups and 装友 sections, or the children of the entry held in selected.
 * onRefresh picks a presenter request or a local database read from the runtime type of selected.
 * Results come back through the show* callbacks, which flatten them into one list of Contacts,
 * report the page kind through onLoadState and pass the list (or null for nothing to show) to the
 * subclass's showContactList. Subclasses supply loading, RecyclerView setup and rendering, and
 * navigate deeper with switchFragment.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.FriendDao;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.ContactResponse;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.presenter.EmployeePresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupView;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupContactsView;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表(企业、部门、客户联系人、联系人、群、装友)
 */
public abstract class ContactsListFragment2 extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, GroupContactsView.CustomerEmployeeView {

    /**
     * View references are filled once, when rootView is first inflated, and kept while the
     * fragment lives so later onCreateView calls reuse them.
     */
    protected View rootView;
    protected RecyclerView recyclerView;
    protected LoadingView loadingView;
    protected SwipeRefreshLayout refreshLayout;
    protected FrameLayout bottomBar;
    protected CheckBox choiceCheckBox;
    protected TextView checkedSizeText;
    protected LinearLayout searchView;

    /**
     * Created in onCreate with this fragment as its view and released in onDetach; onRefresh does
     * nothing while it is null.
     */
    protected GroupView presenter;

    /**
     * Compared in showResponse, so it must be non-null before that callback runs; the value
     * "AddGroupActivity" leaves out the 我的群 entry and the group save.
     */
    protected String sourceName;

    protected Bundle savedInstanceState;

    /**
     * Set by onRefresh when selected is a ContactsClass, then used by showContactClasses to pick
     * which stored friends to show.
     */
    protected long classId;

    /**
     * The entry whose children this fragment lists; null means the top page. Its name becomes the
     * title in onResume, and onRefresh dispatches on its type.
     */
    public Contacts selected;
    /**
     * Reused across callbacks: it is cleared and refilled rather than replaced, and this same
     * object is handed to showContactList.
     */
    private ArrayList<Contacts> contactList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new EmployeePresenter(this);
        setHasOptionsMenu(true);
        setTitle("联系人");
        // Kept so subclasses can read the restore state after onCreate.
        this.savedInstanceState = savedInstanceState;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call inflates, binds the views and starts loadData before
        // setupRecyclerView. Later calls return the cached view, first removing it from its old
        // parent, since a view with a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_add_group, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            bottomBar = (FrameLayout) rootView.findViewById(R.id.v_bottom_bar);
            choiceCheckBox = (CheckBox) rootView.findViewById(R.id.cbtn_choice);
            checkedSizeText = (TextView) rootView.findViewById(R.id.tv_checked_size);
            searchView = (LinearLayout) rootView.findViewById(R.id.ll_search_view);
            // The selection bar starts hidden; nothing in this class shows it again.
            bottomBar.setVisibility(View.GONE);
            refreshLayout.setOnRefreshListener(this);
            loadData();
            setupRecyclerView();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so any title set in a subclass's onResume after its super
        // call wins over this one.
        if (selected != null) {
            setTitle(selected.getName());
        }
        super.onResume();
    }

    /**
     * 查找View
     */
    private void bindViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        bottomBar = (FrameLayout) rootView.findViewById(R.id.v_bottom_bar);
        choiceCheckBox = (CheckBox) rootView.findViewById(R.id.cbtn_choice);
        checkedSizeText = (TextView) rootView.findViewById(R.id.tv_checked_size);
        searchView = (LinearLayout) rootView.findViewById(R.id.ll_search_view);
        bottomBar.setVisibility(View.GONE);
        refreshLayout.setOnRefreshListener(this);
        loadData();
    }

    /**
     * A null list reaches showContactList as null, the empty case. Otherwise the customers replace
     * the contents of contactList. Both paths report "!firstPage".
     */
    @Override
    public final void showCustomers(ArrayList<Customer> customers) {
        if (getActivity() != null) {
            if (customers != null) {
                if (this.contactList == null) {
                    this.contactList = new ArrayList<>();
                } else {
                    this.contactList.clear();
                }
                this.contactList.addAll(customers);
                showContactList(contactList);
            } else {
                showContactList(null);
            }
            onLoadState("!firstPage");
        }
    }

    /**
     * Builds child departments first, then employees. For a Business the departments are the
     * business's roots; for a Department they are its direct children. For example, a department
     * with 2 sub-departments and 3 employees yields a 5-item list in that order.
     * showDepartmentsAndEmployees runs only when employees is non-null, and departments stays null
     * when selected is neither type.
     */
    @Override
    public final void showEmployees(ArrayList<Employee> employees) {
        if (getActivity() != null) {
            List<Department> departments = null;
            if (this.contactList == null) {
                this.contactList = new ArrayList<>();
            } else {
                this.contactList.clear();
            }
            if (selected instanceof Business) {
                departments = DaoProvider.getDepartmentDao()
                        .queryRootsByBusiness(selected.getId());
                if (departments != null && !departments.isEmpty())
                    this.contactList.addAll(departments);
            } else if (selected instanceof Department) {
                departments = DaoProvider.getDepartmentDao()
                        .queryByParentId(selected.getId());
                this.contactList.addAll(departments);
            }

            if (employees != null) {
                this.contactList.addAll(employees);
                showDepartmentsAndEmployees(departments, employees);
            }
            // Unlike showCustomers, the state is reported before the list is shown.
            onLoadState("!firstPage");
            showContactList(contactList);
        }
    }

    /**
     * The received classes are written to the friend table, then only friends with the current
     * classId are read back and shown. The display therefore reflects the database, not just this
     * response. A null argument shows nothing and leaves the list untouched; an empty query result
     * shows null.
     */
    @Override
    public final void showContactClasses(ArrayList<ContactsClass> contacts) {
        if (getActivity() != null) {
            //把联系人添加到数据库中
            if (contacts != null) {
                FriendDao dao = DaoProvider.getFriendDao();
                dao.insertContacts(contacts);
                //直接显示数据库中的联系人
                List<Friend> rst = dao.queryByClassId(classId);
                if (rst.size() > 0) {
                    if (this.contactList == null) {
                        this.contactList = new ArrayList<>();
                    } else {
                        this.contactList.clear();
                    }

                    this.contactList.addAll(rst);
                    showContactList(contactList);
                } else {
                    showContactList(null);
                }
            }
        }
    }

    /**
     * Assembles the top page in this order: business title, my business, my departments, customer
     * title and customers, contacts title and contacts, the 我的群 entry, then the 装友 title and
     * entries. Each title also carries its section's items through setData.
     */
    @Override
    public final void showResponse(ContactResponse response) {
        if (getActivity() != null) {
            if (response != null) {
                ArrayList<ContactsClass> friends = response.getContact();
                ArrayList<ContactsClass> friendStrangers = response.getCustomerContact();
                ArrayList<CustomerStatus> customers = response.getCustomers();

                // A local list that shadows the field, so the field is not updated by this
                // callback.
                ArrayList<Contacts> contactList = new ArrayList<>();
                ContactsTitle businessTitle = new ContactsTitle("企业通讯录");
                // Untyped because it holds both the Business and its Department entries.
                ArrayList departments = new ArrayList<>();
                //我的企业
                if (response.getDepartments() != null) {
                    UserPreferences s = UserPreferences.instance;
                    // The business is loaded by the id stored in preferences under "businessId",
                    // the same key onRefresh uses on the top page.
                    Business myBusiness = DaoProvider.getBusinessDao().load(s.getLong("businessId"));
                    contactList.add(businessTitle);
                    contactList.add(myBusiness);
                    departments.add(myBusiness);
                }
                //我的部门
                if (response.getDepartments() != null) {
                    // Copies businessId onto each of my departments from the department with the
                    // same id. onRefresh later needs getBusinessId() to load a department's
                    // employees. The nested loop compares every pair.
                    for (Department d : response.getDepartments()) {
                        for (Department myd : response.getMyDepartments()) {
                            if (myd.getId() == d.getId()) {
                                myd.setBusinessId(d.getBusinessId());
                            }
                        }
                    }
                    contactList.addAll(response.getMyDepartments());
                    departments.addAll(response.getMyDepartments());
                }

                // Called even when the business section was not added, in which case the title
                // gets an empty list.
                businessTitle.setData(departments);
                //客户联系人
                if (customers != null) {
                    ContactsTitle title = new ContactsTitle("客户联系人");
                    title.setData(customers);
                    contactList.add(title);
                    contactList.addAll(customers);
                }

                //联系人
                if (friends != null) {
                    ContactsTitle title = new ContactsTitle("联系人");
                    title.setData(friends);
                    contactList.add(title);
                    contactList.addAll(friends);
                }

                if (!sourceName.equals("AddGroupActivity")) {
                    List groups = response.getGroup();
                    //保存群到数据库
                    if (groups != null) {
                        // The saved groups are what the ContactsMyGroup branch of onRefresh later
                        // loads from the database.
                        DaoProvider.getUserGroupDao().replaceAll(groups);
                    }
                    // A null group list is counted as 0 on the 我的群 entry.
                    int groupSize = groups == null ? 0 : groups.size();
                    contactList.add(new ContactsMyGroup("我的群", R.drawable.ic_contact_group, groupSize));
                }

                //装友
                if (friendStrangers != null) {
                    ContactsTitle title = new ContactsTitle("装友");
                    title.setData(friendStrangers);
                    contactList.add(title);
                    contactList.addAll(friendStrangers);
                }

                // "initContacts" marks the top page, as opposed to "!firstPage" for child pages.
                onLoadState("initContacts");
                showContactList(contactList);
            } else {
                showContactList(null);
            }
        }
    }

    /**
     * Delegates to showWarning, which already clears the list, and then clears it again.
     */
    @Override
    public final void showError(String message) {
        if (getActivity() != null) {
            showWarning(message);
            showContactList(null);
        }
    }

    @Override
    public final void showWarning(String message) {
        // The host activity must be a BaseActivity, or this cast fails.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
            showContactList(null);
        }
    }

    /**
     * Behaves the same as showFailure: a short toast, then an empty list.
     */
    @Override
    public final void showInfo(String message) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), message, Toast.LENGTH_SHORT);
            showContactList(null);
        }
    }

    @Override
    public final void showFailure(String message) {
        if (getActivity() != null) {
            ToastUtil.showToast(getActivity(), message, Toast.LENGTH_SHORT);
            showContactList(null);
        }
    }

    /**
     * Dispatch by selected: null loads the top page for the stored business. A Business loads
     * employees with 0 as the second id, and a Department passes its businessId and its own id. A
     * ContactsClass records classId before loading all employees, and a CustomerStatus searches by
     * its name. Any other type does nothing.
     */
    @Override
    public void onRefresh() {
        if (presenter == null) return;
        if (selected == null) {
            //初始化界面
            UserPreferences s = UserPreferences.instance;
            presenter.loadGroup(s.getLong("businessId"));
        } else {
            if (selected instanceof Business) {
                presenter.loadEmployeesInRange(selected.getId(), 0L);
            } else if (selected instanceof Department) {
                Department d = (Department) selected;
                presenter.loadEmployeesInRange(d.getBusinessId(), d.getId());
            } else if (selected instanceof ContactsClass) {
                classId = selected.getId();
                presenter.loadAllEmployees();
            } else if (selected instanceof CustomerStatus) {
                presenter.searchEmployees(selected.getName());
            } else if (selected instanceof ContactsMyGroup) {
                // Groups come from the local table filled by showResponse, with no presenter round
                // trip.
                ArrayList<Contacts> data = new ArrayList<>();
                data.addAll(DaoProvider.getUserGroupDao()
                                .loadAll());

                onLoadState("!firstPage");
                showContactList(data);
                // This branch ends the refresh indicator itself, since no callback follows.
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            // The presenter reference is kept, so it is the same instance that onRefresh would use
            // afterwards.
            presenter.release();
        }

        if (contactList != null) {
            contactList.clear();
        }
        if (selected != null) {
            selected = null;
        }
    }

    public final void switchFragment(Fragment from, Fragment to) {
        // A null from does nothing. If to is not yet added, from is hidden and to is added into
        // R.id.v_content on the back stack, so Back returns to from. If to is already added, from
        // is removed and to shown, and this step is not put on the back stack. getActivity() must
        // be non-null.
        if (from != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            //先判断是否被add过
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.v_content, to).addToBackStack(null).commit(); //隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.remove(from).show(to).commit(); //移除当前的fragment，显示下一个
            }
        }
    }

    //Abstract method
    public abstract void onLoadState(String state);

    /**
     * Receives null after errors, empty results or toasts, and a list otherwise. onLoadState is
     * called with "!firstPage" or "initContacts".
     */
    public abstract void showContactList(ArrayList<Contacts> data);

    public abstract void showDepartmentsAndEmployees(List<Department> departments, List<Employee> employees);

    /**
     * Called once, from the first onCreateView, just before setupRecyclerView.
     */
    public abstract void loadData();

    public abstract void setupRecyclerView();
}
