/*
 * Shows another user's detail, driven by a presenter. onCreate reads the uid, builds the list with
 * a footer that holds the latest dynamic and the hide-dynamics switch, and starts the load. The
 * presenter answers through showUserDetail, showError, onLoadingChanged, showUpdateResult and
 * showProgress; all of these except showProgress do nothing once the activity is finishing. Each
 * time code sets the switch, its listener is taken off first and put back afterwards, so only a
 * user's tap sends updateUserDetail or removeUser. The avatar and the dynamic text open other
 * screens only after a load has set user.
 */
package com.valtefen.xsoft.x6.features.my.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.ActivityUserDetailBinding;
import com.valtefen.xsoft.x6.binding.ListUserDetailDynamicItemBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.UserDetail;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PersonalDynamicActivity;
import com.valtefen.xsoft.x6.features.my.adapter.UserDetailAdapter;
import com.valtefen.xsoft.x6.features.my.presenter.UserDetailContract;
import com.valtefen.xsoft.x6.features.my.presenter.UserDetailPresenter;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.valtefen.xsoft.x6.features.my.ui.screen.UserDetailScreen;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.BaseActivity;

/**
 * 用户详情：头像、名字、所在的公司，以及最近的动态和“不看TA的动态”开关
 */
public class UserDetailActivity extends BaseActivity implements UserDetailScreen, ViewClickListener,
        CompoundButton.OnCheckedChangeListener {

    private ActivityUserDetailBinding binding;

    /**
     * 列表的底部：最近的动态
     */
    private ListUserDetailDynamicItemBinding footerBinding;

    /**
     * Built with a null detail; showUserDetail later fills it through setUserDetail.
     */
    private UserDetailAdapter adapter;

    /**
     * Set to null in onDestroy after it is released.
     */
    private UserDetailContract presenter;

    /**
     * Created with the activity as its context at construction time; the dialog itself is built on
     * the first show.
     */
    private final WaitingDialog waitingDialog = new WaitingDialog(this);

    /**
     * The user whose detail is shown, taken from the "uid" extra.
     */
    private long uid;

    /**
     * The personal part of the last loaded detail; null until the first load succeeds.
     */
    private User user;

    public static Intent newIntent(Context context, long uid) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("uid", uid);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_detail);
        setSupportActionBar(binding.toolbar);
        // The title shows in actionBarTitle only, not a second time as the action bar's own.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setBackEnabled(true);

        // A missing extra gives uid 0.
        uid = getIntent().getLongExtra("uid", 0);

        binding.setClickCallback(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with attachToRoot false because the adapter places it as a row, not the
        // RecyclerView directly.
        footerBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_user_detail_dynamic_item, binding.recyclerView, false);
        footerBinding.lookSwitch.setOnCheckedChangeListener(this);
        // 最近的动态 opens all of this user's dynamics.
        footerBinding.dynamicContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a load has set user, since the name is needed for the
                // intent.
                if (user != null) {
                    startActivity(PersonalDynamicActivity.createIntent(UserDetailActivity.this, user.getNameOrNickname(), uid));
                }
            }
        });

        // The logged-in user's own detail is read only: no activated row, and dividers between the
        // businesses.
        boolean readOnly = uid == UserPreferences.instance.getLong("login_user_id");
        adapter = new UserDetailAdapter(this, null, readOnly);
        // The footer row reuses this binding, so it is set before the adapter makes any row.
        adapter.footerBinding = footerBinding;
        binding.recyclerView.setAdapter(adapter);

        presenter = new UserDetailPresenter(this);
        // The load starts right away, and every result comes back through the screen callbacks
        // below.
        presenter.loadUserDetail(uid);
    }

    @Override
    public final void showUserDetail(UserDetail detail) {
        // Presenter answers can arrive after the activity has begun finishing; returning early
        // keeps them off a closing screen's views.
        if (isFinishing()) {
            return;
        }

        // If the detail has no personal part, user stays null and the header views keep what they
        // showed before.
        user = detail.getPersonal();
        adapter.setUserDetail(detail);
        adapter.notifyDataSetChanged();

        if (user != null) {
            binding.nameText.setText(user.getNameOrNickname());
            binding.actionBarTitle.setText(user.getNameOrNickname());
            binding.genderIcon.setImageResource("女".equals(user.getGender()) ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
            ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
        }

        // With no dynamic in the detail, the footer keeps its previous text.
        if (detail.getDynamic() != null) {
            footerBinding.dynamicContent.setText(detail.getDynamic().getContent());
        }
        // "do_not_want" is 1 while this user's dynamics are hidden from me. The listener is held
        // back so showing the state sends no request.
        footerBinding.lookSwitch.setOnCheckedChangeListener(null);
        // For example, an isLookDynamic of 1 gives looking false, which leaves the switch checked;
        // 0 or any other value gives looking true.
        footerBinding.setLooking(detail.getIsLookDynamic() != 1);
        // This applies the binding now, while the listener is detached. Otherwise the binding
        // would update the switch on a later frame, after the listener is back, and that would
        // send a request.
        footerBinding.executePendingBindings();
        footerBinding.lookSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void showError(String errorMessage) {
        if (isFinishing()) {
            return;
        }

        binding.loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, errorMessage);
    }

    @Override
    public final void showUpdateResult(boolean success) {
        if (isFinishing()) {
            return;
        }

        // By now the switch already shows the tap. For example, a tap to checked that succeeds
        // sets looking false, so the switch stays checked; if it fails, looking becomes true and
        // the switch goes back to unchecked.
        boolean checked = footerBinding.lookSwitch.isChecked();
        footerBinding.lookSwitch.setOnCheckedChangeListener(null);
        if (success) {
            // The switch is checked while not looking.
            footerBinding.setLooking(!checked);
        } else {
            showToast(getString(R.string.toast_operation_failed), Toast.LENGTH_SHORT);
            footerBinding.setLooking(checked);
        }
        footerBinding.executePendingBindings();
        footerBinding.lookSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (isFinishing()) {
            return;
        }

        if (isLoading) {
            binding.loadingView.setProgressVisible(true);
        } else {
            binding.loadingView.setProgressVisible(false);
            binding.loadingView.hide();
        }
    }

    @Override
    public final void showProgress(boolean show) {
        // Not guarded by isFinishing, so onDestroy can call it to dismiss the dialog.
        waitingDialog.show(show);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 不看TA的动态
        if (isChecked) {
            // Checked means this user's dynamics should be hidden; the answer for either request
            // comes back in showUpdateResult.
            presenter.updateUserDetail(uid);
        } else {
            presenter.removeUser(uid);
        }
    }

    @Override
    public void onClick(View v) {
        // 查看头像
        if (user != null) {
            startActivity(AvatarActivity.createIntent(this, user));
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is released so that it stops calling back into this screen once the
            // screen is gone.
            presenter.release();
        }
        presenter = null;

        // The waiting dialog is dismissed before the activity is destroyed, so it is not left open
        // over a closed screen.
        showProgress(false);
        super.onDestroy();
    }
}
