/*
 * Shows the CRM home menu as a three-column grid with pull-to-refresh and opens the screen that
 * matches a tapped entry. CrmItemsPresenter is created in onCreate and reports back through the
 * CrmItemsView callbacks: showCrmItems, showError and onLoadingChanged. The pull gesture, the
 * first load and a business change all go through presenter.loadPermissions. The root view is
 * inflated once and reused when the fragment's view is recreated. GridSpanSizeLookup reads the
 * adapter and layoutManager fields directly. onDestroy releases the presenter and unregisters the
 * business listener added on first view creation.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.BusinessChangeListener;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.features.crm.adapter.CrmHomeAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmItemsPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmItemsView;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ConstantConditions")
public final class CrmListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, CrmItemsView, BaseRecyclerAdapter.OnItemClickListener {

    private CrmItemsPresenter presenter;
    private LoadingView loadingView;
    private RecyclerView recyclerView;
    private AppSwipeRefreshLayout refreshLayout;
    /**
     * Package-visible because GridSpanSizeLookup reads adapter and layoutManager on every span
     * query.
     */
    CrmHomeAdapter adapter;
    GridLayoutManager layoutManager;

    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CrmItemsPresenter(getContext(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The first call inflates the view, wires it, registers the listener and starts loading.
        // Later calls return the cached view after detaching it from its old parent, because a
        // View that still has a parent cannot be added to another one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_crm, container, false);
            initViews();
            reloadData();

        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Position 0 may hold the ad banner. findViewHolderForAdapterPosition returns null if that
        // row is not laid out, and instanceof is false for null, so nothing happens in that case.
        RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (itemViewHolder instanceof CrmHomeAdapter.AdsViewHolder) {
            CrmHomeAdapter.AdsViewHolder adsViewHolder = (CrmHomeAdapter.AdsViewHolder) itemViewHolder;
            adsViewHolder.startAutoScroll();
            if (adsViewHolder.viewPager != null) {
                // The modulo maps the pager's running page onto an image index. For example, page
                // 7 with 3 images applies the palette for image 1.
                adsViewHolder.applyPaletteForPage(adsViewHolder.viewPager.getCurrentItem()
                        % adsViewHolder.adsAdapter.adImageIds.length);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RecyclerView.ViewHolder itemViewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (itemViewHolder instanceof CrmHomeAdapter.AdsViewHolder) {
            CrmHomeAdapter.AdsViewHolder adsViewHolder = (CrmHomeAdapter.AdsViewHolder) itemViewHolder;
            adsViewHolder.stopAutoScroll();
        }

        // Restores the primary dark status bar colour when leaving the screen, only on API levels
        // above 21.
        if (Build.VERSION.SDK_INT > 21) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark));
        }
    }

    private void initViews() {
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView.addItemDecoration(new GridDividerDecoration(getContext()));
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);

        // Creates an empty adapter before the span lookup is installed, so adapter is non-null
        // whenever GridSpanSizeLookup queries it.
        setItems(null);
        layoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
    }

    /**
     * The first call creates the adapter and registers this fragment for clicks. Later calls
     * replace the contents, so the same adapter and listener stay attached.
     */
    private void setItems(List<CrmItem> items) {
        if (adapter == null) {
            adapter = new CrmHomeAdapter(getContext(), items);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(items);
        }
    }

    /**
     * Reloads the menu when the user's business changes; oldBusinessId is not used.
     */
    private BusinessChangeListener dataListener = new BusinessChangeListener() {
        @Override
        public void onBusinessChanged(long oldBusinessId) {
            presenter.loadPermissions();
        }
    };

    /**
     * Runs only when the root view is first built, so the listener is registered once per fragment
     * instance.
     */
    private void reloadData() {
        UserPreferences.instance.addBusinessChangeListener(dataListener);
        onRefresh();
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // Dispatch rules: an Activity class is started directly with the item as the "data" extra.
        // A BaseFragment subclass is hosted in NoActionBarFragmentActivity without arguments. Any
        // other class does nothing. With no class, a non-null path opens a web page titled with
        // the item name. With neither, nothing happens.
        CrmItem crmItem = adapter.getItem(position);
        if (crmItem != null) {
            Class<?> fragment = crmItem.getClazz();
            if (fragment != null) {
                if (Activity.class.isAssignableFrom(fragment)) {
                    Intent intent = new Intent(getContext(), fragment);
                    intent.putExtra("data", crmItem);
                    startActivity(intent);

                } else if (BaseFragment.class.isAssignableFrom(fragment)) {
                    startActivity(NoActionBarFragmentActivity.createIntent(getContext(), fragment));
                }
            } else if (crmItem.getPath() != null) {
                startActivity(CustomerWebFragment.pageIntent(getContext(),
                        crmItem.getName(), crmItem.getPath()));
            }
        }
    }

    @Override
    public void showCrmItems(ArrayList<CrmItem> list) {
        // getContext is null once the fragment is detached, so late results are dropped instead of
        // touching views.
        if (getContext() != null) {
            setItems((List<CrmItem>) list);
        }
    }

    @Override
    public void showError(String error) {
        if (getContext() != null) {
            // When items are already shown, the error is only a toast and the list stays visible.
            // With an empty list, the loading view shows the failure icon and message instead.
            if (adapter != null && !adapter.isEmpty()) {
                ToastUtil.showToast(getContext(), error, Toast.LENGTH_SHORT);

            } else {
                loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, error);
            }
        }
    }

    @Override
    public void onLoadingChanged(boolean active) {
        if (getContext() != null) {
            // During a pull-to-refresh, the refresh spinner is the indicator, so the central
            // loading view is hidden. Otherwise its progress follows active. When loading ends,
            // the refresh spinner is stopped in either case.
            if (refreshLayout.isRefreshing()) {
                loadingView.setVisibility(View.GONE);

            } else {
                loadingView.setProgressVisible(active);
            }
            if (!active) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        // This is the same entry point used by the first load and by business changes.
        presenter.loadPermissions();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the presenter after release means a second destroy does not release it twice.
        // The listener is removed even if the view was never created.
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        UserPreferences.instance.removeBusinessChangeListener(dataListener);
    }
}
