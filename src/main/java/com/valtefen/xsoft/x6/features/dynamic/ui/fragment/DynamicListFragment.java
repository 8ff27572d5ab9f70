package com.valtefen.xsoft.x6.features.dynamic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.DynamicListAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.MainDynamicResponse;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.entity.dynamic.TopicDynamicResponse;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicActionPresenter;
import com.valtefen.xsoft.x6.features.dynamic.presenter.DynamicListPresenter;
import com.valtefen.xsoft.x6.features.dynamic.ui.DynamicMoreDialog;
import com.valtefen.xsoft.x6.widget.WaitingDialog;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PublishDynamicActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.TopicDetailActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.TopicListActivity;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.ActionResultView;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.DynamicFeedView;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * A list of dynamics. The "type" argument picks the source: 0 (the default) is the main feed,
 * paged by the last dynamic's timestamp and id, with the cached first page shown before the
 * server's; 1 is one user's dynamics ("uid"), 3 a topic's dynamics ("data" holds the topic). The
 * last two are paged by page number.
 */
public class DynamicListFragment extends BaseFragment implements DynamicFeedView, ActionResultView,
        SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    public static final int TYPE_MAIN = 0;
    public static final int TYPE_USER = 1;
    public static final int TYPE_TOPIC = 3;

    private static final int REQUEST_PUBLISH = 1;

    private int type;
    private long uid;
    private String topic;
    private int page = 0;

    private DynamicListPresenter presenter;
    private DynamicActionPresenter actionPresenter;
    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    DynamicListAdapter adapter;
    private LoadingView loadingView;
    private WaitingDialog waitingDialog;
    // The dynamic whose more-dialog action is running; a successful delete removes it.
    private Dynamic actionDynamic;

    public static DynamicListFragment newInstance(long uid) {
        Bundle args = new Bundle();
        args.putInt("type", TYPE_USER);
        args.putLong("uid", uid);
        DynamicListFragment fragment = new DynamicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type", TYPE_MAIN);
            uid = args.getLong("uid");
            topic = args.getString("data");
        }
        // Only the main feed brings the publish and topic entries.
        setHasOptionsMenu(type == TYPE_MAIN);
        presenter = new DynamicListPresenter(this);
        actionPresenter = new DynamicActionPresenter(this);
        waitingDialog = new WaitingDialog(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_dynamic_list, container, false);
            refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
            setupViews();
            onRefresh();
        }
        return rootView;
    }

    void setupViews() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getDimension(R.dimen.divider_height),
                getResources().getColor(R.color.d9d9d9)));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new DynamicListAdapter(getContext(), null);
        adapter.itemClickListener = this;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage(false);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dynamic_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_publish:
                startActivityForResult(PublishDynamicActivity.newIntent(getContext(), null), REQUEST_PUBLISH);
                return true;
            case R.id.menu_topic:
                startActivity(new Intent(getContext(), TopicListActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PUBLISH && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        page = 0;
        loadPage(true);
    }

    /**
     * A refresh starts again from the first page; otherwise the page after the last one shown is
     * asked for.
     */
    private void loadPage(boolean refresh) {
        if (presenter == null) {
            return;
        }
        if (!refresh) {
            adapter.setLoading(true);
        }
        switch (type) {
            case TYPE_USER:
                presenter.loadDynamicPage(uid, page);
                break;
            case TYPE_TOPIC:
                presenter.searchDynamic(topic, page);
                break;
            default:
                Dynamic last = refresh ? null : lastDynamic();
                presenter.followUser(last == null ? 0 : last.getTimestamp(), last == null ? 0 : last.getId(), refresh);
                break;
        }
    }

    private Dynamic lastDynamic() {
        if (adapter.items != null) {
            for (int i = adapter.items.size() - 1; i >= 0; i--) {
                Object item = adapter.items.get(i);
                if (item instanceof Dynamic) {
                    return (Dynamic) item;
                }
            }
        }
        return null;
    }

    /**
     * Page 0 replaces the list and later pages append; the page number moves on only after a
     * non-empty page.
     */
    private void showPage(ArrayList<?> items, boolean hasItems) {
        if (page == 0) {
            adapter.replaceAll(items);
        } else if (items != null) {
            adapter.addAll(items);
        }
        if (hasItems) {
            page++;
        }
        showEmptyState(R.drawable.ic_dynamic_empty_data, getString(R.string.toast_empty_data));
    }

    private void showEmptyState(int iconId, String msg) {
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(iconId, msg);
        } else {
            loadingView.hide();
        }
    }

    @Override
    public void showMainDynamics(MainDynamicResponse response, boolean cached) {
        if (getActivity() == null || response == null) {
            return;
        }
        ArrayList<Object> items = new ArrayList<>();
        ArrayList<Dynamic> dynamics = response.getDynamic();
        // The topic of the first page leads the feed.
        Topic topicItem = response.getTopic();
        if (page == 0 && topicItem != null) {
            items.add(topicItem);
        }
        if (dynamics != null) {
            items.addAll(dynamics);
        }
        if (cached) {
            // The cached first page stands in until the server's arrives, which replaces it.
            adapter.replaceAll(items);
            showEmptyState(R.drawable.ic_dynamic_empty_data, getString(R.string.toast_empty_data));
        } else {
            showPage(items, dynamics != null && !dynamics.isEmpty());
        }
    }

    @Override
    public void showTopicDynamics(TopicDynamicResponse response) {
        if (getActivity() == null) {
            return;
        }
        ArrayList<Dynamic> dynamics = response == null ? null : response.getDynamic();
        showPage(dynamics, dynamics != null && !dynamics.isEmpty());
    }

    @Override
    public void showDynamicList(ArrayList<Dynamic> dynamics) {
        if (getActivity() == null) {
            return;
        }
        showPage(dynamics, dynamics != null && !dynamics.isEmpty());
    }

    @Override
    public void showTopicError(String errorMsg, int errorCode) {
        if (getActivity() == null) {
            return;
        }
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, errorMsg);
        } else {
            ToastUtil.showToast(getContext(), errorMsg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showDynamicCounts(int position, int count, int type) {
        if (getActivity() == null) {
            return;
        }
        Object item = adapter.getItem(position);
        if (item instanceof Dynamic) {
            Dynamic dynamic = (Dynamic) item;
            dynamic.setLikeCount(count);
            dynamic.setAcclaimed(type);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void refreshDone() {
    }

    @Override
    public void onLoadingChanged(boolean active) {
        if (getActivity() == null) {
            return;
        }
        if (active) {
            if (adapter.isEmpty() && !refreshLayout.isRefreshing()) {
                loadingView.setProgressVisible(true);
            }
        } else {
            refreshLayout.setRefreshing(false);
            loadingView.setProgressVisible(false);
            adapter.setLoading(false);
        }
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        Object item = adapter.getItem(position);
        if (item instanceof Topic) {
            if (view.getId() == R.id.tv_title) {
                startActivity(new Intent(getContext(), TopicListActivity.class));
            } else {
                startActivity(TopicDetailActivity.newIntent(getContext(), ((Topic) item).getTopic()));
            }
            return;
        }
        if (!(item instanceof Dynamic)) {
            return;
        }
        Dynamic dynamic = (Dynamic) item;
        switch (view.getId()) {
            case R.id.btn_like:
                DynamicLike like = new DynamicLike();
                like.setDynamicId(dynamic.getId());
                presenter.likeDynamicWithPosition(like, position);
                break;
            case R.id.btn_retweet:
                ShareDialogFragment.newInstance(getChildFragmentManager(), dynamic);
                break;
            case R.id.btn_more:
                actionDynamic = dynamic;
                DynamicMoreDialog dialog = new DynamicMoreDialog(getContext(), false);
                dialog.setData(dynamic, actionPresenter);
                dialog.show();
                break;
            default:
                // The comment tool and the row itself open the detail screen.
                startActivity(DynamicDetailActivity.dynamic(getContext(), dynamic));
                break;
        }
    }

    @Override
    public void setLiked(boolean liked) {
        if (getActivity() == null) {
            return;
        }
        waitingDialog.show(liked);
    }

    @Override
    public void onActionResult(boolean result, String msg) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        if (result && actionDynamic != null) {
            adapter.remove(actionDynamic);
            showEmptyState(R.drawable.ic_dynamic_empty_data, getString(R.string.toast_empty_data));
        }
        actionDynamic = null;
    }

    @Override
    public void onActionFailed(boolean result, String msg) {
        if (getActivity() == null) {
            return;
        }
        ToastUtil.showToast(getContext(), msg, Toast.LENGTH_SHORT);
        actionDynamic = null;
        // The blocked author's dynamics leave the list with the next load.
        if (result) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (actionPresenter != null) {
            actionPresenter.release();
            actionPresenter = null;
        }
        waitingDialog.show(false);
        super.onDestroy();
    }
}
