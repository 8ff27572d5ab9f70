/*
 * Makes position 0 and customer-related layouts span the full row and every other item take one
 * column, reading the fragment's adapter and layoutManager at each call.
 */
package com.valtefen.xsoft.x6.features.crm.ui.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.CrmItem;

final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final CrmListFragment fragment;

    GridSpanSizeLookup(CrmListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        CrmItem item = fragment.adapter.getItem(position);
        // Position 0 is tested first, so a null item there is never dereferenced.
        if (position == 0 || item.getLayout() == R.layout.list_crm_customer_related_item
                || item.getLayout() == R.layout.list_crm_customer_related_margin_top_item) {
            return fragment.layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
