/*
 * Lets the user choose the business to work in, shown as a swipeable pager of cards under the
 * current user's name and avatar. BusinessPresenter loads the list and reports back through the
 * BusinessChoiceView methods. These fill or refresh BusinessPagerAdapter, show loading and error
 * states, and, on a selection, store the business in UserPreferences and finish the activity.
 * Pull-to-refresh reloads the list, and the pager helpers keep refresh and swipe gestures apart.
 * Presenter callbacks that arrive without a context are ignored, and onDestroy releases the
 * presenter.
 */
package com.valtefen.xsoft.x6.features.my.ui.account;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.SwitchBusinessBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Business;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessPresenter;
import com.valtefen.xsoft.x6.features.login.presenter.BusinessView;
import com.valtefen.xsoft.x6.features.login.ui.contract.BusinessChoiceView;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.activity.BaseActivity;
import com.android.common.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换企业
 *
 */
public class SwitchBusinessFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BusinessChoiceView {

    /**
     * Package-private so PagerTouchListener and PageStateListener can reach the pager and refresh
     * layout.
     */
    SwitchBusinessBinding binding;
    private BusinessView presenter;
    private BusinessPagerAdapter adapter;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).setHomeAsUpEnabled(true);
        // Created in onCreate, before onCreateView, because loadCurrentUser starts the first list
        // load through it.
        presenter = new BusinessPresenter(this);

        setTitle((CharSequence) "公司管理");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding is kept across view recreation, so listeners, the user header and the first
        // load run once per fragment instance.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_switch_business, container, false);
            bindListeners();
            loadCurrentUser();
        }

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void bindListeners() {
        binding.vPager.setPageTransformer(true, new PageTransformer());
        binding.vPager.setPageMargin((int) getResources().getDimension(R.dimen.switch_business_item_margin));
        binding.vPagerContent.setOnTouchListener(new PagerTouchListener(this));
        binding.vPager.addOnPageChangeListener(new PageStateListener(this));
        binding.refreshLayout.setOnRefreshListener(this);
    }

    private void loadCurrentUser() {
        // Fills the header from the stored current user, then starts the first list load.
        User user = DaoProvider.getUserDao().loadCurrentUser();
        binding.tvUsername.setText(user.getNameOrNickname());
        ImageLoader.loadAvatarImage(user.getLogo(), user.getGender(), binding.avatar);

        onRefresh();
    }

    private void showListError(String msg) {
        // With no pages yet, the loading view turns into the error message with an icon; with
        // pages present it is hidden and the old list stays visible.
        if (adapter == null || adapter.getCount() == 0) {
            binding.vLoading.setMessageWithIcon(R.drawable.ic_loading_data_failed, msg);
        } else {
            binding.vLoading.hide();
        }
    }

    private void setBusinesses(ArrayList<Business> data) {
        // The first data creates and attaches the adapter; later loads replace its list in place,
        // which makes the pager rebuild its pages.
        if (adapter == null) {
            adapter = new BusinessPagerAdapter(getChildFragmentManager(), data);
            binding.vPager.setAdapter(adapter);
        } else {
            adapter.replaceBusinesses(data);
        }

        // Keeps every page loaded; with 4 businesses the limit is 4.
        binding.vPager.setOffscreenPageLimit(adapter.getCount());
        // Opens on the stored business id, and an id not in the list lands on page 0. For ids [5,
        // 9, 12] and a stored 9 the pager shows page 1.
        binding.vPager.setCurrentItem(adapter.indexOfBusinessId(UserPreferences.instance.getLong("businessId")));
        binding.btnCheck.setChecked(true);
        binding.tvBusinessCount.setText(getString(R.string.format_business_count, adapter.getCount()));
    }

    @Override
    public void onRefresh() {
        presenter.loadBusinessList();
    }

    @Override
    public final void showBusinesses(ArrayList<Business> data) {
        // Presenter callbacks can arrive after the fragment is detached, when getContext() is
        // null; such results are dropped.
        if (getContext() != null) {
            setBusinesses(data);
        }
    }

    @Override
    public final void showBusinessError(String msg) {
        if (getContext() != null) {
            showListError(msg);
        }
    }

    @Override
    public final void onBusinessSelected(Business business) {
        // The choice is saved even when the fragment is already detached; only the toast and
        // finish need an activity.
        UserPreferences.instance.setBusiness(business);
        if (getContext() != null) {
            ((BaseActivity) getActivity()).showToast("公司切换成功！", Toast.LENGTH_SHORT);
            getActivity().finish();
        }
    }

    @Override
    public final void showName(String name) {
        if (getContext() != null) {
            ((BaseActivity) getActivity()).showToast(name, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void setButtonEnabled(boolean enabled) {
        // true shows a waiting dialog and false dismisses it.
        if (enabled) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCanceledOnTouchOutside(true);
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        if (getContext() != null) {
            if (isLoading) {
                // During a pull-to-refresh the layout's own spinner is showing, so the loading
                // view is hidden rather than showing a second one.
                if (!binding.refreshLayout.isRefreshing()) {
                    binding.vLoading.setProgressVisible(true);
                } else {
                    binding.vLoading.setVisibility(View.GONE); // 已经显示提示
                }
            } else {
                binding.refreshLayout.setRefreshing(false);
                binding.vLoading.setProgressVisible(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        setButtonEnabled(false);
        if (presenter != null) {
            presenter.release();
        }

        presenter = null;
        super.onDestroy();
    }

    private static final class PageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_ALPHA = 0.8f;
        private static final float MIN_SCALE = 0.95f;
        private static final String TAG = "MPageTransformer";

        @Override
        public final void transformPage(View page, float position) {
            // Position 0 is the centred page at full size and opacity; any other offset, on either
            // side, is scaled by its distance.
            if (position < 0) {
                applyScaleAlpha(page, position);
            } else if (position == 0) {
                page.setAlpha(1.f);
                page.setScaleX(1.f);
                page.setScaleY(1.f);
            } else {
                applyScaleAlpha(page, position);
            }
        }

        private static void applyScaleAlpha(View page, float position) {
            // Both values fall linearly from 1 at position 0 to their minimum at |position| = 1.
            // Position -0.5 gives alpha 0.8 + 0.2 × 0.5 = 0.9 and scale 0.95 + 0.05 × 0.5 = 0.975.
            float alpha = MIN_ALPHA + (1 - MIN_ALPHA) * (1 - Math.abs(position));
            page.setAlpha(alpha);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    private final class BusinessPagerAdapter extends FragmentPagerAdapter {
        List<Business> businesses;
        private SparseArray<BusinessItemFragment> fragmentCache;

        public BusinessPagerAdapter(FragmentManager fm, List<Business> businesses) {
            super(fm);

            // Copies the list so replaceBusinesses can clear it without touching the caller's
            // list; null becomes an empty list.
            this.businesses = businesses != null ? new ArrayList<>(businesses) : new ArrayList<>(0);

            this.fragmentCache = new SparseArray<>(getCount());
        }

        private void replaceBusinesses(List<Business> businesses) {
            this.businesses.clear();
            if (businesses != null) {
                this.businesses.addAll(businesses);
            }

            notifyDataSetChanged();
        }

        @Override
        public final int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged drop and rebuild all pages
            // after replaceBusinesses.
            return POSITION_NONE;
        }

        @Override
        public final Fragment getItem(int position) {
            BusinessItemFragment fragment = fragmentCache.get(position);
            Business business = businesses.get(position);

            if (fragment == null) {
                fragment = BusinessItemFragment.newInstance(business);
                // New page fragments receive the shared presenter so they can report a selection.
                fragment.presenter = presenter;
            }

            return fragment;
        }

        private BusinessItemFragment getFragment(int position) {
            BusinessItemFragment fragment = fragmentCache.get(position);
            Business business = businesses.get(position);

            if (fragment == null) {
                fragment = BusinessItemFragment.newInstance(business);
                fragment.presenter = presenter;
            }

            return fragment;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            // The fragment manager may return a fragment already created for this position, so its
            // business is reset from the current list each time.
            BusinessItemFragment fragment = (BusinessItemFragment) super.instantiateItem(container, position);
            fragment.business = businesses.get(position);

            return fragment;
        }

        private BusinessItemFragment instantiateFragment(ViewGroup container, int position) {
            BusinessItemFragment fragment = (BusinessItemFragment) super.instantiateItem(container, position);
            fragment.business = businesses.get(position);

            return fragment;
        }

        @Override
        public final int getCount() {
            return businesses.size();
        }

        /**
         * Linear search by id; returns 0 when nothing matches or the list is empty.
         */
        private int indexOfBusinessId(long businessId) {
            int count = getCount();
            for (int index = 0; index < count; index++) {
                if (businesses.get(index).getId() == businessId) {
                    return index;
                }
            }

            return 0;
        }
    }
}
