/*
 * Lets the user pick where to forward content by walking a tree of businesses, departments,
 * classes, groups and users. The root page shows a search bar and loads the business's groups.
 * Tapping a container item pushes a new instance of this fragment with currentState "!firstPage"
 * and that item; the new page loads the item's members through the presenter, or from the local
 * DAO for my-groups. A picked user or group, or a contact returned by the search screen, goes to
 * the hosting ShareToChatActivity through Callback2.onResult. Page state survives recreation
 * through onSaveInstanceState and is read back in setupRecyclerView.
 */
package com.valtefen.xsoft.x6.features.share.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsMyGroup;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ContactsListFragment2;
import com.valtefen.xsoft.x6.features.share.adapter.ContactsAdapter2;
import com.valtefen.xsoft.x6.features.share.ui.ShareItemDecoration;
import com.valtefen.xsoft.x6.features.share.ui.activity.SearchShareChatActivity;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.features.share.ui.contract.ShareView.Callback2;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发给联系人的选择页
 */
public final class ShareTargetFragment extends ContactsListFragment2 implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Set in onStart only when the activity implements ShareTargetHost; it stays null otherwise.
     */
    protected ShareTargetHost host;
    /**
     * null or "initContacts" marks the root page and "!firstPage" a drilled-in page; any other
     * value loads nothing in setupRecyclerView.
     */
    private String currentState;
    /**
     * Receives every pick; setupRecyclerView assigns the hosting activity to it.
     */
    private Callback2 shareTarget;
    /**
     * Created on the first showContactList call and reused afterwards; onLoadState needs it to
     * exist already.
     */
    private ContactsAdapter2 adapter;
    private ShareToChatActivity chatActivity;

    /**
     * Request code that onActivityResult matches to recognise results from the search screen.
     */
    private static int REQUEST_SEARCH = 0x1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_search:
                Intent intent = SearchShareChatActivity.createIntent(getContext(), null);
                // The search screen opens for a result with no contact; the chosen contact comes
                // back through onActivityResult.
                startActivityForResult(intent, REQUEST_SEARCH);
                break;
        }
    }

    // 由宿主Activity实现
    public interface ShareTargetHost {
        void attachTo(ShareTargetFragment fragment);   // 传入ShareTargetFragment
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getActivity() instanceof ShareTargetHost) {
            // Runs on every onStart, so the host may receive attachTo more than once for the same
            // fragment.
            host = (ShareTargetHost) getActivity();
            host.attachTo(this);
        }
    }

    private void setShareTarget(Callback2 shareTarget) {
        this.shareTarget = shareTarget;
    }

    @Override
    public void loadData() {
        // The divider thickness and colour go to ShareItemDecoration, which also reserves gaps of
        // the same thickness.
        float dividerHeight = getResources().getDimension(R.dimen.add_group_divider);
        int dividerColor = ContextCompat.getColor(getContext(), R.color.d9d9d9);
        recyclerView.addItemDecoration(new ShareItemDecoration(getContext(), dividerHeight, dividerColor));

        // With null data, the first call creates and attaches the adapter; the empty message then
        // depends on what the adapter holds.
        showContactList((ArrayList<Contacts>) null);
    }

    // 保存界面状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in setupRecyclerView, where a non-null saved state
        // takes precedence over the arguments.
        outState.putString("currentState", currentState);
        outState.putParcelable("contacts", selected);
        outState.putString("TAG", sourceName);
    }

    @Override
    public void setupRecyclerView() {
        // The hosting activity must be a ShareToChatActivity, or this cast throws
        // ClassCastException; the same instance becomes shareTarget below.
        chatActivity = (ShareToChatActivity) getActivity();

        final String TITLE = "转发给联系人";
        setTitle(TITLE);

        if (savedInstanceState != null) {               // 恢复保存的状态
            currentState = savedInstanceState.getString("currentState");
            sourceName = savedInstanceState.getString("TAG");
            selected = savedInstanceState.getParcelable("contacts");
        } else {                // 全新开启, 从参数读取
            Bundle args = getArguments();
            // Arguments built in onItemClick carry no "TAG" key, so sourceName is null on
            // drilled-in pages.
            currentState = args.getString("currentState");
            sourceName = args.getString("TAG");
            selected = args.getParcelable("contacts");
        }

        shareTarget = chatActivity;

        if (currentState == null || currentState.equals("initContacts")) {
            // 初始页: 显示搜索栏并加载企业数据
            searchView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_search).setOnClickListener(this);

            // On the root page, groups are loaded for the business id stored in UserPreferences
            // under "businessId".
            presenter.loadGroup(UserPreferences.instance.getLong("businessId"));
        } else if (currentState.equals("!firstPage")) {

            // The branch depends on the runtime type of selected, checked in this order; a type
            // that matches none leaves the page without a load.
            if (selected instanceof Business) {
                // A business passes 0L as the second argument, while the department branch passes
                // its business id together with its own id.
                presenter.loadEmployeesInRange(selected.getId(), 0L);
            } else if (selected instanceof ContactsClass) {
                this.classId = selected.getId();       // 班级

                presenter.loadAllEmployees();
                onLoadState("!firstPage");
            } else if (selected instanceof Department) {
                Department department = (Department) selected;
                presenter.loadEmployeesInRange(department.getBusinessId(), department.getId());
            } else if (selected instanceof ContactsMyGroup) {
                ArrayList<Contacts> data = new ArrayList<>();
                // My-groups come straight from the local UserGroup DAO, so no presenter call or
                // loading state is involved.
                data.addAll(DaoProvider.getUserGroupDao().loadAll());
                onLoadState("!firstPage");
                showContactList(data);
            } else if (selected instanceof CustomerStatus) {
                // A customer-status page searches employees by the status's name.
                presenter.searchEmployees(selected.getName());
                onLoadState("!firstPage");
            }
        }
    }

    @Override
    public void onLoadState(String state) {
        adapter.mode = state;
    }


    @Override
    public void showContactList(ArrayList<Contacts> data) {

        // The first call creates the adapter and registers this fragment as its click listener;
        // later calls swap the data in place through replaceAll.
        if (adapter == null) {
            adapter = new ContactsAdapter2(getActivity(), data);
            adapter.itemClickListener = this;     // 设置监听
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
        }

        String emptyMessage = getString(R.string.toast_empty_data);

        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessage(emptyMessage);
        } else {
            // For example, a list holding only a single ContactsTitle with nothing beneath it
            // shows the empty message instead of a lone header.
            if (adapter.items.size() == 1 && adapter.items.get(0) instanceof ContactsTitle) {  // 只有一个标题时视为空
                loadingView.setMessage(emptyMessage);
            } else {
                loadingView.hide();      // 显示 recyclerView
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {

        // Loading callbacks may arrive after the fragment is detached; with no activity, nothing
        // is touched.
        if (getActivity() == null)
            return;

        if (loading) {
            loadingView.hide();    // 显示 recyclerView
            // 列表为空且未在刷新时, 显示加载中
            if ((adapter == null || adapter.isEmpty()) && !refreshLayout.isRefreshing()) {
                loadingView.setProgressVisible(true);
            }
            // Set after the isRefreshing check above: checking afterwards would always see true,
            // and the progress view would never appear.
            refreshLayout.setRefreshing(true);
        } else {
            // Turning loading off hides both indicators, whichever one was shown.
            loadingView.setProgressVisible(false);
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showDepartmentsAndEmployees(List<Department> departmentList, List<Employee> employeeList) {

    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        Contacts contacts = (Contacts) adapter.getItem(position);

        // The current user is loaded so that picking oneself can be refused below.
        User user = DaoProvider.getUserDao().loadCurrentUser();   // 本地的user
        if (contacts != null) {
            if (contacts instanceof BaseUser) {    // 当为user
                int activate;

                // activate is 1 only when getActivated() returns 1; any other value counts as
                // inactive.
                if (((BaseUser) contacts).getActivated() == 1)
                    activate = 1;
                else
                    activate = 0;

                // The self check comes first, so tapping oneself shows that tip even when the
                // account is also inactive.
                if (((BaseUser) contacts).getUid() == user.getUid()) {
                    final String TIP = "不能发送消息给自己";
                    ToastUtil.showToast(getContext(), TIP, Toast.LENGTH_SHORT);
                } else if (activate == 0) {
                    final String TIP = "该联系人未激活";
                    ToastUtil.showToast(getContext(), TIP, Toast.LENGTH_SHORT);
                } else {
                    shareTarget.onResult(contacts);        // 传递选中的item
                }
                return;
            } else if (contacts instanceof ContactsTitle) {    // 当为标题, 展开/收起
                // A title only expands or collapses its section; nothing is picked.
                adapter.toggleExpanded(position);
                return;
            } else if (contacts instanceof UserGroup) {       // 当为群组
                shareTarget.onResult(contacts);
                return;
            } else {
                // Any other contact type opens a child page of this fragment for that item, and
                // setupRecyclerView on the child decides what to load from the item's type.
                ShareTargetFragment fragment =
                        new ShareTargetFragment();

                Bundle bundle = new Bundle();
                bundle.putString("currentState", "!firstPage");
                bundle.putParcelable("contacts", contacts);
                fragment.setArguments(bundle);

                switchFragment(ShareTargetFragment.this, fragment);
            }
        }
    }

    private void showEmptyMessage(String emptyMessage) {
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessage(emptyMessage);
        } else {
            if (adapter.items.size() == 1 && adapter.items.get(0) instanceof ContactsTitle) {  // 只有一个标题时视为空
                loadingView.setMessage(emptyMessage);
            } else {
                loadingView.hide();      // 显示 recyclerView
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK from the search request with a non-null "data" extra reaches
            // shareTarget; a cancelled search changes nothing.
            if (requestCode == REQUEST_SEARCH) {
                if (data != null) {
                    Contacts contacts = data.getParcelableExtra("data");

                    if (contacts != null) {
                        shareTarget.onResult(contacts);    // shareTarget = chatActivity
                    }
                }
            }
        }
    }
}
