/*
 * Base for a paged customer list screen: subclasses build the layout in createContentView, and all
 * list requests go through loadData, whose body is empty in this class. The view tree is built
 * once; initViews attaches an empty adapter, then initData creates the CustomerPresenter and
 * restores saved rows. Results come back through the CustomerListView callbacks: showCustomers
 * feeds updateList and advances pageIndex and maxId, onLoadingChanged drives the progress
 * indicators, and showResult applies a delete. pageIndex, maxId and clickPosition are shared
 * state: a refresh resets the first two, and a row tap sets clickPosition for the later delete.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.contacts.CustomerStatus;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.crm.adapter.MyCustomerAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerContract;
import com.valtefen.xsoft.x6.features.crm.presenter.CustomerPresenter;
import com.valtefen.xsoft.x6.features.crm.ui.BottomToolsPopup;
import com.valtefen.xsoft.x6.features.crm.ui.CustomerDividerDecoration;
import com.valtefen.xsoft.x6.features.crm.ui.activity.CustomerDetailActivity;
import com.valtefen.xsoft.x6.features.crm.ui.activity.MyCustomersActivity;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomerListView;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.listener.ItemTouchListener;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;

import java.util.ArrayList;

public abstract class BaseListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, PopupWindow.OnDismissListener, CustomerListView, BaseRecyclerAdapter.OnItemClickListener {
    public static final int REQUEST_CODE_CUSTOMER_EDIT = 0x1003;
    private static final int REQUEST_CODE_CUSTOMER_ADD = 0x1001;
    private static final int REQUEST_CODE_CUSTOMER_DETAIL = 0x1002;
    /**
     * Created in initData; released and set to null in onDestroy.
     */
    CustomerContract presenter;
    /**
     * Created by the first updateList call in initViews, so initData and the later callbacks can
     * use it without a null check.
     */
    MyCustomerAdapter adapter;
    /**
     * Pages loaded since the last reset; 0 means the next result replaces the list instead of
     * being appended.
     */
    long pageIndex = 0L;
    /**
     * Id of the last customer shown; the next page starts after it. 0 loads from the start.
     */
    long maxId;
    // activity
    MyCustomersActivity activity;
    RecyclerView recyclerView;
    AppSwipeRefreshLayout refreshLayout;
    LoadingView loadingView;
    // data
    int listType;
    /**
     * Bundle from onCreate, kept so initData can restore rows after the views and the adapter
     * exist.
     */
    Bundle savedState;
    /**
     * Built once in onCreateView and reused afterwards.
     */
    View rootView;
    private BottomToolsPopup morePopup;
    private ProgressDialog progressDialog;
    /**
     * Adapter position of the last tapped row; the delete dialog and showResult both act on it,
     * and it survives recreation through the saved state.
     */
    private int clickPosition;
    private AlertDialog deleteDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be a MyCustomersActivity; any other host throws
        // ClassCastException here.
        this.activity = (MyCustomersActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        if (getArguments() != null) {
            // The "type" argument becomes the adapter's displayMode; without arguments it stays 0.
            listType = getArguments().getInt("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only the first call builds the views and restores data; later calls return the cached
        // root without reloading.
        if (rootView == null) {
            rootView = createContentView(inflater, container);
            // initViews must run before initData, because it creates the adapter that initData
            // restores into.
            initViews();
            initData();
        }
        return rootView;
    }

    // 子类创建列表布局
    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // Nothing is saved before the adapter exists; the rows are stored as a Parcelable list
            // under "data" for initData.
            outState.putInt("position", adapter.selectedPosition);
            outState.putInt("clickPosition", clickPosition);
            outState.putParcelableArrayList("data", adapter.items);
        }
    }

    public void initViews() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomerDividerDecoration(getContext(), false));
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        // Pull-to-refresh calls onRefresh, which reloads from the first page.
        refreshLayout.setOnRefreshListener(this);
        // Reaching the end of the list asks loadData for 20 more rows.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        // With the adapter still null, this creates it with no rows and attaches it.
        updateList(null);
    }

    // 初始化
    public void initData() {
        presenter = new CustomerPresenter(this);
        // Restores only when a saved bundle exists; otherwise no load is started here.
        if (savedState != null) {
            clickPosition = savedState.getInt("clickPosition");
            // 恢复列表数据
            adapter.setSelectedPosition(savedState.getInt("position"));
            ArrayList<Customer> customers = savedState.getParcelableArrayList("data");
            if (customers == null || customers.isEmpty()) {
                // A saved but empty list is treated as nothing saved and is loaded fresh.
                onRefresh();
            } else {
                updateList(customers);
                // Rounds up to whole pages of 20: 45 restored rows give (45 + 19) / 20 = 3, so
                // three pages count as loaded and the next result is appended.
                pageIndex = (customers.size() + 19) / 20;
                // The next page continues after the id of the last restored customer.
                maxId = customers.get(customers.size() - 1).getId();
            }
        }
    }

    private MyCustomerAdapter createAdapter(ArrayList<Customer> customers) {
        return new MyCustomerAdapter(getContext(), customers);
    }

    /**
     * 初始化配置view
     */
    private void setupViews() {
        // Same view setup as initViews.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (AppSwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new CustomerDividerDecoration(getContext(), false));
        recyclerView.addOnItemTouchListener(new ItemTouchListener());

        refreshLayout.setOnRefreshListener(this);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        updateList(null);
    }

    /**
     * 初始化并加载数据
     */
    private void restoreData() {
        // Matches initData, except that pageIndex and maxId keep their values after rows are
        // restored.
        presenter = new CustomerPresenter(this);
        if (savedState != null) {
            clickPosition = savedState.getInt("clickPosition");
            // 恢复列表数据
            adapter.setSelectedPosition(savedState.getInt("position"));
            ArrayList<Customer> customers = savedState.getParcelableArrayList("data");
            if (customers == null || customers.isEmpty()) {
                onRefresh();
            } else {
                updateList(customers);
            }
        }
    }

    /**
     * 显示提醒信息
     */
    private void showStatus(@DrawableRes int messageIcon, String message) {
        // Messages only show over an empty list; once rows exist, the loading view is hidden
        // instead.
        if (adapter.isEmpty()) {
            loadingView.setMessageWithIcon(messageIcon, message);
        } else {
            loadingView.hide();
        }
    }

    /**
     * 列表加载完毕
     *
     * @param customers 第一页时替换列表数据并在列表为空时显示提醒信息，否则追加到列表
     */
    private void updateList(ArrayList<Customer> customers) {
        // The first call, from initViews, builds and attaches the adapter; customers is null
        // there.
        if (adapter == null) {
            adapter = new MyCustomerAdapter(getContext(), customers);
            adapter.itemClickListener = this;
            adapter.displayMode = listType;
            recyclerView.setAdapter(adapter);
        } else {
            // showCustomers calls this before it increments pageIndex. Example: a refresh sets
            // pageIndex to 0, so page one replaces every row and pageIndex becomes 1; page two is
            // then appended below.
            if (pageIndex == 0) {
                adapter.replaceAll(customers);
                // Checked after the replace, so an empty first page shows the empty-data icon and
                // text.
                showStatus(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
            } else {
                adapter.addAll(customers);
            }
        }
    }

    private void loadInitialData() {
        // Requests the first page of 20 rows.
        loadData(20);
    }

    public void loadData(int pageSize) {
        // 重写该方法加载不同列表数据
    }

    // 显示更多popupWindow
    private void showMorePopup(View anchor) {
        // The popup is built once and reused; dismissing it calls onDismiss, which clears the row
        // highlight.
        if (morePopup == null) {
            morePopup = new BottomToolsPopup(getContext());
            morePopup.callback = new PopupDismissCallback(this);
            morePopup.popup.setOnDismissListener(this);
        }
        morePopup.popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    // 确认删除提醒对话框
    private void showDeleteConfirm() {
        deleteDialog = new AlertDialog.Builder(getContext()).setTitle(getString(R.string.confirm_delete))
                .setMessage(R.string.alert_confirm_delete_customer)
                .setCancelable(true)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes the customer at clickPosition, the row tapped before the dialog
                        // opened; on success showResult removes that same row.
                        Customer customer = (Customer) adapter.getItem(clickPosition);
                        presenter.deleteCustomer(customer.getId());
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(View view, int position, int dataPosition) {
        // The id of the tapped child view picks the action; any other view opens the customer
        // detail.
        Customer customer = (Customer) adapter.getItem(position);
        clickPosition = position;
        switch (view.getId()) {
            case R.id.btn_send_message:
                startActivity(ChatActivity.createIntent(getContext(), customer, 1));
                break;
            case R.id.btn_call:
                AppUtils.dialPhone(getContext(), customer.getPhone());
                break;
            case R.id.cbtn_more:
                // Highlights the row while the popup is open; onDismiss resets the highlight to
                // -1.
                adapter.setSelectedPosition(position);
                // Same one-time popup creation as in showMorePopup.
                if (morePopup == null) {
                    morePopup = new BottomToolsPopup(getContext());
                    morePopup.callback = new PopupDismissCallback(this);
                    morePopup.popup.setOnDismissListener(this);
                }
                morePopup.popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            default:
                // Started from the host activity, so the detail result reaches the activity's
                // onActivityResult and not this fragment's.
                getActivity().startActivityForResult(CustomerDetailActivity.newIntent(getContext(), customer), REQUEST_CODE_CUSTOMER_DETAIL);
                break;
        }
    }

    @Override
    public void onDismiss() {
        // -1 clears the highlight that was set when the more button was tapped.
        adapter.setSelectedPosition(-1);
    }

    @Override
    public void onRefresh() {
        // Resetting both values makes the next showCustomers replace the list, and maxId 0 starts
        // the load from the beginning.
        pageIndex = 0;
        maxId = 0;
        loadData(20);
    }

    public final void reloadAll() {
        if (getActivity() != null) {
            // The visible swipe spinner makes onLoadingChanged keep the central progress hidden.
            refreshLayout.setRefreshing(true);
            pageIndex = 0;
            maxId = 0;
            // Asks for as many rows as are currently shown, so the whole list is refreshed in one
            // call: with 45 rows loaded this is loadData(45), and because pageIndex is 0 the
            // result replaces the list.
            loadData(adapter.items.size());
        }
    }

    @Override
    public final void showCustomers(ArrayList<Customer> data) {
        // Results that arrive after the fragment is detached are dropped.
        if (getContext() == null) {
            return;
        }
        updateList(data);
        // An empty or null result leaves pageIndex and maxId unchanged.
        if (data != null && !data.isEmpty()) {
            pageIndex++;
            maxId = data.get(data.size() - 1).getId();
        }
    }

    @Override
    public final void showTextWithFlag(String text, boolean finish) {
        if (getContext() == null) {
            return;
        }
        // The failure icon and text only show when the list is empty.
        showStatus(R.drawable.ic_loading_data_failed, text);
        // With finish set, the text is also shown as a toast and the host activity is closed.
        if (finish) {
            ToastUtil.show(getContext(), text, Toast.LENGTH_SHORT);
            getActivity().finish();
        }
    }

    @Override
    public final void showResult(boolean success, String msg) {
        if (getContext() == null && success) {
            return;
        }
        if (success) {
            // Removes the row whose delete was confirmed, found by clickPosition.
            adapter.remove(clickPosition);
        } else {
            ToastUtil.show(getContext(), msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public final void showLoading(boolean loading) {
        if (getContext() == null) {
            return;
        }
        if (loading) {
            // A single dialog is created and reused; the back key can cancel it, but a touch
            // outside cannot.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(true);
            }
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showStatuses(ArrayList<CustomerStatus> statuses) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public final void onLoadingChanged(boolean loading) {
        if (getContext() == null) {
            return;
        }
        if (loading) {
            // The central progress stays hidden when another indicator already covers the load,
            // either the swipe spinner or the adapter's loading flag, and also while no adapter
            // exists.
            if (refreshLayout.isRefreshing() || adapter == null || adapter.loading) {
                loadingView.setProgressVisible(false);
            } else {
                loadingView.setProgressVisible(true);
            }
        } else {
            // When loading ends, every indicator is cleared, including the adapter's loading flag.
            refreshLayout.setRefreshing(false);
            loadingView.setProgressVisible(false);
            if (adapter != null) {
                adapter.setLoading(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before the reference is cleared; the progress and delete
            // dialogs are then dismissed so neither outlives the fragment.
            presenter.release();
        }
        presenter = null;
        showLoading(false);
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        super.onDestroy();
    }
}
