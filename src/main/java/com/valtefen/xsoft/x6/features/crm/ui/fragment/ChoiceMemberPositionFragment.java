/*
 * A generic single-choice list screen. onCreateView inflates the layout once, wires the
 * RecyclerView, swipe refresh and loading view, and then fills the list either from saved state or
 * by asking for a refresh. Subclasses supply the adapter through createAdapter and the loading
 * through onRefresh; both are empty here. The adapter's selectedPosition is the shared selection
 * state: onItemClick toggles it, onSaveInstanceState stores it, and loadData restores it. The
 * bound menu item is enabled only while that index is zero or more. bindMenuItem must run after
 * the adapter exists, and it must run before the first click.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.features.crm.adapter.SelectableAdapter;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

public class ChoiceMemberPositionFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {
    private View rootView;
    /**
     * Created by the first setListData call through createAdapter, and null before the view is
     * created.
     */
    SelectableAdapter<T, ?> adapter;
    private AppSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    /**
     * Set by bindMenuItem. onItemClick writes its enabled state, so it must be bound before the
     * first click.
     */
    MenuItem menuItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * The Bundle passed to onCreate. It is null on a fresh start, which makes loadData fetch the
     * list instead of restoring it.
     */
    Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selection index is saved here, and loadData reads it back under the same key.
        outState.putInt("clickPosition", adapter.selectedPosition);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is kept across detach and reattach, so a returning fragment reuses it without
        // inflating or loading the list again.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutResId(), container, false);
            bindViews();
            loadData();
        }
        return rootView;
    }

    private void bindViews() {
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);

        // Rows stack vertically, with a divider of the divider_height dimension in the d9d9d9
        // colour between them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration decoration = new DividerDecoration(
                this.getResources().getDimension(R.dimen.divider_height),
                getResources().getColor(R.color.d9d9d9)
        );
        recyclerView.addItemDecoration(decoration);
        // A layout returned by a subclass's getLayoutResId may lack the swipe layout, and then no
        // refresh listener is set.
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    public void loadData() {
        // On a fresh start an empty list is shown and the subclass is asked to load. On a restart
        // a saved data list is reused if present; otherwise it loads again. In both restart cases
        // the saved index is reselected, and Bundle.getInt gives 0 when the key is absent.
        if (savedState == null) {
            setListData(null);
            onRefresh();
        } else {
            ArrayList data = savedState.getParcelableArrayList("data");
            int clickPosition = savedState.getInt("clickPosition");
            if (data != null) {
                setListData(data);
            } else {
                setListData(null);
                onRefresh();
            }
            //启动的时候默认选择
            adapter.toggleSelection(clickPosition, true);
        }
    }


    @Override
    public void onRefresh() {

    }

    /**
     * The first call creates the adapter and attaches it with this fragment as the click listener.
     * Later calls replace its contents, then show the empty-data message if the list ended up
     * empty or hide the loading view if not.
     */
    void setListData(ArrayList<T> data) {

        if (adapter == null) {
            adapter = this.createAdapter(data);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(data);
            this.showLoadingState(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }


    }

    /**
     * Subclasses return the adapter for the given initial data, which may be null on a fresh
     * start.
     */
    public SelectableAdapter<T, ?> createAdapter(ArrayList<T> data) {
        return null;
    }

    @LayoutRes
    public int getLayoutResId() {
        return R.layout.fragment_choice_member_position;
    }


    /**
     * Example: after replaceAll with an empty list the icon and message are shown; with three rows
     * the loading view is hidden instead.
     */
    public final void showLoadingState(int iconId, String toast) {
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(iconId, toast);
        } else {
            loadingView.hide();
        }

    }


    /**
     * While loading, the full-screen progress is hidden if the swipe spinner is already showing,
     * so only one indicator appears. When loading ends, both indicators are stopped. Nothing
     * happens once the fragment has no activity.
     */
    public final void onLoadingChanged(boolean loading) {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            if (loading) {
                if (refreshLayout.isRefreshing()) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setProgressVisible(true);
                }
            } else {
                loadingView.setProgressVisible(false);
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onItemClick(View itemView, int position, int id) {
        // A negative result from toggleSelection disables the menu item, and zero or more enables
        // it.
        int adjust = adapter.toggleSelection(position, true);
        menuItem.setEnabled(adjust >= 0);

    }

    public final void bindMenuItem(MenuItem item) {
        menuItem = item;
        // The initial enabled state mirrors the current selection. For example, a restored index
        // of 2 enables the item and -1 disables it.
        item.setEnabled(adapter.selectedPosition >= 0);
    }


    private void initRecyclerView() {
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerDecoration decoration = new DividerDecoration(
                this.getResources().getDimension(R.dimen.divider_height),
                getResources().getColor(R.color.d9d9d9)
        );
        recyclerView.addItemDecoration(decoration);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    private void restoreData() {
        if (savedState == null) {
            setListData(null);
            onRefresh();
        } else {
            ArrayList data = savedState.getParcelableArrayList("data");
            int clickPosition = savedState.getInt("clickPosition");
            if (data != null) {
                setListData(data);
            } else {
                setListData(null);
                onRefresh();
            }
            //启动的时候默认选择
            adapter.toggleSelection(clickPosition, true);
        }
    }

}
