/*
 * Lets the user pick users for a group while hosted by an AddGroupActivity, whose selectedUsers,
 * memberNames, initialMembers and isAddMember fields it reads and changes directly. Each level of
 * the contacts tree is a separate instance of this fragment. The first page loads groups for the
 * stored businessId. Tapping an entry that is neither a user nor a title opens a nested instance
 * in the "!firstPage" state, which loads employees according to that entry's type. Tapping a user
 * toggles it in the shared selection, and the select-all box adds or removes all activated users
 * in the list. The search row opens ChoiceContactsActivity, and its result replaces the selection.
 * bindViews and refreshSelectedCount keep the box label and the count text in step with the
 * selection.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.choice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.ContactsClass;
import com.valtefen.xsoft.x6.entity.contacts.ContactsTitle;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.contacts.Employee;
import com.valtefen.xsoft.x6.entity.contacts.Friend;
import com.valtefen.xsoft.x6.features.contacts.adapter.ContactsAdapter;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactsGroupDecoration;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddGroupActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.ChoiceContactsActivity;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ContactsPickerFragment extends ContactsListFragment2 implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Set only when the host activity implements PickerHost. Otherwise it stays null.
     */
    protected PickerHost host;
    /**
     * Created by the first showContactList call and refilled by later calls, so the methods that
     * touch it rely on that call having happened.
     */
    public ContactsAdapter adapter;
    private String currentState;
    private static String tagKey = "TAG";
    private static String checkSizeKey = "checkSize";
    /**
     * Request code for the search screen, checked again in onActivityResult.
     */
    private static int requestCode = 1;
    /**
     * Cast from getActivity in setupRecyclerView, so the host must be an AddGroupActivity or that
     * cast throws.
     */
    private AddGroupActivity activity;

    @Override
    public final void onStart() {
        super.onStart();
        // 注册选择器到宿主管理
        if (getActivity() instanceof PickerHost) {
            host = (PickerHost) getActivity();
            // Runs on every onStart, so the host gets this picker again each time the fragment
            // restarts.
            host.registerPicker(this);
        }
    }

    @Override
    public final void loadData() {
        float strokeWidth = getResources().getDimension(R.dimen.add_group_divider);
        int lineColor = ContextCompat.getColor(getContext(), R.color.d9d9d9);
        // Adds the group divider decoration, shows the bottom bar and hides the select-all box
        // until a loaded list shows it. showContactList(null) then creates the adapter with no
        // items.
        recyclerView.addItemDecoration(new ContactsGroupDecoration(getContext(), strokeWidth, lineColor));
        choiceCheckBox.setOnClickListener(this);
        bottomBar.setVisibility(View.VISIBLE);
        choiceCheckBox.setVisibility(View.INVISIBLE);
        showContactList((ArrayList<Contacts>) null);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves under the same three keys the arguments use, so setupRecyclerView can restore from
        // either source the same way.
        outState.putString("currentState", currentState);
        outState.putParcelable("contacts", selected);
        outState.putString(tagKey, sourceName);
    }

    @Override
    public final void setupRecyclerView() {
        activity = (AddGroupActivity) getActivity();
        // Saved state wins over the arguments, so a recreated nested page reloads its own entry.
        // With no saved state the fragment must have arguments, or reading them throws.
        if (savedInstanceState != null) {
            currentState = savedInstanceState.getString("currentState");
            sourceName = savedInstanceState.getString(tagKey);
            selected = savedInstanceState.getParcelable("contacts");
        } else {
            Bundle arguments = getArguments();
            currentState = arguments.getString("currentState");
            sourceName = arguments.getString(tagKey);
            selected = arguments.getParcelable("contacts");
        }
        // A null state, as when the arguments lack "currentState", is treated like "initContacts"
        // and loads the first page.
        if (currentState == null || currentState.equals("initContacts")) {               //第一次进来执行
            searchView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_search).setOnClickListener(this);
            Long businessId = UserPreferences.instance.getLong("businessId");
            presenter.loadGroup(businessId);
        } else if (currentState.equals("!firstPage")) {
            if (selected instanceof Business) {
                presenter.loadEmployeesInRange(selected.getId(), 0L);
            } else if (selected instanceof ContactsClass) {
                // The class id goes into the inherited classId field before all employees load,
                // and the adapter mode is set at once instead of waiting for a callback.
                classId = selected.getId();
                presenter.loadAllEmployees();
                onLoadState("!firstPage");
            } else if (selected instanceof Department) {
                Department tempDepartment = (Department) selected;
                // A Department loads the range given by its business id and its own id, while a
                // Business uses its id with 0 as the second argument.
                presenter.loadEmployeesInRange(tempDepartment.getBusinessId(), tempDepartment.getId());
            } else if (selected instanceof CustomerStatus) {
                presenter.searchEmployees(selected.getName());
            }
        }
        if (activity != null) {
            // The adapter gets the activity's list object itself, not a copy, so selection changes
            // made through the activity show up in the adapter.
            adapter.selectedUsers = activity.selectedUsers;
        }
    }

    @Override
    public final void onLoadState(String currentState) {
        // Writes the state string straight into the adapter's mode, so the adapter must already
        // exist.
        adapter.mode = currentState;
    }

    @Override
    public final void onItemClick(View v, final int position, int type) {
        // A null item ends the click with no effect.
        final Contacts contacts = adapter.getItem(position);
        if (contacts != null) {                       //点击条目事件
            //如果是员工
            if (contacts instanceof BaseUser) {
                // Points the adapter at the activity's current selection list before that list
                // changes below.
                adapter.selectedUsers = activity.selectedUsers;
                //如果是修改群聊人员 且点击 初始用户项
                if (activity.isAddMember) {
                    adapter.selectedUsers = activity.selectedUsers;
                    // When editing an existing group, users in initialMembers can't be toggled,
                    // and the click returns with no change.
                    int isInclude = indexOfUser(activity.initialMembers, (BaseUser) contacts);
                    if (isInclude != -1) {
                        return;
                    }
                }
                //如果已被选中  则反选，否则就选中
                int isInclude = indexOfUser(activity.selectedUsers, (BaseUser) contacts);
                if (isInclude != -1) {
                    activity.selectedUsers.remove(isInclude);
                    if (contacts instanceof Employee) {
                        // memberNames follows the selected employees' businessId values as
                        // strings, and is changed in step with selectedUsers.
                        activity.memberNames.remove("" + ((Employee) contacts).getBusinessId());
                    }
                } else {
                    activity.selectedUsers.add((BaseUser) contacts);
                    if (contacts instanceof Employee) {
                        activity.memberNames.add("" + ((Employee) contacts).getBusinessId());
                    }
                }
                //勾选用户数量
                adapter.notifyItemChanged(position);
                bindViews();
            } else if (contacts instanceof ContactsTitle) {
                // Title rows expand or collapse in place instead of opening a page.
                adapter.toggleExpanded(position);
            } else {
                // Any other entry opens a new picker with state "!firstPage" and the entry itself.
                // setupRecyclerView reads them to choose a loader, and sourceName is passed on
                // under "TAG".
                ContactsPickerFragment fragment = new ContactsPickerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("currentState", "!firstPage");
                bundle.putParcelable("contacts", contacts);
                bundle.putString("TAG", sourceName);
                fragment.setArguments(bundle);
                switchFragment(this, fragment);               //进入下一个fragment
            }
        }
    }

    @Override
    public final void showContactList(ArrayList<Contacts> items) {
        // bindViews only posts a runnable, so its count runs after the adapter below has been
        // created or refilled.
        bindViews();
        if (activity != null) {
            // 是否从添加成员过来的
            adapter.multiSelect = activity.isAddMember;
            adapter.disabledUsers = activity.initialMembers;
            if (items != null) {
                // The select-all box shows when the first item is a Friend or Customer, or the
                // last is an Employee. A non-null empty list leaves the box as it was.
                if (items.size() > 0) {
                    if (items.get(0) instanceof Friend) {
                        choiceCheckBox.setVisibility(View.VISIBLE);
                    } else if (items.get(0) instanceof Customer) {
                        choiceCheckBox.setVisibility(View.VISIBLE);
                    } else if (items.get(items.size() - 1) instanceof Employee) {
                        choiceCheckBox.setVisibility(View.VISIBLE);
                    } else {
                        choiceCheckBox.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                choiceCheckBox.setVisibility(View.INVISIBLE);
            }
        }
        if (adapter == null) {
            // The first call creates the adapter and registers this fragment as its click
            // listener, and later calls only replace the items and refresh the count.
            adapter = new ContactsAdapter(getActivity(), items);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(items);
            refreshSelectedCount();
        }
        String text = getString(R.string.toast_empty_data);
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessage(text);
        } else {
            // A list holding only a single ContactsTitle counts as empty, so the empty-data
            // message shows.
            if (adapter.items.size() == 1 && adapter.items.get(0) instanceof ContactsTitle) {
                loadingView.setMessage(text);
            } else {
                loadingView.hide();
            }
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // Callbacks arriving after the fragment is detached are ignored.
        if (getActivity() != null) {
            if (loading) {
                loadingView.hide();
                if (adapter == null || adapter.isEmpty()) {
                    // The centre progress indicator shows only when there is nothing to display
                    // and the swipe indicator isn't already spinning, so the two don't appear
                    // together.
                    if (!refreshLayout.isRefreshing()) {
                        loadingView.setProgressVisible(true);
                    }
                }
                refreshLayout.setRefreshing(true);
            } else {
                loadingView.setProgressVisible(false);
                refreshLayout.setRefreshing(false);
            }
        }
    }

    private void showEmptyToast(String text) {
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessage(text);
        } else {
            if (adapter.items.size() == 1 && adapter.items.get(0) instanceof ContactsTitle) {
                loadingView.setMessage(text);
            } else {
                loadingView.hide();
            }
        }
    }

    @Override
    public final void showDepartmentsAndEmployees(List<Department> remoteDepartments, List<Employee> remoteEmployees) {
        // This method only ever shows the box, never hides it. One department with children, or
        // any employee, is enough.
        if (remoteDepartments != null) {
            for (Department department : remoteDepartments) {
                if (department.getChildCount()>0) {
                    //部门有下一级才显示全选按钮
                    choiceCheckBox.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        //有员工时也显示全选按钮
        if (remoteEmployees != null && remoteEmployees.size() > 0) {
            choiceCheckBox.setVisibility(View.VISIBLE);
        }
    }

    public interface PickerHost {
        /**
         * Receives this picker from onStart.
         */
        void registerPicker(ContactsPickerFragment picker);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.cbtn_choice:
                // The box can't be clicked while the loop below changes the selection, and is made
                // clickable again afterwards.
                choiceCheckBox.setClickable(false);
                // 全选
                if (adapter.items != null) {
                    // The CompoundButton click has already toggled the box before onClick runs. So
                    // unchecked here means the user just cleared select-all, and checked means
                    // they just set it.
                    if (!choiceCheckBox.isChecked()) {
                        choiceCheckBox.setChecked(false);
                        choiceCheckBox.setText("全选");
                        for (int i = 0; i < adapter.items.size(); i++) {
                            if (adapter.items.get(i) instanceof BaseUser) {
                                int isInclude = indexOfUser(activity.selectedUsers, (BaseUser) adapter.items.get(i));
                                int isInitial = indexOfUser(activity.initialMembers, (BaseUser) adapter.items.get(i));
                                boolean isWork = ((BaseUser) adapter.items.get(i)).getActivated() == 1;        //是否是在职员工
                                // Clearing keeps the logged-in user, inactive users and initial
                                // members selected, and removes only the others.
                                if (((BaseUser) adapter.items.get(i)).getUid() != UserPreferences.instance.getLong("login_user_id")) {
                                    if (isInclude != -1 && isWork && isInitial == -1) {
                                        adapter.notifyItemChanged(i);
                                        activity.selectedUsers.remove(isInclude);
                                        if (adapter.items.get(i) instanceof Employee) {
                                            activity.memberNames.remove("" + ((Employee) adapter.items.get(i)).getBusinessId());
                                        }
                                    }
                                }
                            }
                        }

                    } else {
                        choiceCheckBox.setChecked(true);
                        choiceCheckBox.setText("取消全选");
                        for (int i = 0; i < adapter.items.size(); i++) {
                            if (adapter.items.get(i) instanceof BaseUser) {
                                boolean isWork = ((BaseUser) adapter.items.get(i)).getActivated() == 1;        //是否是在职员工
                                // Selecting adds every activated user not already in the selection
                                // by uid, and doesn't exclude initial members or the logged-in
                                // user.
                                if (indexOfUser(activity.selectedUsers, (BaseUser) adapter.items.get(i)) == -1 && isWork) {
                                    adapter.notifyItemChanged(i);
                                    activity.selectedUsers.add((BaseUser) adapter.items.get(i));
                                    if (adapter.items.get(i) instanceof Employee) {
                                        activity.memberNames.add("" + ((Employee) adapter.items.get(i)).getBusinessId());
                                    }
                                }
                            }
                        }
                    }
                    refreshSelectedCount();
                }
                choiceCheckBox.setClickable(true);
                break;
            case R.id.ll_search:
                // The search screen gets the initial members and the current selection, and its
                // result comes back to onActivityResult under requestCode.
                Intent intent = ChoiceContactsActivity.newIntent(getContext(), activity.initialMembers, activity.selectedUsers);
                startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }
    }

    private void toggleSelectAll() {
        // 全选
        if (adapter.items != null) {
            if (!choiceCheckBox.isChecked()) {
                choiceCheckBox.setChecked(false);
                choiceCheckBox.setText("全选");
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i) instanceof BaseUser) {
                        int isInclude = indexOfUser(activity.selectedUsers, (BaseUser) adapter.items.get(i));
                        int isInitial = indexOfUser(activity.initialMembers, (BaseUser) adapter.items.get(i));
                        boolean isWork = ((BaseUser) adapter.items.get(i)).getActivated() == 1;        //是否是在职员工
                        if (((BaseUser) adapter.items.get(i)).getUid() != UserPreferences.instance.getLong("login_user_id")) {
                            if (isInclude != -1 && isWork && isInitial == -1) {
                                adapter.notifyItemChanged(i);
                                activity.selectedUsers.remove(isInclude);
                                if (adapter.items.get(i) instanceof Employee) {
                                    activity.memberNames.remove("" + ((Employee) adapter.items.get(i)).getBusinessId());
                                }
                            }
                        }
                    }
                }

            } else {
                choiceCheckBox.setChecked(true);
                choiceCheckBox.setText("取消全选");
                for (int i = 0; i < adapter.items.size(); i++) {
                    if (adapter.items.get(i) instanceof BaseUser) {
                        boolean isWork = ((BaseUser) adapter.items.get(i)).getActivated() == 1;        //是否是在职员工
                        if (indexOfUser(activity.selectedUsers, (BaseUser) adapter.items.get(i)) == -1 && isWork) {
                            adapter.notifyItemChanged(i);
                            activity.selectedUsers.add((BaseUser) adapter.items.get(i));
                            if (adapter.items.get(i) instanceof Employee) {
                                activity.memberNames.add("" + ((Employee) adapter.items.get(i)).getBusinessId());
                            }
                        }
                    }
                }
            }
            refreshSelectedCount();
        }
    }

    //在主线程统计在职用户中已选中的数量，与列表和选择的改动同在一个线程，再刷新全选按钮
    public final void bindViews() {
        // The count runs in a runnable posted to the box. Example: 5 activated users with 5
        // selected set the box checked with the "取消全选" label, and 4 selected leave it unchecked
        // with "全选".
        choiceCheckBox.post(new Runnable() {
            @Override
            public void run() {
                // An empty or absent list leaves the box unchanged.
                if (adapter != null && adapter.items != null && adapter.items.size() > 0) {
                    int total = 0;
                    int checked = 0;
                    if (activity != null) {
                        for (int i = 0; i < adapter.items.size(); i++) {
                            if (adapter.items.get(i) instanceof BaseUser) {
                                boolean isWork = ((BaseUser) adapter.items.get(i)).getActivated() == 1;        //是否是在职员工
                                if (isWork) {
                                    total++;
                                    int isInclude = indexOfUser(activity.selectedUsers, (BaseUser) adapter.items.get(i));
                                    if (isInclude != -1) {
                                        checked++;
                                    }
                                }
                            }
                        }
                    }
                    final int selectableTotal = total;
                    final int selectableChecked = checked;
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Equal counts include 0 of 0. So a list whose users are all inactive,
                            // or a count made with no activity, shows the box checked.
                            if (selectableTotal == selectableChecked) {
                                choiceCheckBox.setChecked(true);
                                choiceCheckBox.setText("取消全选");
                            } else {
                                choiceCheckBox.setChecked(false);
                                choiceCheckBox.setText("全选");
                            }
                            if (checkedSizeText != null) {
                                refreshSelectedCount();

                            }
                        }
                    });

                }
            }
        });
    }

    //刷新勾选的用户数量
    public final void refreshSelectedCount() {
        // The text comes from TextHelper with the selection size. With nothing selected it is made
        // INVISIBLE, which keeps its layout space.
        checkedSizeText.setText(TextHelper.buildSelectedCountText(getContext(), activity.selectedUsers.size()));
        if (activity.selectedUsers.size() > 0) {
            checkedSizeText.setVisibility(View.VISIBLE);
        } else {
            checkedSizeText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results from the search launch are handled.
        if (resultCode == Activity.RESULT_OK && requestCode == ContactsPickerFragment.requestCode) {
            if (data != null) {
                if (activity.selectedUsers != null && activity.selectedUsers.size() > 0) {
                    // Clearing empties the old list object for anything else still holding it
                    // before it is replaced below.
                    activity.selectedUsers.clear();
                }
                //添加进来的成员
                ArrayList<BaseUser> userArrayList = data.getParcelableArrayListExtra("data");
                // The returned "data" list becomes the selection, and the adapter shows it at once.
                activity.selectedUsers = userArrayList;
                adapter.selectedUsers = activity.selectedUsers;
                adapter.notifyDataSetChanged();
                refreshSelectedCount();
            }
        }
    }

    /**
     * Linear search by uid that returns the first matching index or -1, so each select-all pass
     * costs list size times selection size. Both arguments must be non-null.
     */
    private static int indexOfUser(ArrayList<BaseUser> list, BaseUser user) {
        for (int i = 0; i < list.size(); i++) {
            if (user.getUid() == list.get(i).getUid()) {
                return i;
            }
        }
        return -1;
    }
}
