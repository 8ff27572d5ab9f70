/*
 * Shows a paged list of topics in one of two modes fixed at creation: a browse list with a search
 * header, or a search screen driven by a toolbar SearchView. Page requests go to a
 * TopicSearchPresenter, and results come back through the TopicView callbacks. Those callbacks
 * fill a TopicAdapter and switch between the rows, a full-screen LoadingView and an empty or error
 * message. The shared page counter decides whether a reply replaces or extends the list. List mode
 * starts loading at once, but search mode requests nothing until a query is submitted, because its
 * presenter is only created then.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.SearchViewBinding;
import com.valtefen.xsoft.x6.entity.dynamic.Topic;
import com.valtefen.xsoft.x6.features.dynamic.adapter.TopicAdapter;
import com.valtefen.xsoft.x6.features.dynamic.presenter.TopicSearchPresenter;
import com.valtefen.xsoft.x6.features.dynamic.ui.view.TopicView;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * 话题列表页面
 */
public class TopicListActivity extends AppBaseActivity implements SwipeRefreshLayout.OnRefreshListener, TopicView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Created in startLoading for list mode, or on the first submitted query in search mode; while
     * it is null, loadPage and onRefresh request nothing.
     */
    private TopicSearchPresenter presenter;

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TopicAdapter adapter;
    private LoadingView loadingView;
    private SearchViewBinding searchViewBinding;
    /**
     * Index of the next page to request; reset to 0 for a refresh or a new query, and advanced
     * only when a reply brings topics.
     */
    private int page = 0;
    /**
     * Decides the theme, the layout, the search header and whether the options menu holds a
     * SearchView; saved across recreation under the key "type".
     */
    private int type = TYPE_LIST;// 话题列表
    private CustomSearchView searchView;
    private TextView searchHintView;
    public static final int TYPE_LIST = 0;//话题列表
    public static final int TYPE_SEARCH = 1;//话题搜索
    private View placeholderView;

    /**
     * Starts this activity in search mode; launching it without the extra gives list mode.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("type", TYPE_SEARCH);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The mode must be known before setTheme and super.onCreate, because the theme has to be
        // applied before the window is built; a recreated activity takes it from the saved state
        // rather than the intent.
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("type", TYPE_LIST);
        } else {
            type = savedInstanceState.getInt("type");
        }
        setTheme(type == TYPE_LIST ? R.style.AppTheme : R.style.AppTheme_Search);
        super.onCreate(savedInstanceState);
        setBackEnabled(true);
        setContentView(type == TYPE_LIST ? R.layout.layout_topic_list : R.layout.activity_topic_search);

        bindViews();
        startLoading();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    private void bindViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(getResources().getDimension(R.dimen.divider_height), getResources().getColor(R.color.d9d9d9)));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        searchHintView = (TextView) findViewById(R.id.tv_search_hint);

        // Each load-more request asks for the page currently held in the page counter.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadPage();
            }
        });

        // Only list mode gets a search header, and tapping it opens a second copy of this activity
        // in search mode instead of searching here.
        if (type == TYPE_LIST) {
            searchViewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.layout_search_view, recyclerView, false);
            searchViewBinding.setQuery(getString(R.string.search_topic));
            searchViewBinding.setClickListener(new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(TopicListActivity.createIntent(getApplicationContext()));
                }
            });
        }
    }

    private void startLoading() {
        // With adapter still null, this creates it empty and attaches the header, so onRefresh can
        // read adapter.loading safely; this path shows no empty message.
        updateAdapter(null);
        if (type == TYPE_LIST) {
            presenter = new TopicSearchPresenter(this);
            onRefresh();
        }
    }

    /**
     * Runs after every data update and on failure: the icon and message appear only while the list
     * has nothing to show, otherwise the LoadingView is hidden so existing rows stay visible; in
     * search mode the hint shows only alongside results.
     */
    private void showEmptyState(@DrawableRes int res, String errorMsg) {
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(res, errorMsg);
            if (type == TYPE_SEARCH) {
                searchHintView.setVisibility(View.GONE);
            }
        } else {
            loadingView.hide();
            if (type == TYPE_SEARCH) {
                searchHintView.setVisibility(View.VISIBLE);
            }
        }

    }

    private void updateAdapter(ArrayList<Topic> dataList) {
        if (adapter == null) {
            adapter = new TopicAdapter(this, dataList, type);
            if (TopicListActivity.this.searchViewBinding != null) {
                adapter.setHeaderView(TopicListActivity.this.searchViewBinding.container);
            }
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            // page still holds the index that was requested, because onTopicsLoaded advances it
            // afterwards. For example, after a refresh page is 0, the reply replaces all rows and
            // page becomes 1; the next load-more then asks for page 1, and that reply appends.
            if (page == 0) {
                adapter.replaceAll(dataList);
            } else {
                adapter.addAll(dataList);
            }
            showEmptyState(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    final void loadPage() {
        switch (type) {
            case TYPE_SEARCH:
                if (presenter != null) {
                    // Search mode reads the query live from the SearchView, so load-more pages
                    // follow whatever text is in the field at that moment.
                    presenter.searchTopics(searchView.getQuery().toString(), page);
                }
                break;
            case TYPE_LIST:
                if (presenter != null) {
                    presenter.loadTopics(page);
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only search mode adds a menu, and its action view is expanded immediately so the field
        // is open on arrival.
        if (type == TYPE_SEARCH) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_topic_search, menu);
            final MenuItem searchItem = menu.findItem(R.id.menu_search);
            MenuItemCompat.expandActionView(searchItem);

            View actionView = MenuItemCompat.getActionView(searchItem);
            searchView = (CustomSearchView) actionView.findViewById(R.id.v_search);
            searchView.setIconifiedByDefault(false);
            searchView.setQueryHint(getString(R.string.hint_input_search_topic));
            // Closing the field empties the results and hides the hint; returning false lets the
            // SearchView run its default close handling.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    if (TopicListActivity.this.adapter != null) {
                        TopicListActivity.this.adapter.clear();
                        TopicListActivity.this.searchHintView.setVisibility(View.GONE);
                    }
                    return false;
                }
            });

            searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            });

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // A new query always starts from page 0 with an empty list, so its reply
                    // replaces rather than appends.
                    page = 0;
                    if (presenter == null) {
                        presenter = new TopicSearchPresenter(TopicListActivity.this);
                    }
                    adapter.clear();
                    presenter.searchTopics(query, page);
                    searchView.clearFocus();
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false here means typing alone starts no search; only submitting
                    // does.
                    return false;
                }
            });

            MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return false;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // Collapsing the search item closes the screen, as the cancel listener above
                    // does.
                    finish();
                    return false;
                }
            });
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onTopicsLoaded(ArrayList<Topic> topics) {
        // Replies that arrive after finish are ignored, so no views of a closing activity are
        // touched.
        if (!isFinishing()) {
            updateAdapter(topics);
            // A null or empty reply does not advance page, so the next load-more asks for the same
            // page again.
            if (topics != null && !topics.isEmpty()) {
                page++;
            }
        }
    }

    @Override
    public final void onLoadFailed(String errorMsg) {
        if (!isFinishing()) {
            showEmptyState(R.drawable.ic_loading_data_failed, errorMsg);
        }
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (!isFinishing()) {
            if (loading) {
                // The full-screen spinner is used only for an empty list when pull-to-refresh is
                // not already showing its own indicator.
                if ((adapter == null || adapter.isEmpty()) && !refreshLayout.isRefreshing()) {
                    loadingView.setProgressVisible(true);
                }
            } else {
                // The end of a load clears every indicator and the adapter's loading flag, which
                // onRefresh checks before allowing another load.
                refreshLayout.setRefreshing(false);
                loadingView.setProgressVisible(false);
                if (adapter != null) {
                    adapter.setLoading(false);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh during a running load, or before a search presenter exists, is dropped and its
        // spinner stopped.
        if (adapter.loading || presenter == null) {
            refreshLayout.setRefreshing(false);
        } else {
            page = 0;
            loadPage();
        }
    }

    @Override
    public void onItemClick(View v, int position, int viewType) {
        // The clicked position is mapped to its topic through the adapter, which in list mode also
        // holds the search header.
        startActivity(TopicDetailActivity.newIntent(this, adapter.getItem(position).getTopic()));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        // Nulling the presenter turns later refresh and load-more calls into no-ops.
        presenter = null;

        super.onDestroy();
    }
}
