/*
 * Backs a RecyclerView with an ArrayList of items placed behind up to two optional leading rows: a
 * pull-to-refresh row and a fixed header view. The position methods convert between adapter
 * positions and list indices by adding or subtracting getHeaderCount. Each list edit runs under
 * one lock and is followed by the matching notify call. onCreateViewHolder and onBindViewHolder
 * give header and refresh rows plain holders and hand data rows to the abstract
 * createItemViewHolder and bindItemViewHolder, wiring click, long-click and slide listeners at
 * creation. The adapter also tracks at most one open SlideItemLayout so that other panels can be
 * closed and clickability restored.
 */
package com.android.common.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.R;
import com.android.common.widget.SlideItemLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder>
        extends RecyclerView.Adapter implements SlideItemLayout.PanelSlideListener {

    /**
     * View type codes for the leading rows. getDataItemViewType must return other values, or data
     * rows would be routed as header or refresh rows.
     */
    public static final int TYPE_HEADER = 0x111;
    public static final int TYPE_PULL_REFRESH = 0x112;
    /**
     * Guards the list edits and getItem so that each change and its notification happen together.
     */
    private final Object lock= new Object();
    /**
     * Read only when a holder is created, so assigning a listener later leaves existing holders
     * without it.
     */
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public boolean pullRefreshing = false;
    public View pullRefreshHeader;

    public ArrayList<T> items;
    public Context context;
    public LayoutInflater inflater;
    private View headerView;
    private SlideItemLayout openedSlideItem;

    public BaseRecyclerAdapter(Context context, List<? extends T> items) {
        this.context = context;
        // Copies the given list, so later changes to the caller's list are not seen here. A null
        // list gives an empty list.
        this.items = items != null ? new ArrayList<T>(items) : new ArrayList<T>(0);
        this.inflater = LayoutInflater.from(context);
    }

    private Context getContext() {
        return context;
    }

    private LayoutInflater getInflater() {
        return inflater;
    }

    /**
     * 设置一个固定头部view。
     */
    public final void setHeaderView(View headerView) {
        // The first header inserts a new row in the slot after the refresh row. Replacing an
        // existing header keeps the row count, so it only notifies a change.
        if (this.headerView == null) {
            this.headerView = headerView;
            notifyItemInserted(getPullRefreshCount());
        } else {
            this.headerView = headerView;
            notifyItemChanged(getPullRefreshCount() + 1);
        }
    }

    public final void removeHeaderView() {
        if (headerView != null) {
            headerView = null;
            notifyDataSetChanged();
        }
    }

    public final boolean isHeader(int position) {
        // The header sits right after the refresh row: position 0 without the refresh row, 1 with
        // it.
        return position - getPullRefreshCount() == 0 && headerView != null;
    }

    //从上面拉刷新
    private void togglePullRefresh() {
        // Only acts while not refreshing. It sets the flag and then either creates the header view
        // or drops an existing one.
        if (!pullRefreshing) {
            pullRefreshing = true;
            if (pullRefreshHeader == null) {
                pullRefreshHeader = inflater.inflate(R.layout.pull_to_refresh_header, null, false);
                // Full width and zero height, so the row takes no vertical space as created.
                RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, 0);
                pullRefreshHeader.setLayoutParams(layoutParams);
                notifyItemInserted(1);
            } else {
                pullRefreshHeader = null;
                notifyDataSetChanged();
            }
        }
    }

    private View getPullRefreshHeader() {
        return pullRefreshHeader;
    }

    private int getPullRefreshCount() {
        // The refresh row counts as a leading row only while its view exists, whatever the
        // pullRefreshing flag says.
        return pullRefreshHeader == null ? 0 : 1;
    }


    /**
     * Inflates a view of the specified layout in the context of its parent
     *
     * @return a new view of the specified id which is
     * extended from its parent's layout params
     */
    public View inflateView(@LayoutRes int layoutRes, ViewGroup parent) {
        // Passes the parent so that layout params are resolved, and leaves the attaching to the
        // RecyclerView.
        return inflater.inflate(layoutRes, parent, false);
    }

    /**
     * Removes all elements from the list.
     *
     * @see java.util.ArrayList#clear()
     */
    public final void clear() {
        synchronized (lock) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Adds all of the elements to the end of the list.
     *
     * @param collection The collection to add.
     *
     * @see java.util.ArrayList#addAll(Collection)
     */
    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (collection != null) {
                // Taken before adding, so it equals the adapter position of the first new row.
                // With a header and 5 items, itemCount is 6 and the new rows start at 6.
                int itemCount = getItemCount();
                items.addAll(collection);
                notifyItemRangeInserted(itemCount, collection.size());
            }
        }
    }

    /**
     * Insert all of the elements to the specified index of the list.
     *
     * @param index      The insert position
     * @param collection The collection to insert.
     *
     * @see java.util.ArrayList#addAll(Collection)
     */
    public void addAll(int index, Collection<? extends T> collection) {
        synchronized (lock) {
            if (collection != null) {
                items.addAll(index, collection);
                // index is a list index, so the header count is added to get the adapter position.
                // An index past the list size makes ArrayList.addAll throw before any notify.
                notifyItemRangeInserted(getHeaderCount() + index, collection.size());
            }
        }
    }

    /**
     * 替换所有元素
     *
     * @see java.util.ArrayList#clear()
     * @see java.util.ArrayList#addAll(Collection)
     */
    public void replaceAll(Collection<? extends T> collection) {
        synchronized (lock) {
            items.clear();
            if (collection != null) {
                items.addAll(collection);
            }
            // A full refresh is used because no per-row difference between the old and new
            // contents is computed.
            notifyDataSetChanged();
        }
    }

    private int getPositionOf(T item) {
        // Adds the leading rows to the list index. An item not in the list gives getHeaderCount()
        // - 1.
        return items.indexOf(item) + getHeaderCount();
    }

    private void clearItemsAnimated() {
        synchronized (lock) {
            // Counts only data rows, so the removed range starts right after the leading rows.
            int lastSize = getItemCount() - getHeaderCount();
            items.clear();
            notifyItemRangeRemoved(getHeaderCount(), lastSize);
        }
    }

    /**
     * 添加一个元素
     */
    public void add(T object) {
        synchronized (lock) {
            items.add(object);
            // Computed after adding, so getItemCount() - 1 is the adapter position of the new last
            // row.
            notifyItemInserted(getItemCount() - 1);
        }
    }

    /**
     * 插入一个元素到指定位置
     *
     * @param index  The insert position
     * @param object The object to add at the end of the array.
     */
    public final void add(int index, T object) {
        synchronized (lock) {
            items.add(index, object);
            notifyItemInserted(index + getHeaderCount());
        }
    }

    /**
     * 删除一个选中的元素
     */
    public final boolean remove(T object) {
        synchronized (lock) {
            // The position is read before removing, while the index still exists, and is used only
            // when the removal succeeds. Only the first equal element is removed.
            int position = items.indexOf(object) + getHeaderCount();
            boolean removed = items.remove(object);
            if (removed) {
                notifyItemRemoved(position);
            }
            return removed;
        }
    }

    /**
     * 删除一些指定元素
     */
    public final boolean removeAll(Collection<? extends T> collection) {
        synchronized (lock) {
            // Any removal triggers a full refresh because the removed elements may be spread over
            // many positions.
            boolean removed = items.removeAll(collection);
            if (removed) {
                notifyDataSetChanged();
            }
            return removed;
        }
    }

    /**
     * 删除一个指定位置的元素
     *
     * @param position 删除的元素位置
     *
     * @return 删除的对象, 没有删除则返回空
     */
    @SuppressWarnings("UnusedReturnValue")
    public T remove(int position) {
        synchronized (lock) {
            // Converts the adapter position to a list index. Positions inside the leading rows
            // return null without removing anything, and an index past the end makes
            // ArrayList.remove throw.
            position -= getHeaderCount();
            if (position < 0) {
                return null;
            }
            T result = items.remove(position);
            notifyItemRemoved(position + getHeaderCount());
            return result;
        }
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    private ArrayList<T> getItems() {
        return items;
    }

    /**
     * Returns the element at the specified location in the list.
     *
     * @param position The position to use.
     *
     * @return The element at the specified location in the list.
     *
     * @see java.util.ArrayList#get(int)
     */
    public T getItem(int position) {
        synchronized (lock) {
            // Same conversion as remove(int): positions inside the leading rows give null.
            position -= getHeaderCount();
            if (position < 0) {
                return null;
            }
            return items.get(position);
        }
    }

    public int getDataPosition(int itemPosition) {
        // With a refresh row and a header, adapter position 2 maps to list index 0.
        return itemPosition - getHeaderCount();
    }

    protected int getDataCount() {
        return items.size();
    }

    public final void notifyDataItemChanged(int position) {
        // Takes a list index, not an adapter position.
        super.notifyItemRangeChanged(position + getHeaderCount(), 1);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // In a grid, the span lookup makes the header row take the full width.
        if (lm instanceof GridLayoutManager) {
            ((GridLayoutManager) lm).setSpanSizeLookup(new HeaderSpanSizeLookup(recyclerView));
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Clears the context reference on detach. The inflater keeps working, but getContext
        // returns null afterwards.
        context = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Header and refresh rows wrap their already-built views in a plain holder. All other
        // types come from the subclass.
        switch (viewType) {
            case TYPE_HEADER:
                holder = createHeaderHolder();
                break;
            case TYPE_PULL_REFRESH:
                holder = createPullRefreshHolder();
                break;
            default:
                final VH vh = createItemViewHolder(parent, viewType);
                // Lets the adapter track when this row's slide panel opens or closes.
                if (vh.itemView instanceof SlideItemLayout) {
                    ((SlideItemLayout) vh.itemView).setOnPanelSlideListener(this);
                }
                // Copies the current listener into the holder. The handler reads
                // getAdapterPosition at click time, so it reports the row's current position even
                // after inserts or removals.
                if ((vh.clickListener = itemClickListener) != null) {
                    vh.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vh.onItemClick(vh.itemView, vh.getAdapterPosition(),
                                    vh.getItemViewType());
                        }
                    });
                }
                if ((vh.longClickListener = itemLongClickListener) != null) {
                    vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return vh.onItemLongClick(vh.itemView, vh.getAdapterPosition());
                        }
                    });
                }
                holder = vh;
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        // Header and refresh rows have nothing to bind.
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
            case TYPE_PULL_REFRESH:
                break;
            default:
                //noinspection unchecked
                bindItemViewHolder((VH) holder, position);
        }
    }

    @Override
    public void onPanelClosed(SlideItemLayout panel) {
        // Child 0 becomes clickable again when the panel closes. onPanelOpened turns it off so
        // that taps on an open panel do not reach it.
        panel.getChildAt(0).setClickable(true);
        openedSlideItem = null;
    }

    @Override
    public void onPanelOpened(SlideItemLayout panel) {
        openedSlideItem = panel;
        panel.getChildAt(0).setClickable(false);
    }

    /**
     * Closes the tracked open panel unless it is slideView itself. Returns true only when a
     * different panel was open.
     */
    public boolean closeOpenedSlide(View slideView) {
        boolean hasOpen = false;
        if (openedSlideItem != null && openedSlideItem != slideView) {
            hasOpen = true;
            openedSlideItem.slideTo(0.0F);
        }
        return hasOpen;
    }

    public void onHolderAttached(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // In a staggered grid, a header is made full-span so it stretches across all columns.
        if (isHeader(position)) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseViewHolder) holder);
    }

    public void onHolderDetached(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView instanceof SlideItemLayout) {
            // onPanelClosed clears openedSlideItem, so the tracked panel is saved first. It is put
            // back unless it was the row being detached.
            SlideItemLayout opened = openedSlideItem;
            onPanelClosed((SlideItemLayout) holder.itemView);
            if (opened != holder.itemView) {
                openedSlideItem = opened;
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseViewHolder) holder);
    }

    private BaseViewHolder createHeaderHolder() {
        // Wraps whatever header view is set when the holder is created.
        return new BaseViewHolder(headerView);
    }

    public int getDataItemViewType(int position) {
        // Returns a single data view type by default. An override must avoid the leading-row
        // codes.
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        // The refresh type depends on the pullRefreshing flag at position 0. The header slot
        // depends on whether the refresh view exists.
        if (pullRefreshing && i == 0) {
            return TYPE_PULL_REFRESH;
        } else if (headerView != null && i - getPullRefreshCount() == 0) {
            return TYPE_HEADER;
        } else {
            return getDataItemViewType(i);
        }
    }

    private BaseViewHolder createPullRefreshHolder() {
        return new BaseViewHolder(pullRefreshHeader);
    }

    @Override
    public int getItemCount() {
        // Total rows are the list items plus up to two leading rows.
        return getDataCount() + getHeaderCount();
    }

    private void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    private OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    private OnItemLongClickListener getOnItemLongClickListener() {
        return itemLongClickListener;
    }

    protected final int getHeaderCount() {
        // Ranges from 0 to 2: one for the header view and one for the refresh view.
        return (headerView == null ? 0 : 1) + getPullRefreshCount();
    }

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindItemViewHolder(VH holder, int position);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        /**
         * Copied from the adapter in createHolder. While it is null, clicks do nothing.
         */
        OnItemClickListener clickListener;
        OnItemLongClickListener longClickListener;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        private void setClickListener(OnItemClickListener listener) {
            this.clickListener = listener;
            if (listener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(itemView, getAdapterPosition(), getItemViewType());
                    }
                });
            }
        }

        private void setLongClickListener(OnItemLongClickListener listener) {
            this.longClickListener = listener;
            if (listener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return onItemLongClick(itemView, getAdapterPosition());
                    }
                });
            }
        }

        /**
         * Does nothing when no listener is set.
         */
        public final void onItemClick(View view, int position, int itemType) {
            if (clickListener != null) {
                clickListener.onItemClick(view, position, itemType);
            }
        }

        public final boolean onItemLongClick(View view, int position) {
            // Returns false without a listener, so the long click is not consumed.
            return longClickListener != null && longClickListener.onItemLongClick(view, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, int itemViewType);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    /**
     * 列表布局头部部分间距填充
     */
    public static class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

        private RecyclerView recyclerView;

        public HeaderSpanSizeLookup(RecyclerView rv) {
            this.recyclerView = rv;
        }

        @Override
        public int getSpanSize(int position) {
            // Reads the adapter and layout manager on every call, so it follows whichever ones are
            // set at the time. The header gets the full span count, for example 3 in a 3-column
            // grid, and every other row gets 1.
            BaseRecyclerAdapter adapter = (BaseRecyclerAdapter) recyclerView.getAdapter();
            GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
            return adapter.isHeader(position) ? lm.getSpanCount() : 1;
        }
    }
}
