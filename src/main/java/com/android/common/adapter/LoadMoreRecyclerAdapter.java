/*
 * Adds a trailing loading row to the recycler adapter. While loading is true, getItemCount counts
 * one extra last row whose type is TYPE_LOAD_MORE. setLoading inserts or removes that row, and
 * addAll clears it before appending new data. getItemViewType, createHolder, bindHolder and the
 * grid span lookup each check for it, so the footer gets its own holder, binds nothing and spans a
 * full grid row.
 */
package com.android.common.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.common.R;

import java.util.Collection;
import java.util.List;

@SuppressWarnings("unused")
public abstract class LoadMoreRecyclerAdapter<T, VH extends BaseRecyclerAdapter.BaseViewHolder>
        extends BaseRecyclerAdapter<T, BaseRecyclerAdapter.BaseViewHolder> {

    public static final int TYPE_LOAD_MORE = 0x222;
    private static final String TAG = "LoadMoreAdapter";
    /**
     * OnLoadMoreListener reads it to avoid starting a second load while one is running.
     */
    public boolean loading = false;
    /**
     * setLoadMoreEnabled clears loading whenever this turns false.
     */
    boolean loadMoreEnabled = true;

    public LoadMoreRecyclerAdapter(Context context, List<? extends T> items) {
        super(context, items);
    }

    /**
     * Inflates a view of the specified layout in the context of its parent
     *
     * @return a new view of the specified id which is
     * extended from its parent's layout params
     */
    @Override
    public final View inflateView(int layoutRes, ViewGroup parent) {
        return inflater.inflate(layoutRes, parent, false);
    }

    @SuppressWarnings("unused")
    @Override
    public final void addAll(Collection collection) {
        // Removing the footer first makes super.addAll's getItemCount() equal the first new row's
        // position rather than count the footer.
        if (loading) {
            setLoading(false);
        }
        super.addAll(collection);
    }

    @Override
    public T getItem(int position) {
        // super.getItemCount() excludes the footer, so the footer position maps back to the last
        // data item. With a header and 20 items, position 21 reads list index 19.
        if (loading && position >= super.getItemCount()) {
            position -= 1;
        }
        return super.getItem(position);
    }

    @Override
    public final int getDataPosition(int itemPosition) {
        return super.getDataPosition(itemPosition);
    }

    protected final int getLastItemPosition() {
        // With a header and 20 items while loading, this is 22 - 1 - 1 = 20, the last data row.
        return getItemCount() - getLoadingCount() - 1;
    }

    public final synchronized void setLoading(boolean load) {
        if (loading != load) {
            loading = load;
            if (loading) {
                // Runs after the flag is set, so getLastItemPosition() + 1 is the footer slot.
                // With a header and 20 items that slot is 21.
                notifyItemInserted(getLastItemPosition() + 1);
            } else {
                // Once the flag is cleared, getItemCount() equals the old footer position.
                notifyItemRemoved(getItemCount());
            }
        }
    }

    private boolean isLoading() {
        return loading;
    }

    public final void setLoadMoreEnabled(boolean value) {
        if (loadMoreEnabled != value) {
            loadMoreEnabled = value;
            // Disabling also removes a footer that is showing.
            if (!loadMoreEnabled) {
                setLoading(false);
            }
        }
    }

    private boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) lm;
            // Replaces the lookup set by super, so the footer row spans every column as well as
            // the header.
            gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(recyclerView) {
                @Override
                public final int getSpanSize(int position) {
                    if (loading && position == getItemCount() - 1) {
                        return gridLayoutManager.getSpanCount();
                    }
                    return super.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        return loading && position == getItemCount() - 1 ? TYPE_LOAD_MORE :
                super.getItemViewType(position);
    }

    @Override
    public final BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                holder = createLoadingHolder(parent);
                break;
            default:
                holder = super.createHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public final void bindHolder(BaseViewHolder holder, int position) {
        // Derives the type from the position, so the footer row is skipped.
        switch (getItemViewType(position)) {
            case TYPE_LOAD_MORE:
                break;
            default:
                super.bindHolder(holder, position);
        }
    }

    private int getLoadingCount() {
        return loading ? 1 : 0;
    }

    private LoadMoreViewHolder createLoadingHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(inflateView(R.layout.list_loading_footer, parent));
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + getLoadingCount();
    }

    final class LoadMoreViewHolder extends BaseViewHolder {
        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
