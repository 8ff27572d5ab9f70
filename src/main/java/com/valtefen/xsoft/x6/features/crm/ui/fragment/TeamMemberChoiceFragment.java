/*
 * Loads the members of one position through a CrmPresenter and lets the user pick one of them. The
 * OK menu item hands the chosen member, or null, to the activity's ChoiceCallback.selectMember.
 * onCreateView inflates the view once and then either restores the saved members and selection or
 * asks the presenter to load. The presenter answers through showMembers, showMemberNames,
 * showError and onLoadingChanged. A letter indexer and a scroll listener share the adapter and
 * layout manager to keep the list position and the highlighted letter in step. The OK item is
 * enabled only while a row is selected.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.TeamMember;
import com.valtefen.xsoft.x6.features.contacts.ui.ContactItemDecoration;
import com.valtefen.xsoft.x6.features.crm.adapter.TeamMemberAdapter2;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmPresenter;
import com.valtefen.xsoft.x6.features.crm.presenter.CrmView;
import com.valtefen.xsoft.x6.features.crm.ui.view.ChoiceCallback;
import com.valtefen.xsoft.x6.features.crm.ui.view.CrmMemberView;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.views.FastIndexerView;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * 选择团队成员页面
 */
public final class TeamMemberChoiceFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, CrmMemberView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Argument key for the position id written by newInstance and read in onRefresh.
     */
    private static final String POSITION_ID = "position_id";

    private CrmView presenter;

    private View rootView;
    private AppSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LoadingView loadingView;
    /**
     * These fields are package-private and are shared with the anonymous listeners created in
     * initViews.
     */
    FastIndexerView letterIndexer;
    LinearLayoutManager layoutManager;
    TeamMemberAdapter2 adapter;

    private Bundle savedState;
    /**
     * Null until onCreateOptionsMenu runs, which is why onItemClick checks it.
     */
    private MenuItem okMenuItem;

    private ChoiceCallback listener;

    /**
     * 创建选择团队成员页面实例
     *
     * @param positionId 职位ID
     * @return 选择团队成员页
     */
    public static TeamMemberChoiceFragment newInstance(long positionId) {
        Bundle args = new Bundle();
        args.putLong(POSITION_ID, positionId);

        TeamMemberChoiceFragment fragment = new TeamMemberChoiceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (ChoiceCallback) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
        this.presenter = new CrmPresenter(this);
        setTitle(getString(R.string.choice_member));
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Items and selected position are saved together. restoreOrLoad reads both back.
            outState.putParcelableArrayList("data", adapter.items);
            outState.putInt("position", adapter.selectedPosition);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Everything after inflation runs only on the first call, so the adapter is created once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_choice_team_member, container, false);
            initViews();
            restoreOrLoad();
        }

        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_ok, menu);
        okMenuItem = menu.findItem(R.id.menu_ok);
        // Depends on the adapter that restoreOrLoad creates in onCreateView, so the view must be
        // created before the menu.
        okMenuItem.setEnabled(adapter.selectedPosition >= 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            // A negative selection sends null to the callback.
            listener.selectMember(adapter.selectedPosition >= 0
                    ? adapter.getItem(adapter.selectedPosition) : null);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        letterIndexer = (FastIndexerView) rootView.findViewById(R.id.v_fast);

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ContactItemDecoration(getContext(),
                (int) getResources().getDimension(R.dimen.contact_item_line_margin_left)));

        refreshLayout.setOnRefreshListener(this);

        letterIndexer.setOnTouchLetterChangedListener(new FastIndexerView.OnTouchLetterChangedListener() {
            @Override
            public void onTouchLetterChanged(String letter) {
                // Linear search for the first item with the touched letter. For example, with
                // items lettered A, A, B, C, touching "B" scrolls to row 2.
                int itemCount = adapter.getItemCount();
                // 定位到首个字母匹配的条目，未找到时回到顶部
                int position = 0;
                for (int i = 0; i < itemCount; i++) {
                    if (letter.equals(adapter.getItem(i).getLetter())) {
                        position = i;
                        break;
                    }
                }
                // An offset of 0 puts the found item at the top edge of the list.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The child under the top-left padded corner is the first visible row, and its
                // letter becomes the highlighted one in the indexer.
                View view = recyclerView.findChildViewUnder(recyclerView.getPaddingLeft(),
                        recyclerView.getPaddingTop());
                if (view != null) {
                    int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                    TeamMember teamMember = adapter.getItem(position);
                    letterIndexer.setSelected(teamMember.getLetter());
                }
            }
        });
    }

    /**
     * 还原或者加载数据
     */
    private void restoreOrLoad() {
        // Creates the adapter with no items before anything else, so the later setMembers,
        // toggleSelection and menu code find it non-null. The creation branch of setMembers skips
        // showStatus.
        setMembers(null);
        if (savedState == null) {
            // With no saved state, loading goes through the same presenter call as a
            // pull-to-refresh.
            onRefresh();
        } else {
            ArrayList<TeamMember> members = savedState.getParcelableArrayList("data");
            int position = savedState.getInt("position");
            if (members == null) {
                onRefresh();
            } else {
                setMembers(members);
            }
            // Reapplies the saved selection index in both branches.
            adapter.toggleSelection(position);
        }
    }

    /**
     * 显示状态信息
     *
     * @param resId   图标ID
     * @param message 消息
     */
    private void showStatus(@DrawableRes int resId, String message) {
        // When AppUtils.isInvalid reports the adapter, the loading view shows the icon and
        // message. Otherwise the loading view is hidden.
        if (AppUtils.isInvalid(adapter)) {
            loadingView.setMessageWithIcon(resId, message);
        } else {
            loadingView.hide();
        }
    }

    /**
     * 设置列表数据
     *
     * @param members 列表数据
     */
    private void setMembers(ArrayList<TeamMember> members) {
        // The first call only creates and attaches the adapter. Later calls replace the items and
        // update the empty-list status.
        if (adapter == null) {
            adapter = new TeamMemberAdapter2(getContext(), members);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(members);
            showStatus(R.drawable.ic_empty_data, getString(R.string.toast_choice_user_not_data));
        }
    }

    @Override
    public void onRefresh() {
        // Falls back to 0 when the argument is absent.
        long positionId = getArguments().getLong(POSITION_ID, 0);
        presenter.loadTeamMembers(positionId);
    }

    @Override
    public void onItemClick(View view, int position, int groupPosition) {
        // toggleSelection returns the resulting selected position, which is negative when nothing
        // is selected. That result drives the OK item.
        int selectedPosition = adapter.toggleSelection(position);
        if (okMenuItem != null) {
            okMenuItem.setEnabled(selectedPosition >= 0);
        }
    }

    @Override
    public void showMembers(ArrayList<TeamMember> members) {
        if (getActivity() != null) {
            setMembers(members);
        }
    }

    @Override
    public void showError(String message) {
        if (getActivity() != null) {
            showStatus(R.drawable.ic_loading_data_failed, message);
        }
    }

    @Override
    public void showMemberNames(ArrayList<String> letters) {
        if (getActivity() != null) {
            // The letter list is copied into an array sized to the list before being passed to the
            // indexer.
            String[] fastItem = new String[letters.size()];
            letterIndexer.setLetters(letters.toArray(fastItem));
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Ignored once the fragment has no activity.
        if (((BaseActivity) getActivity()) != null) {
            if (loading) {
                // During a pull-to-refresh the refresh layout's own spinner is enough, so the
                // loading view is hidden. Otherwise the loading view shows its progress.
                if (refreshLayout.isRefreshing()) {
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.setProgressVisible(true);
                }
            } else {
                // When loading ends, both indicators are stopped, whichever one was showing.
                refreshLayout.setRefreshing(false);
                loadingView.setProgressVisible(false);
            }
        }
    }

    @Override
    public void onDetach() {
        // Released before super.onDetach, so the presenter stops holding this view before the
        // fragment is detached.
        if (presenter != null) {
            presenter.release();
        }
        super.onDetach();
    }
}
