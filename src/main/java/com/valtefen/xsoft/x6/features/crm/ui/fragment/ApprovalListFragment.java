/*
 * Shows one tab's paged list of approvals, or a search page over them. ApprovalListPresenter fills
 * it and reports back through showApprovals, showError and onLoadingChanged. The integer type from
 * the arguments picks the mode. MODE_SEARCH inflates a search layout and loads only after a query
 * is submitted. Any other value inflates the list layout, adds a search header that opens the
 * search page, and loads page 0 at once. The shared pageIndex field is advanced by load-more,
 * reset by refresh or search, and stepped back when a later page comes back empty or a load fails.
 * Item clicks are not acted on directly: they are handed to PermissionAspect as a join point for
 * onItemClick.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.SearchViewBinding;
import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.entity.crm.Approval;
import com.valtefen.xsoft.x6.entity.crm.ApprovalList;
import com.valtefen.xsoft.x6.features.crm.PermissionAspect;
import com.valtefen.xsoft.x6.features.crm.PermissionCheck;
import com.valtefen.xsoft.x6.features.crm.adapter.ApprovalAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.ApprovalListPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.ApprovalListView;
import com.valtefen.xsoft.x6.features.crm.ui.activity.ApprovalListActivity;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 审批列表
 */
public class ApprovalListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ApprovalListView, ViewClickListener, BaseRecyclerAdapter.OnItemClickListener {

    private static final int SEARCH_MODE_FLAG = 1;    //搜索模式标识

    /**
     * Value of the type argument that selects the search page; MODE_TWO and MODE_THREE are handled
     * exactly like the default list mode.
     */
    public static final int MODE_SEARCH = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    // 供权限切面使用的 onItemClick 连接点及其注解缓存
    private static Annotation itemClickAnnotation;
    private static JoinPoint.StaticPart itemClickJoinPoint;

    static {
        // Runs when the class loads, so itemClickJoinPoint is set before any onItemClick builds a
        // join point from it.
        initJoinPoints();
    }

    /**
     * Mode read from the arguments in onCreate; it is 0 when absent, as with newInstance, and 0
     * gives the list mode.
     */
    private int type = 0;

    private View rootView;

    CustomSearchView searchView;    //搜索视图
    private TextView searchTextView;
    private RecyclerView recyclerView;
    private AppSwipeRefreshLayout refreshLayout;
    private LoadingView loadingView;
    private ApprovalAdapter adapter;
    private ApprovalListPresenter presenter;
    /**
     * Passed to the presenter with every load and to the adapter as displayMode; position 1 also
     * updates the title of tab 0.
     */
    private int position;   //用来标识页面
    /**
     * Bundle given to onCreate; it is non-null when the fragment is restored, and then
     * onActivityResult skips its refresh.
     */
    private Bundle savedState;
    /**
     * Shared by load-more (incremented before loading), refresh and search (reset to 0), and the
     * rollbacks in showApprovals and showError; setApprovalData reads it to choose between
     * replacing and appending rows.
     */
    int pageIndex = 0;  //当前页码索引
    private int pendingLoads = 0;

    /**
     * Describes onItemClick as a method-execution join point: its declaring class, parameter types
     * View, int, int named view, position, viewType, and a void return.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ApprovalListFragment.java", ApprovalListFragment.class);
        itemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.valtefen.xsoft.x6.features.crm.ui.fragment.ApprovalListFragment", "android.view.View:int:int",
                "view:position:viewType", "", "void"), 250);
    }

    /**
     * Only position goes into the arguments, so fragments made here read type 0 and show the list
     * mode.
     */
    public static ApprovalListFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        ApprovalListFragment fragment = new ApprovalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.savedState = savedInstanceState;
        presenter = new ApprovalListPresenter(this);
        // getArguments must be non-null here; newInstance and onClick both supply a bundle that
        // carries position.
        position = getArguments().getInt("position");
        type = getArguments().getInt("type", 0);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup savedContentView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, savedContentView, savedInstanceState);
        // The view is built once and kept in rootView, so a later onCreateView returns it
        // unchanged and does not reload.
        if (rootView == null) {
            switch (this.type) {
                case MODE_SEARCH:   //搜索模式
                    rootView = inflater.inflate(R.layout.fragment_approval_list_search, savedContentView, false);
                    initSearchView();
                    break;
                case MODE_TWO:
                case MODE_THREE:
                default:
                    rootView = inflater.inflate(R.layout.fragment_approval_list, savedContentView, false);
                    break;

            }

            // This must run before reloadApprovals, which attaches the adapter to recyclerView; in
            // search mode initSearchView has already set up the query box.
            initRecyclerView();
            reloadApprovals();
        }

        return rootView;
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));
        recyclerView.setHasFixedSize(true);

        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The field is incremented before the call, so after page 0 the next load-more
                // asks for page 1.
                loadPage(++pageIndex);
            }
        });

        //搜索模式禁用下拉刷新
        refreshLayout.setEnabled(type == MODE_SEARCH ? false : true);
    }

    /**
     * 初始化搜索视图
     */
    private void initSearchView() {
        searchView = (CustomSearchView) rootView.findViewById(R.id.v_search);
        // Keeps the query box expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);
        searchTextView = (TextView) searchView.findViewById(R.id.search_src_text);
        searchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting defers showSoftInput until after the focus change; the host activity
                    // must be a BaseActivity.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).showSoftInput();
                        }
                    });
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting clears the list, then requests page 0 with the submitted text, which
                // loadPage reads back from the search view.
                setApprovalData(null);
                searchView.clearFocus();
                pageIndex = 0;
                loadPage(0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true without loading means typing alone never starts a search.
                return true;
            }
        });

        searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling closes the whole host activity, because onClick opens the search page
                // in an activity of its own.
                getActivity().finish();
            }
        });
    }

    /**
     * 重新加载数据
     */
    private void reloadApprovals() {
        // The first call with a null list creates and attaches the adapter; only list mode then
        // loads page 0, while search mode waits for a submitted query.
        setApprovalData(null);
        if (type != MODE_SEARCH) {
            onRefresh();
        }
    }

    /**
     * 显示空状态
     */
    private void showEmptyState(String message) {
        // Shows the empty icon and message only when no rows are shown; otherwise it hides the
        // loading view.
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, message);
        } else {
            loadingView.hide();
        }
    }

    /**
     * 设置审批数据
     */
    private void setApprovalData(ArrayList<Approval> approvalList) {
        // The first call only builds and attaches the adapter, with no empty-state update; later
        // calls replace the rows when pageIndex is 0 and append them for any later page.
        if (adapter == null) {
            adapter = new ApprovalAdapter(getContext(), approvalList);
            if (type != MODE_SEARCH) {
                //列表页需要添加搜索头视图
                SearchViewBinding searchBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.layout_search_view, recyclerView, false);
                searchBinding.setQuery(getString(R.string.hint_approval_search));
                // Clicking this header reaches onClick, which opens the search page.
                searchBinding.setClickListener(this);
                adapter.setHeaderView(searchBinding.getRoot());
            }

            // displayMode takes the tab position, and item clicks come back to onItemClick.
            adapter.displayMode = position; //设置展示模式进入adapter赋值加载布局使用
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            if (pageIndex == 0) {
                adapter.replaceAll(approvalList);
            } else {
                adapter.addAll(approvalList);
            }

            String emptyMsg = getString(R.string.toast_empty_data);
            showEmptyState(emptyMsg);
        }
    }

    /**
     * 加载页数据
     *
     * @param pageIndex
     */
    final void loadPage(int pageIndex) {
        // The parameter hides the field, so the caller picks the page; in search mode the query is
        // read from the search view at call time.
        switch (this.type) {
            case MODE_SEARCH:
                String searchQuery = searchView.getQuery().toString();
                presenter.loadApprovals(pageIndex, position, searchQuery);
                break;
            case MODE_TWO:
            case MODE_THREE:
            default:
                presenter.loadApprovals(pageIndex, position, null);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 0 and resets the field, so the next load-more asks for
        // page 1.
        pageIndex = 0;
        loadPage(0);
    }

    /**
     * Opens the approval at adapter index pos in a chat screen, passing its id and business id. It
     * asks for a result with request code 1; the parameter named activity is the fragment.
     */
    static final void openApprovalChat(ApprovalListFragment activity, int pos) {
        Approval approval = (Approval) activity.adapter.getItem(pos);
        EscapeChat escapeChat = new EscapeChat();
        escapeChat.setApprovalId(approval.getId()); //审批ID
        escapeChat.setBusinessId(approval.getBusinessId());
        Intent intent = CrmEscapeApprovalFragment.newIntent2(activity.getContext(), escapeChat);
        activity.startActivityForResult(intent, 1);
    }

    @PermissionCheck(permission = "/m/customer/approval/detail")
    @Override
    public void onItemClick(final View view, final int pos, int viewType) {
        try {
            // Builds this click's runtime join point from the static part and the three arguments,
            // with the primitives boxed.
            JoinPoint joinPoint = Factory.makeJP(itemClickJoinPoint, this, this,
                    new Object[]{view, Conversions.intObject(pos), Conversions.intObject(viewType)});
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure gets this fragment, the click arguments and the join point, so the
            // aspect can proceed with the original call.
            Object[] closureState = {this, view, Conversions.intObject(pos), Conversions.intObject(viewType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new FilterPanelCallB(closureState).linkClosureAndJoinPoint(69648);
            // The PermissionCheck annotation is read by reflection on the first click and kept in
            // the static field for later clicks.
            Annotation annotation = itemClickAnnotation;
            if (annotation == null) {
                annotation = ApprovalListFragment.class.getDeclaredMethod("onItemClick", View.class, int.class, int.class)
                        .getAnnotation(PermissionCheck.class);
                itemClickAnnotation = annotation;
            }
            // permissionCheckMethod decides whether the click goes on.
            aspect.permissionCheckMethod(proceedingJoinPoint, (PermissionCheck) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves through rethrow unchanged.
            throw rethrow(throwable);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens the search page in a separate host activity, passing this tab's position and type
        // MODE_SEARCH.
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("type", ApprovalListFragment.MODE_SEARCH);
        Intent intent = NoActionBarFragmentActivity.newIntent(getContext(), ApprovalListFragment.class, bundle);

        startActivity(intent);
    }

    @Override
    public void showApprovals(ApprovalList approvalList) {
        // Results may arrive after the fragment is detached; in that case nothing is updated.
        if (getActivity() != null) {
            ArrayList<Approval> approvals = approvalList != null ? approvalList.getApprovalList() : null;
            setApprovalData(approvals);

            // Only position 1's tab (not its search page) pushes its total count to the host as the
            // unread count for index 0.
            if (position == 1 && approvalList != null && getActivity() instanceof ApprovalListActivity) {
                //更新待审批模式未读数
                ApprovalListActivity activity = (ApprovalListActivity) getActivity();
                activity.updateTabTitle(0, approvalList.getCount());
            }

            //非第一页没数据则减1回退当前页码
            if (pageIndex > 0 && (approvals == null || approvals.isEmpty())) {
                // Example: if page 3 comes back empty, pageIndex drops to 2, so the next load-more
                // asks for page 3 again.
                pageIndex = pageIndex - 1;
            }
        }
    }

    @Override
    public void showError(final String error) {
        if (getActivity() != null) {
            // When rows are already shown, the error is only toasted and the list stays visible.
            if (adapter == null || adapter.isEmpty()) {
                loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, error);
            } else {
                ToastUtil.showToast(getContext(), error, 0);
            }

            //显示请求错误时回退当前页码
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void onLoadingChanged(boolean pullToRefresh) {
        if (pullToRefresh) {
            // When loading starts, the loading view's progress shows only if neither the swipe
            // spinner nor the adapter's load-more indicator is active. The adapter must already
            // exist, and reloadApprovals creates it before any load.
            if (!refreshLayout.isRefreshing() && !adapter.loading) {
                loadingView.setProgressVisible(true);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // When loading ends, all three indicators are turned off.
            loadingView.setProgressVisible(false);
            refreshLayout.setRefreshing(false);
            adapter.setLoading(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // searchView exists only in search mode.
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Releases the presenter before the fragment is destroyed.
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: a RESULT_OK reloads page 0, except when the fragment was
        // restored from saved state.
        if (resultCode == Activity.RESULT_OK && savedState == null) {
            onRefresh();
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // After erasure the cast to T is unchecked, so any Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
