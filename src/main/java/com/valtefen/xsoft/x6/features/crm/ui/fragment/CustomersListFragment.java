/*
 * Shows one stage tab's customer list as a paged list that refreshes on swipe and loads more on
 * scroll. The presenter is asked for customers by stage name, a cursor id and the tab position,
 * and it answers through onCustomersLoaded, onLoadFailed and onLoadingChanged. lastCustomerId is
 * the state the steps share: zero means a first page, which replaces the list and sets the total,
 * and a non-zero value means a later page, which is appended. On recreation the saved item list
 * and total are used without a new request, and the tab title is rewritten as the stage name plus
 * the total in smaller text.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.FragmentCustomersTabItemBinding;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.entity.crm.CustomersDoStatus;
import com.valtefen.xsoft.x6.features.crm.adapter.CustomersStageAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.StagePresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomersByStageView;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;

import java.util.ArrayList;

public final class CustomersListFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, CustomersByStageView, BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Key for the total in the saved instance state, stored next to the item list under "data".
     */
    private static final String TOTAL_KEY = "total";

    /**
     * Tab index from the arguments; it indexes stages, picks the tab to relabel and is passed to
     * the presenter.
     */
    int position;
    /**
     * Paging cursor: 0 asks for the first page, and otherwise it holds the id of the last loaded
     * customer so results are appended. loadMore sets it and onRefresh resets it.
     */
    long lastCustomerId;
    /**
     * Count reported by a first-page response; only onCustomersLoaded with a zero cursor or a
     * restore changes it.
     */
    private int total;
    /**
     * Kept from onCreate so loadInitialData can choose between restoring and fetching.
     */
    private Bundle savedState;

    private String[] stages;
    CrmItem crmItem;
    private TabLayout tabLayout;

    private FragmentCustomersTabItemBinding binding;
    CustomersStageAdapter adapter;
    StagePresenter presenter;

    public CustomersListFragment() {
        lastCustomerId = 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        crmItem = getArguments().getParcelable("data");
        position = getArguments().getInt("position");

        presenter = new StagePresenter(this);

        stages = getResources().getStringArray(R.array.customers_stage);

        getTag();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The binding outlives the view, so setup and the first load run once per fragment
        // instance; a recreated view reuses the same tree without a new request.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_customers_tab_item, container, false);
            // 初始化视图和事件
            setUpViews();
            // 初始化数据（加载数据）
            loadInitialData();
        }
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (adapter != null) {
            // The adapter's whole list is saved so a restore can skip the network.
            outState.putParcelableArrayList("data", adapter.items);
        }
        outState.putInt(TOTAL_KEY, total);
    }

    private void setUpViews() {
        // The tab strip belongs to the host activity; if it is absent, updateTabCount does
        // nothing.
        tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.recyclerView.setHasFixedSize(true);
        DividerDecoration divider = new DividerDecoration(getContext());
        divider.topDividerEnabled = true;
        binding.recyclerView.addItemDecoration(divider);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
    }

    private void loadInitialData() {
        // A fresh start builds an empty adapter and then requests page one, while a restore
        // rebuilds the list from the saved items and total.
        if (savedState == null) {
            showCustomers(null);
            onRefresh();
        } else {
            ArrayList<Customer> customers = savedState.getParcelableArrayList("data");
            total = savedState.getInt(TOTAL_KEY);
            showCustomers(customers);
        }
        // Runs on both paths; on a fresh start total is still 0, so the tab reads "(0)" until the
        // first page arrives.
        updateTabCount(position, total);
    }

    /**
     * Package-private so the stage host can report errors here; the message shows only while the
     * list is empty, otherwise the loading view is hidden.
     */
    void showStatus(int iconId, String message) {
        if (adapter == null || adapter.isEmpty()) {
            binding.loadingView.setMessageWithIcon(
                    iconId,
                    message);
        } else {
            binding.loadingView.hide();
        }
    }

    private void showCustomers(ArrayList<Customer> customers) {
        // The first call only creates the adapter, possibly with null, and sets no status. Later
        // calls replace or append by cursor: after loadMore sets lastCustomerId to 57, the next
        // results are appended.
        if (adapter == null) {
            adapter = new CustomersStageAdapter(getContext(), customers);
            adapter.itemClickListener = this;
            binding.recyclerView.setAdapter(adapter);
        } else {
            if (lastCustomerId == 0) {
                adapter.replaceAll(customers);
            } else {
                adapter.addAll(customers);
            }
            showStatus(R.drawable.ic_empty_data, getString(R.string.toast_empty_data));
        }
    }

    private void showFailure(String message) {
        if (getContext() != null) {
            showStatus(R.drawable.ic_loading_data_failed, message);
        }
    }

    /**
     * The cursor becomes the id of the adapter's last item; with an empty adapter it keeps its
     * current value, so a zero cursor makes this act like a refresh.
     */
    private void loadMore() {
        if (adapter != null && !adapter.isEmpty()) {
            Customer loadedLast = (Customer) adapter.getItem(adapter.getItemCount() - 1);
            lastCustomerId = loadedLast.getId();
        }
        presenter.loadCustomersByStage(crmItem.getName(), lastCustomerId, position);
    }

    @Override
    public void onItemClick(View view, int position, int subPosition) {
        Customer customer = (Customer) adapter.getItem(position);

        Intent intent = CustomerWebFragment.customerPageIntent(getContext(),
                crmItem.getName(), crmItem.getPath(), customer);
        startActivity(intent);
    }

    @Override
    public void onCustomersLoaded(CustomersDoStatus doCustomersStatus) {
        // Results can arrive after the fragment is detached; they are dropped then.
        if (getActivity() == null) return;
        showCustomers(doCustomersStatus.getCustomers());
        // Only a first-page response sets the total and tab count; appended pages leave both
        // alone.
        if (lastCustomerId == 0) {
            total = doCustomersStatus.getTotal();
            updateTabCount(position, total);
        }
    }

    @Override
    public void onLoadFailed(String message) {
        if (getActivity() == null) return;

        showStatus(R.drawable.ic_loading_data_failed, message);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if (getContext() == null) return;

        // While loading, the loading view's progress is shown only if neither the swipe spinner
        // nor the adapter's own loading flag is active, so only one indicator is visible;
        // finishing clears all three.
        if (loading) {
            if (!binding.refreshLayout.isRefreshing() && !adapter.loading) {
                binding.loadingView.setProgressVisible(true);
            } else {
                binding.loadingView.setVisibility(View.GONE);
            }
        } else {
            binding.refreshLayout.setRefreshing(false);
            adapter.setLoading(false);
            binding.loadingView.setProgressVisible(false);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next showCustomers replace the list instead of appending.
        lastCustomerId = 0;
        presenter.loadCustomersByStage(crmItem.getName(), lastCustomerId, position);
    }

    /**
     * Builds "stage (count)" with the suffix at 0.86 size; for count 12 the suffix is " (12)". The
     * cast assumes the tab's custom view is the TextView that styleTab in CustomersStageFragment
     * installs.
     */
    private void updateTabCount(int position, int count) {
        if (tabLayout != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(position);
            TextView tabView = (TextView) tab.getCustomView();
            StringBuilder suffix = new StringBuilder();
            suffix.append(" (").append(count).append(")");
            SpannableString styledSuffix = new SpannableString(suffix);
            styledSuffix.setSpan(new RelativeSizeSpan(0.86f), 0, styledSuffix.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            SpannableStringBuilder tabText = new SpannableStringBuilder(stages[position]);
            tabText.append(styledSuffix);
            tabView.setText(tabText);
        }
    }

}
