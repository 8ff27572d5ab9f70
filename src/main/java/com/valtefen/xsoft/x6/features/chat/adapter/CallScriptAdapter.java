/*
 * Adapts a list of call scripts for a load-more list and can add one extra caller-supplied view as
 * the last data row. The extra row is added only when viewMode is 0 and extraView is set, which
 * raises the item count by one and gives that position TYPE_EXTRA. Script rows inflate a title
 * layout and show each CallScript's title; the extra row shows extraView itself and binds nothing.
 */
package com.valtefen.xsoft.x6.features.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.script.CallScript;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.List;

public final class CallScriptAdapter extends LoadMoreRecyclerAdapter {

    /**
     * The same View instance becomes the item view of the extra row. It is used directly, not
     * inflated per holder.
     */
    public View extraView;
    /**
     * Only the value 0 enables the extra row. Any other value hides it, in both getItemCount and
     * getDataItemViewType.
     */
    public int viewMode;

    public CallScriptAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder4(parent, viewType);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        bindScriptItem((CallScriptViewHolder) holder, position);
    }

    public static final int TYPE_SCRIPT = 0;
    public static final int TYPE_EXTRA = 1;

    private void setExtraView(View view) {
        this.extraView = view;
    }

    private void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    @Override
    public int getDataItemViewType(int position) {
        // The extra row sits just past the last data item. For example, with 3 scripts and
        // extraView set in mode 0, position 3 gets TYPE_EXTRA and positions 0 to 2 get
        // TYPE_SCRIPT.
        return viewMode == 0 && getDataCount() == position && extraView != null ? TYPE_EXTRA : TYPE_SCRIPT;
    }

    private CallScriptViewHolder createViewHolder4(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_EXTRA:
                view = extraView;
                break;
            default:
                view = inflater.inflate(R.layout.list_call_script_item, parent, false);
                break;
        }
        return new CallScriptViewHolder(view);
    }

    private void bindScriptItem(CallScriptViewHolder holder, int position) {
        // Only script rows read from the data list. The extra row has no backing CallScript, so
        // casting getItem for it would fail.
        switch (holder.getItemViewType()) {
            case TYPE_SCRIPT:
                CallScript item = (CallScript) getItem(position);
                holder.titleView.setText(item.getTitle());
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isEmpty() {
        // The extra row is counted here, so an adapter holding only extraView is not empty.
        return getItemCount() == 0;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        return viewMode == 0 && extraView != null ? ++count : count;
    }

    static final class CallScriptViewHolder extends BaseViewHolder {

        TextView titleView;

        public CallScriptViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_script_title);
        }
    }

}
