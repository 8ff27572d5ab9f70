/*
 * Shows group positions as single-line checkable rows. The row checked is the one whose index
 * equals selectedPosition, inherited from SelectableAdapter. Selection changes therefore appear
 * only when those rows are rebound.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ChoiceTeamPositionItemBinding;
import com.valtefen.xsoft.x6.entity.UserPosition;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 群组职位列表
 */
public final class PositionAdapter extends SelectableAdapter {

    /**
     * The list is handed unchanged to SelectableAdapter, which owns the data and the selection
     * state.
     */
    public PositionAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ChoiceTeamPositionItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_team_position_item, parent, false);
        return new PositionViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        PositionViewHolder viewHolder = (PositionViewHolder) holder;
        UserPosition userPosition = (UserPosition) getItem(position);
        viewHolder.binding.nameView.setText(userPosition.getName());
        // Checked state is reset on every bind, so recycled rows never keep a stale tick.
        viewHolder.binding.nameView.setChecked(selectedPosition == position);
    }

    final static class PositionViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        ChoiceTeamPositionItemBinding binding;

        public PositionViewHolder(ChoiceTeamPositionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
