package com.valtefen.xsoft.x6.features.contacts.ui.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.GroupMember;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupActionListener;
import com.valtefen.xsoft.x6.features.contacts.presenter.GroupPresenter;
import com.valtefen.xsoft.x6.features.contacts.ui.view.GroupManageView;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.AppBaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One member of a group, opened from the member list with the extras groupMember, isAdmin and
 * groupId. The member's group nickname can be changed, and an admin can remove the member. The
 * result tells the list what changed: "modNickname" (with nickname) or "delMember".
 */
public class GroupMemberActivity extends AppBaseActivity implements GroupManageView.GroupEditView,
        View.OnClickListener {
    private static final int REQUEST_EDIT_NICKNAME = 1;
    /**
     * The tag GroupPresenter routes this screen's results by.
     */
    private static final String VIEW_TAG = "mGroupMemberActivityView";

    private GroupMember member;
    private long groupId;
    private String nickname;
    private TextView nicknameText;
    private ProgressDialog progressDialog;
    private GroupActionListener presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);
        setContentView(R.layout.activity_group_member);
        setTitle("群成员");
        Intent intent = getIntent();
        member = intent.getParcelableExtra("groupMember");
        groupId = intent.getLongExtra("groupId", -1);
        boolean isAdmin = intent.getBooleanExtra("isAdmin", false);
        presenter = new GroupPresenter(this);

        SimpleDraweeView avatar = (SimpleDraweeView) findViewById(R.id.iv_member);
        TextView nameText = (TextView) findViewById(R.id.tv_name);
        TextView phoneText = (TextView) findViewById(R.id.tv_phone);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        View deleteButton = findViewById(R.id.btn_delete_member);

        ImageLoader.loadAvatarImage(member.getLogo(), member.getGender(), avatar);
        nameText.setText(TextUtils.isEmpty(member.getName()) ? member.getPhone() : member.getName());
        phoneText.setText(member.getPhone());
        nickname = member.getNickname();
        nicknameText.setText(nickname);
        findViewById(R.id.ll_nickname).setOnClickListener(this);

        // Only an admin removes members, and never himself.
        User loginUser = DaoProvider.getUserDao().loadCurrentUser();
        boolean self = loginUser != null && loginUser.getUid() == member.getUid();
        deleteButton.setVisibility(isAdmin && !self ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_nickname:
                startActivityForResult(EditGroupInfoActivity.newIntent(this, nickname, "群备注"), REQUEST_EDIT_NICKNAME);
                break;
            case R.id.btn_delete_member:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.alert)
                        .setMessage("确定删除" + member.getName() + "吗？")
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                presenter.removeMember(groupId, member.getId(), VIEW_TAG);
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_NICKNAME && resultCode == RESULT_OK && data != null) {
            nickname = data.getStringExtra("data");
            presenter.updateMemberRemark(groupId, nickname, VIEW_TAG, member.getId());
        }
    }

    /**
     * The nickname was not changed.
     */
    @Override
    public void showMessage(String message) {
        if (!isFinishing()) {
            showToast(message, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The member was not removed.
     */
    @Override
    public void showError(String errorMsg) {
        if (!isFinishing()) {
            showToast(errorMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The nickname was changed; the list learns it when this screen closes.
     */
    @Override
    public void clearInput() {
        if (!isFinishing()) {
            member.setNickname(nickname);
            nicknameText.setText(nickname);
            Intent intent = new Intent();
            intent.putExtra("result", "modNickname");
            intent.putExtra("isModNickname", true);
            intent.putExtra("nickname", nickname);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * The member was removed.
     */
    @Override
    public void hideLoading() {
        if (!isFinishing()) {
            showToast("删除该成员成功", Toast.LENGTH_SHORT);
            Intent intent = new Intent();
            intent.putExtra("result", "delMember");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (isFinishing()) {
            return;
        }
        if (loading) {
            if (progressDialog == null) {
                progressDialog = ProgressDialog.show(this, null, getString(R.string.waiting));
            } else {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }
}
