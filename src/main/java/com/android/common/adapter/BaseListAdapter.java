package com.android.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    private Context context;
    private List<?> items;
    private LayoutInflater inflater;

    protected <T> BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list becomes empty. A given list is kept rather than copied, so changes to it
        // appear on the next refresh.
        this.items = items == null ? new ArrayList(0) : items;
        this.inflater = LayoutInflater.from(this.context);
    }

    private List<?> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they are not stable across inserts or removals.
        return position;
    }

    /**
     * Inflates a view of the specified layout in the context of its parent
     *
     * @return a new view of the specified id which is
     * extended from its parent's layout params
     */
    private View inflateView(int layoutRes, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    private Context getContext() {
        return context;
    }
}
