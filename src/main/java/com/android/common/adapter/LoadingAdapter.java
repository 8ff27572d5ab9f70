/*
 * Backs a list with an in-memory item list plus an optional last row that shows a progress
 * spinner. getCount, getItemViewType and isEnabled all treat any position at or past the item
 * count as that footer, so the footer is always the last row and is never enabled. Item rows get
 * their view through BaseAdapterHelper with the layout passed in. The footer view is built in code
 * only when no recycled view is given. Subclasses supply loadMore.
 */
package com.android.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载更多的adapter
 */
public abstract class LoadingAdapter<T> extends BaseAdapter {

    private final Context context;

    /**
     * Added to the row count only while true; setFooterVisible is the only code that changes it.
     */
    private boolean footerVisible = false;
    private final int layoutId;

    private final ArrayList<T> items = new ArrayList<T>();

    /**
     * The byte argument is never read.
     */
    private LoadingAdapter(Context context, int layoutId, byte unused) {
        this.context = context;
        this.layoutId = layoutId;
    }

    protected LoadingAdapter(Context context, int layoutId) {
        this(context, layoutId, (byte) 0);
    }

    public int getCount() {
        // Example: 5 items with the footer shown gives 6 rows, and the footer is position 5.
        return items.size() + (footerVisible ? 1 : 0);
    }

    private ArrayList<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // The footer position returns null instead of throwing.
        return position >= items.size() ? null : items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is an item row and type 1 is the footer, so a recycled footer view is never
        // handed to an item row, or the other way round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? 1 : 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            BaseAdapterHelper helper = BaseAdapterHelper
                    .get(context, convertView, parent, layoutId, position);
            getItem(position);
            return helper.convertView;
        } else {
            return createFooterView(convertView);
        }
    }

    /**
     * A non-null convertView here can only be a recycled type 1 view, so it is returned as it is.
     */
    private View createFooterView(View convertView) {
        if (convertView == null) {
            FrameLayout frameLayout = new FrameLayout(context);
            convertView = frameLayout;
            frameLayout.setForegroundGravity(Gravity.CENTER);
            ProgressBar progressBar = new ProgressBar(context);
            frameLayout.addView(progressBar);
        }
        return convertView;
    }

    public boolean isEnabled(int position) {
        // Only item rows can be clicked or selected; the footer position returns false.
        return position < items.size();
    }

    private void addItem(T newItem) {
        items.add(newItem);
    }

    private void addItems(List<T> newItem) {
        items.addAll(newItem);
    }

    private void replaceItem(T oldItem, T newItem) {
        // If oldItem is not in the list, indexOf gives -1 and set throws
        // IndexOutOfBoundsException.
        int indexOf = items.indexOf(oldItem);
        items.set(indexOf, newItem);
    }

    private void setItem(int index, T newItem) {
        items.set(index, newItem);
    }

    private void removeItem(T item) {
        items.remove(item);
    }

    private void removeItemAt(int index) {
        items.remove(index);
    }

    private boolean containsItem(T item) {
        return items.contains(item);
    }

    private void clearItems() {
        items.clear();
    }

    private void setFooterVisible(boolean visible) {
        // Refreshes the list only when the value really changes, so repeated calls with the same
        // value cost nothing.
        if (visible != footerVisible) {
            footerVisible = visible;
            notifyDataSetChanged();
        }
    }

    protected abstract void loadMore();
}
