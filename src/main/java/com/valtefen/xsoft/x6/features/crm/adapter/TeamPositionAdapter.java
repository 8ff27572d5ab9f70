/*
 * Lists TeamUserDepartment entries as single-choice rows, each showing the entry's name with a
 * check mark taken from the selectedPosition inherited from SelectableAdapter.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ChoiceTeamPositionItemBinding;
import com.valtefen.xsoft.x6.entity.crm.TeamUserDepartment;

import java.util.List;

public final class TeamPositionAdapter extends SelectableAdapter {
    public TeamPositionAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ChoiceTeamPositionItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_team_position_item, parent, false);
        return new TeamPositionViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        TeamPositionViewHolder convertHolder = (TeamPositionViewHolder) holder;
        // Items must be TeamUserDepartment instances for this cast to succeed.
        TeamUserDepartment item = (TeamUserDepartment) getItem(position);
        convertHolder.binding.nameView.setText(item.getName());
        // Checked only for the position matching the inherited selection.
        convertHolder.binding.nameView.setChecked(selectedPosition == position);
    }

    static final class TeamPositionViewHolder extends BaseViewHolder {
        ChoiceTeamPositionItemBinding binding;

        public TeamPositionViewHolder(ChoiceTeamPositionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
