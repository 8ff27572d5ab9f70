/*
 * Turns the load-more event from OnLoadMoreListener into a request for 20 more rows through the
 * fragment's loadData.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import com.android.common.adapter.OnLoadMoreListener;

// class to load more
final class LoadMoreScrollListener extends OnLoadMoreListener {

    final BaseListFragment fragment;

    LoadMoreScrollListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadMore() {
        fragment.loadData(20);
    }
}
