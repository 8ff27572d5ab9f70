/*
 * Lists escape customers page by page, with pull-to-refresh and load-more. Users can tick
 * customers and restore them to a department. The "type" argument picks the mode. The default mode
 * has a toolbar and a search header in the list. Search mode, opened from that header, has a
 * search view, has refresh disabled, and loads only when a query is submitted. Shared state: the
 * page counter goes up on load-more, is reset by refresh and search, and is rolled back when a
 * page comes back empty or fails. adapter.selectedIds holds the ticked ids; it drives the resume
 * button and is what recoverCustomers receives.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.SearchViewBinding;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.Department;
import com.valtefen.xsoft.x6.entity.crm.EscapeCustomer;
import com.valtefen.xsoft.x6.features.crm.adapter.EscapeCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.EscapeCustomerPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.CustomerDividerDecoration;
import com.valtefen.xsoft.x6.features.crm.ui.activity.SelectDepartmentActivity;
import com.valtefen.xsoft.x6.features.main.NoActionBarFragmentActivity;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

/**
 * 逃单客户-列表
 */
public class EscapeCustomerListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, EscapeCustomerPresenter.EscapeCustomerView, ViewClickListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Value of the "type" argument that selects search mode; the default 0 means the plain list.
     */
    private static final int TYPE_SEARCH = 1;
    /**
     * Request code for the customer info screen; a RESULT_OK from it triggers a reload.
     */
    private static final int REQUEST_CUSTOMER_INFO = 2;
    /**
     * Request code for the department picker used when restoring the ticked customers.
     */
    private static final int REQUEST_SELECT_DEPARTMENT = 3;

    EscapeCustomerPresenter presenter;
    private TextView searchText;
    /**
     * Holds the savedInstanceState given to onCreate and is cleared in onPause. When it is still
     * set at onActivityResult, the fragment was just recreated and its new view has already
     * reloaded, so the refresh is skipped.
     */
    private Bundle savedState;
    private ProgressDialog progressDialog;
    private AppSwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private View resumeButton;
    CustomSearchView searchView;
    EscapeCustomerAdapter adapter;
    /**
     * Kept across view recreation. Inflation, binding and the first load happen only once, and
     * later calls return the same view.
     */
    private View rootView;
    private int type = 0;
    /**
     * Index of the last page requested, starting at 0.
     */
    int page = 0;

    private static EscapeCustomerListFragment newSearchInstance() {
        Bundle arguments = new Bundle();
        arguments.putInt("type", TYPE_SEARCH);
        EscapeCustomerListFragment fragment = new EscapeCustomerListFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保存状态
        this.savedState = savedInstanceState;
        presenter = new EscapeCustomerPresenter(this);
        // Without arguments type stays 0, the plain list mode.
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A rootView kept from an earlier onCreateView is returned as is, which keeps the list and
        // its scroll state without reloading.
        if (rootView == null) {
            switch (type) {
                case TYPE_SEARCH:
                    rootView = inflater.inflate(R.layout.fragment_escape_customers_search, container, false);
                    initSearchView();
                    break;
                default:
                    rootView = inflater.inflate(R.layout.fragment_escape_customers, container, false);
                    initToolbar();
                    break;
            }
            bindViews();
            // Must follow bindViews, because reloadData uses recyclerView, resumeButton and the
            // refresh listener set there.
            reloadData();
        }
        return rootView;
    }

    private void bindViews() {
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recycler_view));
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        resumeButton = rootView.findViewById(R.id.btn_resume);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new CustomerDividerDecoration(getContext(), false));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the request. showCustomers and showError lower it again if
                // that page is empty or fails. Example: at page 2 a scroll asks for page 3; an
                // empty answer puts page back to 2, so the next scroll asks for 3 again.
                loadCustomers(++page);
            }
        });
        recyclerView.setHasFixedSize(true);
        refreshLayout.setOnRefreshListener(this);
        resumeButton.setOnClickListener(this);

        // 搜索情况下禁用刷新控件
        refreshLayout.setEnabled(type != TYPE_SEARCH);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        TextView textView = (TextView) rootView.findViewById(R.id.toolbar_title);
        // 点击返回<
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        textView.setText("逃单客户");
    }

    private void initSearchView() {
        searchView = (CustomSearchView) rootView.findViewById(R.id.v_search);
        searchView.setIconifiedByDefault(false);
        searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    // Posting runs refreshSystemUi after the focus change has been handled, not
                    // during it.
                    v.post(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) getActivity()).refreshSystemUi();
                        }
                    });
                }
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // 清空列表
                page = 0;
                // With page already 0, this goes through replaceAll and empties the list before
                // the new query loads.
                setCustomers(null);
                // 清空选择
                adapter.selectedIds.clear();
                resumeButton.setVisibility(View.GONE);
                // 关闭软键盘
                searchView.clearFocus();
                loadCustomers(0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true without loading means only a submitted query starts a search.
                return true;
            }
        });
        searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the search closes the search screen's host activity.
                getActivity().finish();
            }
        });
    }

    private void reloadData() {
        // The first call creates the adapter. In search mode nothing is loaded until a query is
        // submitted.
        setCustomers(null);
        // 刷新
        if (type != TYPE_SEARCH) {
            onRefresh();
        }
    }

    private void updateEmptyView(String message) {
        // A missing or empty adapter shows the empty-data icon and message; otherwise the loading
        // view is hidden.
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(R.drawable.ic_empty_data, message);
        } else {
            loadingView.hide();
        }
    }

    void setCustomers(ArrayList<EscapeCustomer> customers) {
        // The adapter is built only on the first call, and that path skips updateEmptyView. Later
        // calls change its contents.
        if (adapter == null) {
            adapter = new EscapeCustomerAdapter(getContext(), customers);
            // The search header is added only in the plain list mode, with this fragment as its
            // click listener.
            if (type != TYPE_SEARCH) {
                // 搜索头部
                SearchViewBinding searchViewBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                        R.layout.layout_search_view, recyclerView, false);
                searchViewBinding.setQuery(getString(R.string.hint_escape_customers_search));
                searchViewBinding.setClickListener(this);
                adapter.setHeaderView(searchViewBinding.getRoot());
            }
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            // Page 0 (a refresh or a new search) replaces the list; any later page is appended.
            if (page == 0) {
                this.adapter.replaceAll(customers);
            } else {
                this.adapter.addAll(customers);
            }
            updateEmptyView(getString(R.string.toast_empty_data));
        }
    }

    private void showResumeDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setTitle(R.string.title_dialog_escape_resume)
                .setView(R.layout.dialog_escape_resume_message).setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.loadDepartments(UserPreferences.instance.getLong("login_user_id"));
                    }
                }).setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * The page parameter hides the field of the same name; callers pass either the raised field or
     * 0. Search mode sends the current query text, and the plain list sends null.
     */
    private void loadCustomers(int page) {
        switch (type) {
            case TYPE_SEARCH:
                presenter.loadEscapeCustomers(searchView.getQuery().toString(), page);
                break;
            default:
                presenter.loadEscapeCustomers((String) null, page);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh drops the selection, so the button is hidden and the ids are cleared before
        // reloading.
        resumeButton.setVisibility(View.GONE);
        if (adapter != null) {
            // 清空选择
            adapter.selectedIds.clear();
        }
        // 清空页数
        page = 0;
        loadCustomers(0);
    }

    @Override
    public void onItemClick(View view, int recyclerPosition, int adapterPosition) {
        // A tap on cbtn_more ticks or unticks the row; a tap anywhere else opens the customer's
        // info screen.
        if (view.getId() == R.id.cbtn_more) {
            Customer customer = (Customer) adapter.getItem(recyclerPosition);
            long customerId = customer.getId();
            // 当前选中
            int selectedCount = adapter.selectedIds.indexOf(customer.getId());
            if (selectedCount >= 0) {
                adapter.selectedIds.remove(customerId);
            } else {
                adapter.selectedIds.add(customerId);
            }
            // The resume button is shown while at least one customer is ticked.
            resumeButton.setVisibility(adapter.selectedIds.isEmpty() ? View.GONE : View.VISIBLE);

        } else {
            // Started for a result, so a successful restore on the info screen leads to a refresh
            // here.
            startActivityForResult(EscapeCustomerInfoFragment.createIntent(getContext(), (Customer) adapter.getItem(recyclerPosition)), REQUEST_CUSTOMER_INFO);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_resume:
                showResumeDialog();
                break;
            // Opens a second instance of this fragment in search mode, hosted without an action
            // bar.
            case R.id.v_search:
                Bundle arguments = new Bundle();
                arguments.putInt("type", TYPE_SEARCH);
                startActivity(NoActionBarFragmentActivity.createFragmentIntent(getContext(), EscapeCustomerListFragment.class, arguments));
                break;
        }
    }

    @Override
    public void showCustomers(ArrayList<EscapeCustomer> customers) {
        if (getActivity() != null) {
            // getActivity being null means the fragment is detached, and the late result is
            // ignored.
            setCustomers(customers);
            // 回退page
            if (page > 0 && (customers == null || customers.isEmpty())) {
                // Page 0 is never lowered; only a later page that came back empty is given back.
                page--;
            }
        }
    }

    @Override
    public void showError(String err) {
        if (getActivity() != null) {
            // The failure message replaces the list area. The page rollback works as in
            // showCustomers, so the failed page is asked for again on the next scroll.
            loadingView.setMessageWithIcon(R.drawable.ic_loading_data_failed, err);
            // 回退page
            if (page > 0) {
                page--;
            }
        }
    }

    @Override
    public void showRecoverResult(boolean success, String message) {
        if (getActivity() != null) {
            if (success) {
                // onRefresh clears the selection and reloads from page 0, so the restored
                // customers drop out of the list.
                onRefresh();
                ((BaseActivity) getActivity()).showToast("操作成功！", Toast.LENGTH_SHORT);
            } else {
                ((BaseActivity) getActivity()).showToast(message, Toast.LENGTH_SHORT);
            }
        }
    }

    @Override
    public void showRecovering(boolean recovering) {
        if (recovering) {
            if (progressDialog == null) {
                // Lazily created once and reused by later calls.
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage(getString(R.string.waiting));
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showDepartments(ArrayList<Department> departments) {
        if (departments != null && departments.size() > 0) {
            if (departments.size() > 1) {
                startActivityForResult(SelectDepartmentActivity.createIntent(getContext(), departments), REQUEST_SELECT_DEPARTMENT);
            } else {
                // With a single department, the ticked ids are sent at once without showing the
                // picker.
                presenter.recoverCustomers(adapter.selectedIds, departments.get(0).getId());
            }
        } else {
            // A null or empty department list shows the same failure toast as showEmpty.
            ToastUtil.showToast(getContext(), "获取部门列表失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showEmpty() {
        ToastUtil.showToast(getContext(), "获取部门列表失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (loading) {
            // The full-screen progress appears only when neither pull-to-refresh nor the adapter's
            // load-more is running; otherwise those show their own indicator and the loading view
            // is hidden.
            if (!refreshLayout.isRefreshing() && !adapter.loading) {
                loadingView.setProgressVisible(true);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        } else {
            // When loading ends, all three indicators are cleared, whichever one was in use.
            loadingView.setProgressVisible(false);
            refreshLayout.setRefreshing(false);
            adapter.setLoading(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CUSTOMER_INFO:
                    // Skipped right after recreation, because onCreateView has already reloaded
                    // the list.
                    if (savedState == null) {
                        onRefresh();
                    }
                    break;
                case REQUEST_SELECT_DEPARTMENT:
                    // -1 means the picker sent no department, and then no recovery is sent.
                    long departmentId = data.getLongExtra("data", -1);
                    if (departmentId != -1) {
                        presenter.recoverCustomers(adapter.selectedIds, departmentId);
                    }
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // Clearing it here means results that arrive after the user returns are not treated as
        // coming after a restore.
        savedState = null;
        if (searchView != null) {
            // Clearing focus closes the soft keyboard before the screen is left.
            searchView.clearFocus();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // 隐藏加载框
        showRecovering(false);
        super.onDestroy();
    }
}
