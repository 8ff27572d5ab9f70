/*
 * Hosts a ContactsPickerFragment and either creates a group from the selected users or adds them
 * to an existing group, depending on the "type" extra (START_GROUP, CREATE_NEW_GROUP or
 * ADD_MEMBER). On first start, type, groupId and the initial member list come from the Intent;
 * after recreation, they and the selection come from the saved Bundle. The menu OK action sends a
 * Group request either to the EmployeePresenter or to a GroupPresenter. Results return through the
 * GroupFormView callbacks: showGroup stores a UserGroup locally and, for START_GROUP, opens the
 * chat screen, while showMessage finishes the screen and returns a result for ADD_MEMBER.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.presenter.EmployeePresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupActionListener;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupPresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupView;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ContactsPickerFragment;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupContactsView;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddGroupActivity extends AppBaseActivity
        implements ContactsPickerFragment.PickerHost, GroupContactsView.GroupFormView {
    /**
     * Values of the type extra. They decide what the menu OK action sends and what happens after
     * success.
     */
    public final static String START_GROUP = "startGroup";
    public final static String ADD_MEMBER = "addMember";
    public final static String CREATE_NEW_GROUP = "createNewGroup";
    /**
     * These keys are used both as Intent extras and as saved-state keys.
     */
    public static final String IS_ADD_MEMBER = "isAddMember";
    public static final String GROUP_ID = "groupId";
    public static final String MEMBER = "member";
    public static final String USERS = "users";
    /**
     * Passed to the picker fragment in its arguments under "TAG".
     */
    private static String LOG_TAG = "AddGroupActivity";
    private ProgressDialog progressDialog;
    public String type;
    public boolean isAddMember = false;
    private long groupId;
    private Group group;


    private Bundle savedState;
    /**
     * Users counted as already present: the current user when a group is being created, or the
     * MEMBER extra when adding members. addMembers leaves them out of the request by uid.
     */
    public ArrayList<BaseUser> initialMembers;
    public ArrayList<BaseUser> selectedUsers;
    private GroupView groupPresenter;
    private GroupActionListener memberPresenter;
    private ContactsPickerFragment contactFragment;
    public ArrayList<String> memberNames;

    /**
     * Only the type is set here. groupId then defaults to -1 and the initial member list to empty,
     * because those extras are absent.
     */
    public static Intent newIntent(Context context, String type) {
        Intent intent = new Intent(context, AddGroupActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // Must be assigned before hideEmpty, which reads it on every path.
        this.savedState = savedInstanceState;
        setHomeAsUpEnabled(true);
        // hideEmpty performs all of the state setup and, on first start, adds the picker fragment.
        hideEmpty();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        outState.putBoolean(IS_ADD_MEMBER, isAddMember);
        outState.putLong(GROUP_ID, groupId);
        // The selection is saved so that recreation restores it and does not add the current user
        // a second time.
        outState.putParcelableArrayList(MEMBER, initialMembers);
        outState.putParcelableArrayList(USERS, selectedUsers);
    }

    private void hideEmpty() {
        if (selectedUsers != null) selectedUsers.clear();
        if (memberNames != null) memberNames.clear();
        groupPresenter = new EmployeePresenter(this);
        selectedUsers = new ArrayList<>();
        if (savedState == null) {
            Intent intent = getIntent();
            type = intent.getStringExtra("type");
            isAddMember = intent.getBooleanExtra(IS_ADD_MEMBER, false);
            // -1 when the extra is absent.
            groupId = intent.getLongExtra(GROUP_ID, -1);
            initialMembers = intent.getParcelableArrayListExtra(MEMBER);
        } else {
            type = savedState.getString("type");
            isAddMember = savedState.getBoolean(IS_ADD_MEMBER);
            groupId = savedState.getLong(GROUP_ID);
            initialMembers = savedState.getParcelableArrayList(MEMBER);
            selectedUsers = savedState.getParcelableArrayList(USERS);
        }

        if (initialMembers == null) {
            initialMembers = new ArrayList<>();
        }
        if (memberNames == null) {
            memberNames = new ArrayList<>();
        }
        // type must be set: a switch on a null String throws NullPointerException.
        switch (type) {
            case START_GROUP:
            case CREATE_NEW_GROUP:
                // Only on first start, the current user is put into both lists. A new group
                // therefore already has one selected member, and the OK check needs more than one.
                if (savedState == null) {
                    User user = DaoProvider.getUserDao().loadCurrentUser();
                    GroupMember member = new GroupMember();
                    member.setUid(user.getUid());
                    selectedUsers.add(member);
                    initialMembers.add(member);
                }
                break;
            case ADD_MEMBER:
                setTitle("添加新成员");
                // A Bundle that held a null list under USERS gives back null, so the list is
                // rebuilt here before use.
                if (selectedUsers == null) {
                    selectedUsers = new ArrayList<>();
                }
                // Existing members start out selected; addMembers later filters them back out by
                // uid.
                if (savedState == null) selectedUsers.addAll(initialMembers);
                break;
            default:
                break;
        }

        // The picker is added only once, because after recreation the FragmentManager restores it
        // itself.
        if (savedState == null) {
            Bundle args = new Bundle();
            args.putString("currentState", "initContacts");
            args.putString("TAG", LOG_TAG);
            ContactsPickerFragment fragment = new ContactsPickerFragment();
            fragment.setArguments(args);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.v_content, fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add_group, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_ok:
                if (selectedUsers != null) {
                    switch (type) {
                        case START_GROUP:
                        case CREATE_NEW_GROUP:
                            // Example: the current user plus one picked contact gives a size of 2
                            // and is sent. The current user alone gives a size of 1 and shows the
                            // toast.
                            if (selectedUsers.size() > 1) {
                                ArrayList<Long> userIds = new ArrayList<>();
                                for (BaseUser user : selectedUsers) {
                                    userIds.add(user.getUid());
                                }
                                // Kept in the field so that showGroup can read the member count of
                                // the request.
                                group = new Group();
                                group.setName("");
                                group.setDesc("");
                                group.setUsers(userIds);
                                groupPresenter.loadGroupDetail(group);
                            } else {
                                ToastUtil.showToast(this, "还未添加联系人", Toast.LENGTH_SHORT);
                            }
                            break;
                        case ADD_MEMBER:
                            addMembers();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void addMembers() {
        // Example: initial members with uids {1, 2} and a selection of {1, 2, 5} send only [5]. If
        // every selected uid is already a member, the toast is shown instead of a request.
        if (selectedUsers != null && selectedUsers.size() > 0) {
            ArrayList<Long> userIds = new ArrayList<>();
            for (BaseUser user : selectedUsers) {
                if (indexOfUser(initialMembers, user) == -1) {
                    userIds.add(user.getUid());
                }
            }
            if (userIds.size() > 0) {
                Group group = new Group();
                group.setCompany(-1);
                group.setId(groupId);
                group.setUsers(userIds);
                // A new presenter is created for each request and released in onDestroy.
                memberPresenter = new GroupPresenter(this);
                memberPresenter.addMember(group);
            } else {
                ToastUtil.showToast(this, "还未添加联系人", Toast.LENGTH_SHORT);
            }
        } else {
            ToastUtil.showToast(this, "还未添加联系人", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void showMessage(String message) {
        if (!isFinishing()) {
            ToastUtil.showToast(this, message, Toast.LENGTH_SHORT);
            // 添加新成员成功
            if (type.equals(ADD_MEMBER)) {
                Intent data = new Intent();
                data.putExtra("result", "success");
                setResult(RESULT_OK, data);
            }
            finish();
        }
    }

    @Override
    public final void showNameError(String nameError) {
        if (!isFinishing()) {
            ToastUtil.showToast(this, nameError, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void showGroup(Group group) {
        if (!isFinishing()) {
            ToastUtil.showToast(this, "群组创建成功", Toast.LENGTH_SHORT);
            // this.group is set only on the creation path. The child count comes from the locally
            // built user list, while name, logo, ids and the other values come from the returned
            // group.
            if (this.group != null) {
                UserGroup mSessionGroup = new UserGroup();
                mSessionGroup.setName(group.getName());
                mSessionGroup.setLogo(group.getLogo());
                mSessionGroup.setEmGroupId(group.getEmGroupId());
                mSessionGroup.setChildCount(this.group.getUsers().size());
                mSessionGroup.setId(group.getId());
                mSessionGroup.setType(0);
                DaoProvider.getUserGroupDao().save(mSessionGroup);
                // 开始群聊，跳转到聊天界面
                if (type.equals(START_GROUP)) {
                    Intent intent = ChatActivity.createIntent(this, mSessionGroup, 2);
                    startActivity(intent);
                }
            }
            finish();
        }
    }

    @Override
    public final void showMemberError(String memberError) {
        if (!isFinishing()) {
            ToastUtil.showToast(this, memberError, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (!isFinishing()) {
            if (loading) {
                // The dialog is created once and reused; it can be dismissed with back but not by
                // touching outside it.
                if (progressDialog == null) {
                    progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.waiting));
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

    @Override
    public void onBackPressed() {
        // Back is handled only after a picker has registered. While the back stack has entries,
        // the fragment at index count - 1 is refreshed and one entry is popped; otherwise the
        // default back runs.
        if (contactFragment != null) {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count != 0) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                final ContactsPickerFragment fragment = (ContactsPickerFragment) fragments.get(count - 1);
                if (fragment != null) {
                    if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
                    fragment.bindViews();
                    // One level deep or with nothing selected, the fixed contacts title is shown;
                    // deeper levels show the selected entry's name.
                    if (fragment.selected != null && count > 1) {
                        fragment.setTitle((CharSequence) fragment.selected.getName());
                    } else {
                        fragment.setTitle((CharSequence) "联系人");
                    }
                    fragment.refreshSelectedCount();
                    getSupportFragmentManager().popBackStack();
                    return;
                }
            }
            super.onBackPressed();
        }
    }

    @Override
    public final void registerPicker(ContactsPickerFragment picker) {
        this.contactFragment = picker;
    }

    @Override
    protected void onDestroy() {
        // Both presenters and the dialog are released and their fields cleared so that none is
        // used after destruction.
        super.onDestroy();
        if (groupPresenter != null) {
            groupPresenter.release();
            groupPresenter = null;
        }
        if (memberPresenter != null) {
            memberPresenter.release();
            memberPresenter = null;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Compares by uid, not object identity, so different objects for the same user match. Returns
     * -1 when the uid is absent.
     */
    private static int indexOfUser(ArrayList<BaseUser> users, BaseUser user) {
        for (int i = 0; i < users.size(); i++) {
            BaseUser u = users.get(i);
            if (u.getUid() == user.getUid()) return i;
        }
        return -1;
    }
}
