/*
 * Lets the user search customers of one CRM item and opens a customer's page on tap. Submitting a
 * query clears the list and asks the presenter for customers; the answer is a CustomersDoStatus
 * that the group adapter shows whole, and it is saved and restored with the fragment. Typing alone
 * sends no request, and cancelling the search pops the back stack to the screen that opened it.
 * The fragment implements the same view callbacks as the stage list, so the presenter drives both
 * the same way.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.contacts.Customer;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;
import com.valtefen.xsoft.x6.entity.crm.CustomersDoStatus;
import com.valtefen.xsoft.x6.features.crm.adapter.CustomersStageGroupAdapter;
import com.valtefen.xsoft.x6.features.crm.presenter.StagePresenter;
import com.valtefen.xsoft.x6.features.crm.ui.view.CustomersByStageView;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.DividerDecoration;
import com.android.common.views.LoadingView;

public final class CustomersSearchFragment extends BaseFragment
        implements CustomersByStageView, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * Cached so setup and the first load run once per fragment instance, even if the view is
     * recreated.
     */
    private View rootView;
    CustomSearchView searchView;
    private TextView searchText;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private CustomersStageGroupAdapter adapter;

    CrmItem crmItem;
    StagePresenter presenter;
    private Bundle savedState;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        crmItem = getArguments().getParcelable("data");
        presenter = new StagePresenter(this);
        savedState = savedInstanceState;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_customers_stage_search, container, false);
            // 初始化视图和事件
            setUpViews();
            // 初始化数据（加载数据）
            loadInitialData();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's whole response is saved, so a restore shows the same results without
        // searching again.
        outState.putParcelable("data", adapter.status);
    }

    private void setUpViews() {
        searchView = (CustomSearchView) rootView.findViewById(R.id.v_search);
        loadingView = (LoadingView) rootView.findViewById(R.id.v_loading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DividerDecoration(getContext()));

        // The search field is always expanded rather than shown as an icon.
        searchView.setIconifiedByDefault(false);
        // The inner text field is taken by the support SearchView's own id so focus and the
        // keyboard can be managed on it.
        searchText = (TextView) searchView.findViewById(R.id.search_src_text);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Old results are cleared before the request, and focus leaves the field.
                showResults(null);
                searchView.clearFocus();
                presenter.requestCustomers(crmItem.getName(), 0, 2, query, 0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning true with no request means only submitting searches.
                return true;
            }
        });
        searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                // Returns to the stage tabs, which added this screen with addToBackStack.
                getFragmentManager().popBackStack();
            }
        });
        searchText.requestFocus();
    }

    private void loadInitialData() {
        if (savedState == null) {
            showResults(null);
            // Posted so the keyboard request runs after the view is attached; the host activity
            // must be a BaseActivity for the cast.
            searchText.post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).showKeyboard();
                }
            });
        } else {
            CustomersDoStatus status = savedState.getParcelable("data");
            showResults(status);
            // After a restore the keyboard is reopened only if the field still has focus.
            if (searchText.isFocused()) {
                searchText.post(new Runnable() {
                    @Override
                    public void run() {
                        ((BaseActivity) getActivity()).showKeyboard();
                    }
                });
            }
        }
    }

    /**
     * Shows the failure icon and message only while no results are listed, otherwise hides the
     * loading view.
     */
    private void showMessage(String message) {
        if (adapter == null || adapter.isEmpty()) {
            loadingView.setMessageWithIcon(
                    R.drawable.ic_loading_data_failed,
                    message);
        } else {
            loadingView.hide();
        }
    }

    /**
     * The first call creates the adapter; later calls swap the whole status and redraw every row,
     * so null empties the list.
     */
    private void showResults(CustomersDoStatus status) {
        if (adapter == null) {
            adapter = new CustomersStageGroupAdapter(getContext(), status);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.status = status;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View view, int position, int subPosition) {
        // The group adapter maps a list position to its customer, since rows are grouped.
        Customer customer = adapter.getCustomer(position);

        Intent intent = CustomerWebFragment.customerPageIntent(getContext(),
                crmItem.getName(), crmItem.getPath(), customer);
        startActivity(intent);
    }

    @Override
    public void onCustomersLoaded(CustomersDoStatus doCustomersStatus) {
        if (getActivity() == null) return;
        showResults(doCustomersStatus);
    }

    @Override
    public void onLoadFailed(String message) {
        if (getActivity() == null) return;
        showMessage(message);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Progress follows the loading flag directly; there is no swipe refresh here.
        if (getActivity() == null) return;
        loadingView.setProgressVisible(loading);
    }

}
