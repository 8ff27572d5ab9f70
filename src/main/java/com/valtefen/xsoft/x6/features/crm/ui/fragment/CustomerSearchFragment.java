/*
 * A search screen for customers. The query typed in a search view goes to the presenter together
 * with the paging maxId, and the results either replace or extend the adapter contents. The query
 * is kept in a field that survives recreation through saved state, is restored before the base
 * initData runs, and is read back from the view at each load. Cancelling hides the keyboard and
 * pops the back stack.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.util.KeyboardUtils;
import com.valtefen.xsoft.x6.widget.CustomSearchView;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;

/**
 * 客户搜索界面
 */
public class CustomerSearchFragment extends BaseListFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {


    @Nullable
    @Override
    public final View createContentView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_my_cusotmers_search, container, false);
    }

    private static final String KEY_SEARCH_TEXT = "searchText";
    private CustomSearchView searchView;
    private TextView searchSrcText;
    private String queryText;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The query survives recreation and is read back in initData.
        outState.putString(KEY_SEARCH_TEXT, queryText);
    }

    @Override
    public final void initData() {
        // Only a recreated fragment has a saved query; on a fresh start queryText stays null.
        if (savedState != null) {
            queryText = savedState.getString(KEY_SEARCH_TEXT);
        }
        super.initData();

        if (searchSrcText.isFocused()) {
            // Posting defers the keyboard request to a later pass of the UI thread, after the
            // current setup has finished.
            searchSrcText.post(new Runnable() {
                @Override
                public void run() {
                    ((BaseActivity) getActivity()).showSoftInput();
                }
            });
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        // Pull-to-refresh stays off. Paging stays off until the first search, when loadData
        // turns it on.
        refreshLayout.setEnabled(false);
        adapter.setLoadMoreEnabled(false);

        searchView = (CustomSearchView) rootView.findViewById(R.id.v_search);
        searchSrcText = (TextView) searchView.findViewById(R.id.search_src_text);
        searchView.setQueryHint(getString(R.string.hint_my_customer_search));

        searchView.setQuery(queryText, false);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        // A search runs only on submit or on the search button. Text changes are consumed without
        // loading anything.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                onRefresh();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return true;
            }
        });
        searchView.setOnCancelListener(new CustomSearchView.OnCancelListener() {
            @Override
            public void onCancel() {
                KeyboardUtils.hideSoftInput(searchSrcText);
                // Popping the back stack undoes the transaction that opened this screen, which
                // brings back the customer list fragment that the transaction detached.
                getFragmentManager().popBackStack();
            }
        });

        //为了让searchview可以弹出键盘
        searchSrcText.requestFocus();
    }


    @Override
    public final void loadData(int type) {
        super.loadData(type);
        // searchView is null if a load starts before initViews, and then the last stored query is
        // used.
        if (searchView != null) {
            queryText = searchView.getQuery().toString();
            searchView.clearFocus();
        }
        // maxId 0 means the first page, so old results are cleared. A nonzero maxId keeps the rows
        // already shown.
        if (maxId == 0) {
            adapter.clear();
        }
        presenter.loadCustomerByCode(queryText, maxId);
        adapter.setLoadMoreEnabled(true);
    }
}
