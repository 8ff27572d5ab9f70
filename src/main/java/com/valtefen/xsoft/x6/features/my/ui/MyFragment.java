/*
 * Shows the signed-in user and the locally stored businesses, and opens the profile,
 * switch-business, personal-feed and settings screens. On every resume the user and the business
 * list are read from the DAOs. A pull-to-refresh asks the presenter to reload; when its loading
 * flag turns off, the list is read back from the local store again. The presenter is created in
 * onCreate and released in onDestroy, and the binding is kept across view re-creation.
 */
package com.valtefen.xsoft.x6.features.my.ui;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.MyFragmentBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PersonalDynamicActivity;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.my.presenter.BusinessPresenter;
import com.valtefen.xsoft.x6.features.my.ui.account.SwitchBusinessFragment;
import com.valtefen.xsoft.x6.features.my.ui.activity.EditMyInfoActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.SettingsActivity;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.fragment.BaseFragment;

import java.util.List;

/**
 * 我的：头像、名字、所在的公司，以及我的动态、设置等入口
 */
public class MyFragment extends BaseFragment implements ViewClickListener,
        SwipeRefreshLayout.OnRefreshListener, BusinessPresenter.BusinessView {

    /**
     * Created on the first onCreateView and reused afterwards; null before that.
     */
    private MyFragmentBinding binding;

    private BusinessPresenter presenter;

    /**
     * Last user read by showUser; null when none is stored, which onClick checks before opening
     * the feed.
     */
    private User user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is passed as the presenter's view, so its callbacks come back to
        // showBusinesses, clearView and onLoadingChanged.
        presenter = new BusinessPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding outlives view re-creation, so the listeners are bound once per instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false);
            binding.setListener(this);
            binding.toolbar.setTitle(R.string.title_my);
            binding.refreshLayout.setOnRefreshListener(this);
        }

        return binding.getRoot();
    }

    /**
     * Runs on every resume, so edits made in the screens opened from here show on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        showUser();
        showBusinesses();
    }

    private void showUser() {
        user = DaoProvider.getUserDao().loadCurrentUser();
        // With no stored user, the header keeps whatever it showed before.
        if (user == null) {
            return;
        }
        binding.username.setText(user.getNameOrNickname());
        // Any gender other than the exact string 女, including null, gets the male icon.
        binding.genderIcon.setImageResource("女".equals(user.getGender()) ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);
    }

    @Override
    public void onRefresh() {
        // Only starts the load; the spinner and the redrawn list come later through
        // onLoadingChanged.
        presenter.loadBusinesses();
    }

    /**
     * Shows the stored businesses: their count, the current one's name and one short name per
     * business in the grid.
     */
    @Override
    public final void showBusinesses() {
        // Presenter callbacks can arrive after the fragment is detached; getString and creating a
        // TextView need a context, so nothing is drawn then.
        if (getContext() == null) {
            return;
        }

        List<Business> businesses = DaoProvider.getBusinessDao().loadAll();
        // The current business id is kept in preferences, apart from the list; if no business has
        // that id, the name stays empty.
        long businessId = UserPreferences.instance.getLong("businessId");

        binding.businessCount.setText(getString(R.string.format_business_count, businesses.size()));
        // Cleared first so a stale name does not stay when the id no longer matches any business.
        binding.businessName.setText(null);
        // The grid is rebuilt from scratch on each call, so repeated calls never duplicate
        // entries.
        binding.businessGrid.removeAllViews();
        for (Business business : businesses) {
            if (business.getId() == businessId) {
                binding.businessName.setText(business.getName());
            }
            TextView nameView = new TextView(getContext());
            // Falls back to the full name only when the short name is null; an empty short name is
            // still used.
            nameView.setText(business.getShortName() != null ? business.getShortName() : business.getName());
            binding.businessGrid.addView(nameView);
        }
    }

    @Override
    public final void clearView() {
        if (getContext() == null) {
            return;
        }
        binding.businessCount.setText(null);
        binding.businessName.setText(null);
        binding.businessGrid.removeAllViews();
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (getContext() == null) {
            return;
        }
        binding.refreshLayout.setRefreshing(isLoading);
        // The presenter stores the refreshed list; once loading ends it is read back from there.
        if (!isLoading) {
            showBusinesses();
        }
    }

    @Override
    public void onClick(View v) {
        // Each view is matched by identity against the binding's views; clicks on any other view
        // do nothing.
        if (v == binding.header) {
            // 个人资料
            startActivity(new Intent(getContext(), EditMyInfoActivity.class));
        } else if (v == binding.clickableRow) {
            // 切换企业
            startActivity(CommonFragmentActivity.createIntent(getContext(), SwitchBusinessFragment.class));
        } else if (v == binding.myItemDynamic.getRoot()) {
            // 我的动态
            if (user != null) {
                startActivity(PersonalDynamicActivity.createIntent(getContext(), user.getNameOrNickname(), user.getUid()));
            }
        } else if (v == binding.myItemSetting.getRoot()) {
            // 设置
            startActivity(new Intent(getContext(), SettingsActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        // The field is nulled after release, so a later onDestroy cannot release it twice.
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        super.onDestroy();
    }
}
