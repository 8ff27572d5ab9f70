/*
 * Shows and edits the settings of one chat group: it reads a group id and type, asks the presenter
 * to load the group, and fills the screen once showGroup receives it through the GroupManageView
 * callbacks. Member avatars go into a grid whose extra last cell can open an add-member screen.
 * Tapping the member count swaps a member-list fragment into the content frame, and back press
 * swaps it out again. Pin-to-top and do-not-disturb flags are kept in shared preferences as
 * comma-separated lists of group ids. Renaming, nickname edits, transfer, dismiss and quit go to
 * other screens or the presenter, and their results come back through onActivityResult and the
 * view callbacks, which either reload the group or finish with a result for the caller.
 */
package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.contacts.adapter.MemberAdapter;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupPresenter;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupActionListener;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.GroupMemberFragment;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupManageView;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view the presenter drives and as the click and switch listener for its own rows.
 * Most behaviour depends on fields that showGroup fills, so handlers that read group assume a
 * group has already been shown.
 */
public class GroupOperationActivity extends AppBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, GroupManageView {
    private MemberAdapter memberAdapter;
    private GridView memberGrid;
    private SwitchCompat switchTop, switchDisturb;
    private LinearLayout dismissLayout, quitLayout, infoLayout, loseLayout;
    private TextView quitText,tvNickname, tvGroupType,spinnerText,memberCountText,groupNameText,groupTypeText1;
    private FrameLayout contentFrame;
    private ProgressDialog progressDialog;
    private Group group;
    /**
     * Member whose id equals the group's lordId, found in showGroup. It is moved to the front of
     * the member list and is passed to the member fragment as "groupManager".
     */
    private GroupMember ownerMember;
    private User loginUser;
    /**
     * Set in showGroup by comparing lordId with the login user's id. It decides the toast in
     * clearInput, whether the grid gets an add cell, and whether tapping the name row opens the
     * editor.
     */
    private boolean isonwner = false;
    /**
     * The login user's nickname in this group, taken from the member whose phone matches in
     * showGroup or from the edit screen's result; showEmpty shows it.
     */
    private String nickName;
    /**
     * Built when messages are cleared or on back press; on back it also carries the group as
     * "data", so a "clearMessage" result set earlier travels back together with it.
     */
    private Intent resultIntent;
    /**
     * Group type read from the intent or saved state, -1 when absent. Values 0 to 4 pick the label
     * and hidden rows in showGroup; 2 and 3 also block renaming, and 0 lets non-owners add
     * members.
     */
    private int type;
    private Bundle savedInstanceState;
    private long groupId;
    private NestedScrollView scrollView;
    private LoadingView loadingView;
    private LinearLayout groupNameLayout, transferLayout;
    private SimpleDraweeView ivLogo;

    private static final String KEY_MESSAGE_TOP = "messageTop";
    private static final String KEY_DO_NOT_DISTURB = "doNotDisturb";
    private static final String EXTRA_GROUP_ID = "groupId";
    private static final String EXTRA_EM_GROUP_ID = "emGroupId";
    private static final int REQUEST_EDIT_GROUP_NAME = 1;
    private static final int REQUEST_EDIT_NICKNAME = 2;
    private static final int REQUEST_TRANSFER = 3;
    private static final int REQUEST_ADD_MEMBER = 4;
    private static final String PREFS_NAME = "config";
    /**
     * True while the group info is shown and false while the member fragment covers it;
     * onBackPressed branches on it.
     */
    private boolean main = true;
    private GroupActionListener presenter;
    private ImageView ivGroupname;

    /**
     * The second extra is read back in onClick as the chat conversation id when messages are
     * cleared; the first and "type" are read by bindViews.
     */
    public static Intent newIntent(Context context, UserGroup userGroup) {
        Intent intent = new Intent(context, GroupOperationActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, userGroup.getId());
        intent.putExtra(EXTRA_EM_GROUP_ID, userGroup.getEmGroupId());
        intent.putExtra("type", userGroup.getType());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_operation);
        this.savedInstanceState = savedInstanceState;

        // The presenter must exist before bindViews runs, because bindViews calls loadGroup
        // straight away.
        presenter = new GroupPresenter(this);
        setDisplayHomeAsUp(true);
        loginUser = DaoProvider.getUserDao().loadCurrentUser();
        // initViews has to come before bindViews, which uses groupNameLayout and ivGroupname.
        initViews();
        bindViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys the intent uses, so bindViews can read either source the same
        // way.
        outState.putInt("type", type);
        outState.putLong(EXTRA_GROUP_ID, groupId);
    }

    /**
     * Prefers the saved state over the intent. The savedInstanceState field is kept, so later
     * calls from showSuccess and onActivityResult re-read that first bundle. A groupId of -1
     * means none was given, and then nothing is loaded.
     */
    public final void bindViews() {
        if(savedInstanceState != null) {
            groupId = savedInstanceState.getLong(EXTRA_GROUP_ID, -1);
            type = savedInstanceState.getInt("type", -1);
        } else {
            Intent intent = getIntent();
            groupId = intent.getLongExtra(EXTRA_GROUP_ID, -1);
            type = intent.getIntExtra("type", -1);
        }
        // Without an id, nothing is loaded and the screen keeps its loading state.
        if(groupId != -1) {
            loadGroup();
        }
        if (groupNameLayout != null) {
            // 企业全员群和部门群不可修改群名称
            if (type == 2 || type == 3) {
                ivGroupname.setVisibility(View.INVISIBLE);
            } else {
                // Even with the listener set, onClick opens the name editor only for the owner.
                groupNameLayout.setOnClickListener(this);
            }
        }
    }

    /**
     * Looks up each view once. The scroll view starts invisible and the loading view shows
     * progress until showGroup receives a group. Rows checked for null get a listener only if the
     * layout has them; the others are used directly.
     */
    private void initViews() {
        LinearLayout memberCountLayout = (LinearLayout) this.findViewById(R.id.ll_member_count);
        LinearLayout nicknameLayout = (LinearLayout) this.findViewById(R.id.ll_nickname);
        LinearLayout groupTypeLayout = (LinearLayout) this.findViewById(R.id.ll_group_type);
        LinearLayout messageTopLayout = (LinearLayout) this.findViewById(R.id.ll_message_top);
        LinearLayout groupDisturbLayout = (LinearLayout) this.findViewById(R.id.ll_group_disturb);
        LinearLayout clearMessageLayout = (LinearLayout) this.findViewById(R.id.ll_clear_message);
        quitText = (TextView) this.findViewById(R.id.tv_quit);
        transferLayout = (LinearLayout) findViewById(R.id.ll_transfer);
        infoLayout = (LinearLayout) findViewById(R.id.ll_group_info);
        dismissLayout = (LinearLayout) findViewById(R.id.ll_dismiss);
        quitLayout = (LinearLayout) findViewById(R.id.ll_quit);
        groupNameLayout = (LinearLayout) findViewById(R.id.ll_group_name);
        loseLayout = (LinearLayout) findViewById(R.id.ll_lose);
        memberGrid = (GridView) this.findViewById(R.id.gv_member);
        spinnerText = (TextView) findViewById(R.id.tv_spinner);
        groupTypeText1 = (TextView) findViewById(R.id.tv_group_type1);
        memberCountText = (TextView) findViewById(R.id.tv_member_count);
        groupNameText = (TextView) findViewById(R.id.tv_group_name);
        tvGroupType = (TextView) findViewById(R.id.tv_group_type);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        switchTop = (SwitchCompat) findViewById(R.id.iv_top);
        ivLogo = (SimpleDraweeView) findViewById(R.id.iv_logo);
        switchDisturb = (SwitchCompat) findViewById(R.id.iv_disturb);
        contentFrame = (FrameLayout) findViewById(R.id.v_content);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        scrollView = (NestedScrollView) findViewById(R.id.nsv);
        ivGroupname = (ImageView) findViewById(R.id.iv_group_name);

        switchTop.setOnCheckedChangeListener(this);
        switchDisturb.setOnCheckedChangeListener(this);

        // A fully transparent selector, so tapped grid cells show no highlight.
        memberGrid.setSelector(new ColorDrawable(0));
        scrollView.setVisibility(View.INVISIBLE);

        infoLayout.setVisibility(View.VISIBLE);

        setTitle("群设置");

        loadingView.setProgressVisible(true);
        if (memberCountLayout != null) {
            memberCountLayout.setOnClickListener(this);
        }
        if (nicknameLayout != null) {
            nicknameLayout.setOnClickListener(this);
        }
        if (groupTypeLayout != null) {
            groupTypeLayout.setOnClickListener(this);
        }
        if (messageTopLayout != null) {
            messageTopLayout.setOnClickListener(this);
        }

        if (groupDisturbLayout != null) {
            groupDisturbLayout.setOnClickListener(this);
        }
        if (clearMessageLayout != null) {
            clearMessageLayout.setOnClickListener(this);
        }

        transferLayout.setOnClickListener(this);
        dismissLayout.setOnClickListener(this);
        quitText.setOnClickListener(this);
    }

    /**
     * Builds one map per shown member under the key "image", holding the logo URL or an empty
     * string, plus a trailing "add" entry when the user is owner or the type is 0. With 10 members
     * and an owner: 6 avatars plus add makes 7 cells. With 10 members, type 1 and no ownership: 7
     * avatars and no add. With 4 members and an owner: 4 avatars plus add.
     */
    private void refreshMemberGrid() {
        ArrayList<Map<String, String>> data = new ArrayList<Map<String, String>>();
        int limit;

        // 可添加成员时最后一格留给添加按钮
        if (group.getMembers().size() >= 7) {
            limit = isonwner || type == 0 ? 6 : 7;
        } else {
            limit = group.getMembers().size();
        }

        for (int i = 0; i < limit; i++) {
            Map<String, String> item = new HashMap<>();
            // A null logo becomes an empty string so the adapter always gets a string.
            if (group.getMembers().get(i).getLogo() != null) {
                item.put("image", group.getMembers().get(i).getLogo());
            } else {
                item.put("image", "");
            }
            data.add(item);
        }
        if (isonwner || type == 0) {
            Map<String, String> item = new HashMap<>();
            item.put("image", "add");
            data.add(item);
        }
        // The adapter is created once; later refreshes swap its items and notify it.
        if (memberAdapter == null) {
            memberAdapter = new MemberAdapter(data, GroupOperationActivity.this);
            memberGrid.setAdapter(memberAdapter);
        } else {
            memberAdapter.items = data;
            memberAdapter.notifyDataSetChanged();
        }
        // Set again on every refresh; the handler reads group and isonwner when tapped, not when
        // set.
        memberGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // flag is the highest index that still holds a member; a tap above it is the add
                // cell. With an owner and 8 members the grid shows indices 0 to 5 as members, so
                // flag is 5 and index 6 adds. With 3 members flag is 2 and index 3 adds. Without
                // ownership and a type other than 0, flag 7 is above every cell, so each tap opens
                // a user.
                int flag;
                int memberCount = group.getMembers().size();
                if (!isonwner && type != 0) {
                    flag = 7;
                } else if (memberCount > 5) {
                    flag = 5;
                } else {
                    flag = memberCount - 1;
                }
                if (i > flag) {
                    Intent intent = new Intent(GroupOperationActivity.this, AddGroupActivity.class);
                    intent.putExtra("type", "addMember");
                    // The current member list is sent only when ownerMember is among the members.
                    if (group.getMembers().contains(ownerMember)) {
                        intent.putExtra("member", group.getMembers());
                    }
                    intent.putExtra("isAddMember", true);
                    intent.putExtra("groupId", group.getGroupInfo().getId());
                    // Its "success" result is read by the default branch of onActivityResult
                    startActivityForResult(intent, REQUEST_ADD_MEMBER);
                } else {
                    startActivity(UserDetailActivity.newIntent(GroupOperationActivity.this, group.getMembers().get(i).getUid()));
                }
            }
        });
    }

    /**
     * Loading goes through the presenter's hideGroupOperate with the stored id; the screen fills
     * only when showGroup gets the group.
     */
    private void loadGroup() {
        presenter.hideGroupOperate(groupId);
    }


    @Override
    public final void showError(String error) {
        if(isFinishing())
            return;

        ToastUtil.showToast(this, error, Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        intent.putExtra("result","delGroupSuccess");
        setResult(android.app.Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public final void clearInput() {
        if(isonwner){
            ToastUtil.showToast(this, "解散群组成功", Toast.LENGTH_SHORT);
        }else {
            ToastUtil.showToast(this, "退出群组成功", Toast.LENGTH_SHORT);
        }
        Intent intent = new Intent();
        intent.putExtra("result","delGroupSuccess");
        setResult(android.app.Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    public final void showSuccess(String message) {
        if(isFinishing())
            return;

        ToastUtil.showToast(this, message, Toast.LENGTH_SHORT);
        bindViews();
    }

    @Override
    public final void showFailure(String error) {
        if(isFinishing())
            return;
        ToastUtil.showToast(this, error, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showHint(String hint) {
        if(isFinishing())
            return;
        ToastUtil.showToast(this, hint, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showEmpty() {
        if(isFinishing())
            return;
        ToastUtil.showToast(GroupOperationActivity.this, "修改备注成功", Toast.LENGTH_SHORT);
        tvNickname.setText(nickName);
        tvNickname.setTextColor(ContextCompat.getColor(GroupOperationActivity.this, R.color.colorPrimary));
        if(isonwner){
            ownerMember.setNickname(nickName);
        }else {
            String phone = loginUser.getPhone();
            for(GroupMember member:group.getMembers()){
                if(member.getPhone().equals(phone)){
                    member.setNickname(nickName);
                }
            }
        }
    }

    @Override
    public final void showGroup(Group group) {
        if(isFinishing())
            return;
        loadingView.setProgressVisible(false);
        if (group != null) {
            scrollView.setVisibility(View.VISIBLE);
            this.group = group;
            SharedPreferences mSharedPreference = getSharedPreferences(PREFS_NAME,
                    MODE_PRIVATE);
            // Both lists hold ids each followed by a comma, such as "5,12,".
            String ids = mSharedPreference.getString(KEY_MESSAGE_TOP, "");
            String idDisturb = mSharedPreference.getString(KEY_DO_NOT_DISTURB, "");
            // The listeners are detached while the switches are restored, so restoring them here
            // does not write the preference lists.
            switchTop.setOnCheckedChangeListener(null);
            switchDisturb.setOnCheckedChangeListener(null);
            switchTop.setChecked(false);
            switchDisturb.setChecked(false);
            if (!TextUtils.isEmpty(idDisturb)) {
                String[] strings = idDisturb.split(",");
                for (String id : strings) {
                    // Matching compares whole split entries with the id as a string, so id 12
                    // matches "12" but not "123".
                    if (id.equals(this.group.getGroupInfo().getId() + "")) {
                        switchDisturb.setChecked(true);
                    }
                }
            }
            if (!TextUtils.isEmpty(ids)) {
                String[] strings = ids.split(",");
                for (String id : strings) {
                    if (id.equals(this.group.getGroupInfo().getId() + "")) {
                        switchTop.setChecked(true);
                    }
                }
            }
            switchTop.setOnCheckedChangeListener(this);
            switchDisturb.setOnCheckedChangeListener(this);
            // An empty logo falls back to the bundled group icon.
            if (!TextUtils.isEmpty(group.getGroupInfo().getLogo())) {
                ImageLoader.loadGroupImage(group.getGroupInfo().getLogo(), ivLogo);
            } else {
                ImageLoader.showResourceImage(R.drawable.ic_contact_group, ivLogo);
            }

            // With a null member list, the counts, roles and grid are left unfilled.
            if (this.group.getMembers() != null) {
                // The loaded group is written to the local group store before the UI uses it.
                DaoProvider.getUserGroupDao().updateGroupInfo(group);
                String memberCount = this.group.getMembers().size() + "人  ";
                String groupName = this.group.getGroupInfo().getName();
                memberCountText.setText(memberCount);
                groupNameText.setText(this.group.getGroupInfo().getName().trim());
                spinnerText.setText(groupName.trim());
                if (this.group.getMembers().size() > 0) {
                    // Ownership shows dismiss, transfer and the loseLayout row and hides quit;
                    // anyone else sees only quit.
                    if (this.group.getLordId() == loginUser.getId()) {
                        isonwner = true;
                        dismissLayout.setVisibility(View.VISIBLE);
                        transferLayout.setVisibility(View.VISIBLE);
                        loseLayout.setVisibility(View.VISIBLE);
                        quitLayout.setVisibility(View.GONE);
                    } else {
                        isonwner = false;
                        dismissLayout.setVisibility(View.GONE);
                        transferLayout.setVisibility(View.GONE);
                        loseLayout.setVisibility(View.GONE);
                        quitLayout.setVisibility(View.VISIBLE);
                    }
                    String qunType = "";
                    // Runs after the role rows are set, so types 2, 3 and 4 hide both quit and
                    // dismiss whatever the role. A type outside 0 to 4 leaves the label empty.
                    switch (type) {
                        case 0:
                            qunType = "一般群组";
                            break;
                        case 1:
                            qunType = "企业群";
                            break;
                        case 2:
                            qunType = "企业全员群";
                            quitLayout.setVisibility(View.GONE);
                            dismissLayout.setVisibility(View.GONE);
                            break;
                        case 3:
                            qunType = "部门群";
                            quitLayout.setVisibility(View.GONE);
                            dismissLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            qunType = "客户服务群";
                            quitLayout.setVisibility(View.GONE);
                            dismissLayout.setVisibility(View.GONE);
                            break;
                    }
                    tvGroupType.setText(qunType);
                    groupTypeText1.setText(qunType);
                    // The owner is matched by member id against lordId, while the user's own row
                    // is matched by phone number.
                    for (int i = 0; i < this.group.getMembers().size(); i++) {
                        if (this.group.getMembers().get(i).getId() == this.group.getLordId()) {
                            ownerMember = this.group.getMembers().get(i);
                        }
                        if (this.group.getMembers().get(i).getPhone().equals(loginUser.getPhone())) {
                            nickName = this.group.getMembers().get(i).getNickname();
                            tvNickname.setText(nickName);
                        }
                    }
                    // 群主排在第一位
                    if (ownerMember != null) {
                        // Removing and reinserting puts the owner at index 0, which is the first
                        // grid cell and the first entry passed on to other screens.
                        this.group.getMembers().remove(ownerMember);
                        this.group.getMembers().add(0, ownerMember);
                    }

                    refreshMemberGrid();
                }
            }
        }
    }

    /**
     * Re-reads both preference lists and checks a switch when the current group's id is listed.
     * Unlike showGroup it leaves the listeners attached while setting the switches.
     */
    private void updateSwitchState() {
        SharedPreferences mSharedPreference = getSharedPreferences(PREFS_NAME,
                MODE_PRIVATE);
        String ids = mSharedPreference.getString(KEY_MESSAGE_TOP, "");
        String idDisturb = mSharedPreference.getString(KEY_DO_NOT_DISTURB, "");
        switchTop.setChecked(false);
        switchTop.setChecked(false);
        if (!TextUtils.isEmpty(idDisturb)) {
            String[] strings = idDisturb.split(",");
            for (String id : strings) {
                if (id.equals(this.group.getGroupInfo().getId() + "")) {
                    switchDisturb.setChecked(true);
                }
            }
        }
        if (!TextUtils.isEmpty(ids)) {
            String[] strings = ids.split(",");
            for (String id : strings) {
                if (id.equals(this.group.getGroupInfo().getId() + "")) {
                    switchTop.setChecked(true);
                }
            }
        }
    }

    /**
     * The same key picks the message and, on confirm, the action. "dismiss" sends the group id to
     * showGroupOperate, and "quit" asks removeMember to remove the login user's uid. Cancel only
     * closes the dialog.
     */
    private void showConfirmDialog(final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String confirmMessage = null;
        switch (type) {
            case "dismiss":
                confirmMessage = "确定解散该群吗？";
                break;
            case "quit":
                confirmMessage = "确定删除并退出吗？";
                break;
        }
        builder.setTitle(R.string.alert)
                .setMessage(confirmMessage)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (type) {
                            case "dismiss":
                                presenter.showGroupOperate(group.getGroupInfo().getId());
                                break;
                            case "quit":
                                presenter.removeMember(group.getGroupInfo().getId(), loginUser.getUid(), "mGroupOperateView");
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public final void showMessage(String msg) {
        if (isFinishing())
            return;
        ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public final void showWarning(String message) {
        if(isFinishing())
            return;

        loadingView.setProgressVisible(false);
        if(group == null) {
            loadingView.setMessage(message);
        } else {
            loadingView.hide();
        }
    }

    private void showLoadError(String message) {
        if(group == null) {
            loadingView.setMessage(message);
        } else {
            loadingView.hide();
        }
    }

    @Override
    public final void showNotice(String notice) {
        ToastUtil.showToast(this, notice, Toast.LENGTH_SHORT);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if(isFinishing())
            return;

        if (loading) {
            if (null == progressDialog) {
                progressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.waiting));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            } else {
                progressDialog.show();
            }
        } else {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!main) {
            setTitle("群设置");
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    GroupMemberFragment groupMemberFragment = (GroupMemberFragment) fragment;
                    if (groupMemberFragment != null) {
                        MenuItem menuItem = groupMemberFragment.menu.getItem(0);
                        menuItem.setVisible(false);
                    }
                }
            }
            closeOptionsMenu();
            getSupportFragmentManager().popBackStack();
            infoLayout.setVisibility(View.VISIBLE);
            contentFrame.setVisibility(View.GONE);
            main = true;
        } else {
            if (resultIntent == null) {
                resultIntent = new Intent();
            }
            resultIntent.putExtra("data", group);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window is not left attached to a
        // destroyed activity; the presenter is released afterwards and nulled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        if(presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; cancelled child screens change nothing.
        if (resultCode == RESULT_OK) {
            Intent intent;
            switch (requestCode) {
                case REQUEST_EDIT_GROUP_NAME:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        // Sends a new Group that carries the current id and description with the
                        // edited name; the presenter applies the update.
                        Group groupInfo = new Group();
                        groupInfo.setId(this.group.getGroupInfo().getId());
                        groupInfo.setDesc(this.group.getDesc());
                        groupInfo.setName(extras.getString("data"));
                        presenter.updateGroupInfo2(groupInfo);
                    }
                    break;
                case REQUEST_EDIT_NICKNAME:
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        nickName = extras.getString("data");
                        // A null or empty nickname is dropped and no request is sent.
                        if (nickName != null && !nickName.equals("")) {
                            presenter.updateMemberRemark(this.group.getGroupInfo().getId(), nickName, "mGroupOperateView", 0L);
                        }
                    }
                    break;
                case REQUEST_TRANSFER:
                    // Any OK result from the transfer screen reloads the group, so showGroup
                    // recomputes ownership and the visible rows.
                    loadGroup();
                    break;

                default:
                    // Handles REQUEST_ADD_MEMBER and any other code. "delGroupSuccess" is passed
                    // up to this screen's caller, and "success", "modNickname" or "delMember"
                    // reload the group.
                    if (data != null) {
                        String result = data.getExtras().getString("result");
                        if ("delGroupSuccess".equals(result)) {
                            // 返回初始页
                            intent = new Intent();
                            intent.putExtra("result","delGroupSuccess");
                            setResult(android.app.Activity.RESULT_OK,intent);
                            finish();
                        } else if ("success".equals(result) || "modNickname".equals(result) || "delMember".equals(result)) {
                            bindViews();
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_nickname:
                startActivityForResult(EditGroupInfoActivity.newIntent(GroupOperationActivity.this, nickName, "群备注"), REQUEST_EDIT_NICKNAME);
                break;
            case R.id.ll_clear_message:
                // The conversation id is the second extra of the launching intent. With
                // createIfNotExists false the chat SDK returns null when no local conversation
                // exists, and the toast is shown either way. The result goes back on the next back
                // press.
                resultIntent = new Intent();
                resultIntent.putExtra("result","clearMessage");
                String conversationId = getIntent().getStringExtra(EXTRA_EM_GROUP_ID);
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(conversationId, EMConversation.EMConversationType.GroupChat, false);
                if(conversation != null){
                    conversation.clearAllMessages();
                }
                ToastUtil.showToast(GroupOperationActivity.this, "清除消息成功", Toast.LENGTH_SHORT);
                break;
            case R.id.tv_quit:
                showConfirmDialog("quit");
                break;
            case R.id.ll_member_count:
                // The fragment gets the members, ownership, owner, group info, login user and
                // type; it replaces the content frame, and main turns false so back closes it.
                bundle = new Bundle();
                if (group.getMembers() != null) {
                    bundle.putParcelableArrayList("member", group.getMembers());
                }
                bundle.putBoolean("isAdmin", isonwner);
                bundle.putParcelable("groupManager", ownerMember);
                if (group.getGroupInfo() != null) {
                    bundle.putParcelable("mGroupInfo", group.getGroupInfo());
                }
                if (loginUser != null) {
                    bundle.putParcelable("loginUser", loginUser);
                }
                bundle.putInt("type", type);
                bundle.putBoolean("isChangeOwner", false);


                GroupMemberFragment groupMemberFragment = new GroupMemberFragment();
                groupMemberFragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.v_content, groupMemberFragment);
                transaction.commit();
                main = false;
                infoLayout.setVisibility(View.GONE);
                contentFrame.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_group_name:
                // Only the owner opens the name editor; for others a tap does nothing.
                if (isonwner) {
                    startActivityForResult(EditGroupInfoActivity.newIntent(GroupOperationActivity.this,
                            this.group.getGroupInfo().getName(), "群名称"), REQUEST_EDIT_GROUP_NAME);
                }
                break;
            case R.id.ll_transfer:
                // The picker gets the group id and type; its OK result reloads the group.
                startActivityForResult(com.valtefen.xsoft.x6.features.crm.ui.fragment.GroupPickerActivity.newIntent(this,
                        group.getGroupInfo().getId(), type), REQUEST_TRANSFER);
                break;
            case R.id.ll_dismiss:
                showConfirmDialog("dismiss");
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.iv_top:
                if (group != null) {
                    SharedPreferences mSharedPreference = getSharedPreferences(PREFS_NAME,
                            MODE_PRIVATE);
                    String ids = mSharedPreference.getString(KEY_MESSAGE_TOP, "");
                    if (TextUtils.isEmpty(ids) || checked) {
                        ids += this.group.getGroupInfo().getId() + ",";
                        mSharedPreference.edit().putString(KEY_MESSAGE_TOP, ids).apply();
                    } else {
                        String[] strings = ids.split(",");
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String id : strings) {
                            if (!id.equals(this.group.getGroupInfo().getId() + "")) {
                                stringBuilder.append(id).append(",");
                            }
                        }
                        mSharedPreference.edit().putString(KEY_MESSAGE_TOP, stringBuilder.toString()).apply();
                    }
                }
                break;
            case R.id.iv_disturb:
                updateDoNotDisturb(checked);
                break;
            default:
                break;
        }
    }

    /**
     * 置顶会话
     * @param isMessageTop 是否置顶
     */
    private void updateMessageTop(boolean isMessageTop) {
        if (this.group != null) {
            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String ids = sharedPreferences.getString(KEY_MESSAGE_TOP, "");
            if (TextUtils.isEmpty(ids) || isMessageTop) {
                ids += this.group.getGroupInfo().getId() + ",";
                sharedPreferences.edit().putString(KEY_MESSAGE_TOP, ids).apply();
            } else {
                String[] strings = ids.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (String id : strings) {
                    if (!id.equals(this.group.getGroupInfo().getId() + "")) {
                        stringBuilder.append(id).append(",");
                    }
                }
                sharedPreferences.edit().putString(KEY_MESSAGE_TOP, stringBuilder.toString()).apply();
            }
        }
    }

    /**
     * 消息免打扰
     * @param isDoNotDisturb 是否免打扰
     */
    private void updateDoNotDisturb(boolean isDoNotDisturb) {
        if (this.group != null) {
            SharedPreferences sharedPreferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
            String ids = sharedPreferences.getString(KEY_DO_NOT_DISTURB, "");
            if (TextUtils.isEmpty(ids) || isDoNotDisturb) {
                ids += this.group.getGroupInfo().getId() + ",";
                sharedPreferences.edit().putString(KEY_DO_NOT_DISTURB, ids).apply();
            } else {
                String[] strings = ids.split(",");
                StringBuilder stringBuilder = new StringBuilder();
                for (String id : strings) {
                    if (!id.equals(this.group.getGroupInfo().getId() + "")) {
                        stringBuilder.append(id).append(",");
                    }
                }
                sharedPreferences.edit().putString(KEY_DO_NOT_DISTURB, stringBuilder.toString()).apply();
            }
        }
    }
}
