/*
 * Shows a paged, pull-to-refresh list of field-work records. The fragment owns a
 * FieldworkRecordsPresenter. It asks for page 0 on refresh and for the next page when the list
 * scrolls to its end. Results come back through the FieldworkRecordView callbacks, which feed
 * updateList. pageIndex is the shared paging state: refresh resets it, load-more increments it
 * before requesting, and an error steps it back by one.
 */
package com.valtefen.xsoft.x6.features.checkin.ui.attendance;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.FieldworkRecord;
import com.valtefen.xsoft.x6.features.checkin.adapter.FieldworkRecordAdapter;
import com.valtefen.xsoft.x6.features.checkin.presenter.FieldworkRecordsPresenter;
import com.valtefen.xsoft.x6.features.checkin.ui.view.FieldworkRecordView;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.LoadingView;

public class FieldworkRecordsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, FieldworkRecordView {
    private View rootView;
    private RecyclerView recyclerView;
    private AppSwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private FieldworkRecordAdapter adapter;
    FieldworkRecordsPresenter presenter;
    private Bundle savedState;
    /**
     * Page most recently requested. At 0 a result replaces the list; above 0 a result is appended.
     */
    int pageIndex;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the record saved under "data" can be checked when the views are first built.
        savedState = savedInstanceState;
        presenter = new FieldworkRecordsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is reused after the first inflation, so views are set up and data is loaded
        // only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_fieldwork_records, container, false);
            initViews();
            loadInitialData();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle((CharSequence) getString(R.string.title_fieldwork_records));
        ((BaseActivity) getActivity()).setDisplayHomeAsUpEnabled(true);
    }

    private void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incrementing before the request makes pageIndex the page in flight. showError
                // steps it back if that page fails.
                pageIndex++;
                presenter.loadRecords(pageIndex);
            }
        });
    }

    private void loadInitialData() {
        // Without saved state, the adapter is created and page 0 is requested. With saved state, a
        // refresh happens only if no record was stored under "data".
        if (savedState == null) {
            updateList(null);
            onRefresh();
        } else {
            FieldworkRecord record = savedState.getParcelable("data");
            updateList(record);
            if (record == null) {
                onRefresh();
            }
        }
    }

    private void showStatus(@DrawableRes int tipIcon, String tipContent) {
        // The tip shows only when the list has nothing in it. Once items exist, the loading view
        // is hidden and the list stays visible.
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(tipIcon, tipContent);
            return;
        }
        loadingView.hide();
    }

    /**
     * The first call only creates and attaches the adapter and ignores result. Later calls replace
     * the items when pageIndex is 0 or append them when it is higher, skipping a null result.
     * Every later call then refreshes the status, which shows the empty-data tip if the adapter is
     * still empty.
     */
    private void updateList(FieldworkRecord result) {
        if (adapter == null) {
            adapter = new FieldworkRecordAdapter(getContext());
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 0) {
                if (result != null) {
                    adapter.record = result;
                    adapter.replaceAll(result.getRecordList());
                }
            } else if (result != null) {
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
                adapter.addAll(result.getRecordList());
            }
            showStatus(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 0;
        presenter.loadRecords(pageIndex);
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        // While loading, the centred progress shows only when neither the swipe refresh nor the
        // adapter's own loading state is active, so a single spinner is visible.
        if (loading) {
            loadingView.setVisibility(View.GONE);
            if (refreshLayout.isRefreshing() || adapter.loading) {
                loadingView.setProgressVisible(false);
            } else {
                loadingView.setProgressVisible(true);
            }
        } else {
            // The adapter already exists here, because updateList creates it before the first
            // request is made. Ending a load turns off the swipe refresh, the centred progress and
            // the adapter's load-more state together.
            refreshLayout.setRefreshing(false);
            loadingView.setProgressVisible(false);
            adapter.setLoading(false);
        }
    }

    @Override
    public final void showFieldworkRecord(FieldworkRecord record) {
        updateList(record);
    }

    @Override
    public final void showError(String s) {
        // A failed page 0 stays at 0. A failed later page steps back, so the next load-more asks
        // for it again: if page 3 fails, pageIndex becomes 2 and the next scroll requests 3.
        if (pageIndex > 0) {
            pageIndex--;
        }
        showStatus(R.drawable.ic_loading_data_failed, s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here makes the presenter drop its reference to this fragment.
        if (presenter != null) {
            presenter.release();
        }
    }
}
