/*
 * Shows a list of plain strings as single-choice rows, taking the selection state from the
 * selectedPosition inherited from SelectableAdapter. Every row uses the same team-position layout,
 * whose name view is checkable, so binding sets both the text and the checked mark.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ChoiceTeamPositionItemBinding;
import com.valtefen.xsoft.x6.util.TextHelper;

import java.util.List;

public final class StringChoiceAdapter extends SelectableAdapter {
    public StringChoiceAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ChoiceTeamPositionItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_choice_team_position_item, parent, false);
        return new StringChoiceViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, int position) {
        StringChoiceViewHolder convertHolder = (StringChoiceViewHolder) holder;
        // Items are expected to be strings; any other item type makes this cast fail.
        convertHolder.binding.nameView.setText((CharSequence) getItem(position));
        // The row is checked only when its position equals the inherited selection, so -1 leaves
        // every row unchecked.
        convertHolder.binding.nameView.setChecked(selectedPosition == position);
    }

    private int selectByValue(String value) {
        if (!TextHelper.isBlank(value)) {
            int itemCount = getItemCount();
            for (int i = 0; i < itemCount; i++) {
                String item = (String) getItem(i);
                if (item.equals(value)) {
                    return toggleSelection(i, true);
                }
            }
        }
        return -1;
    }

    static final class StringChoiceViewHolder extends BaseViewHolder {
        ChoiceTeamPositionItemBinding binding;

        StringChoiceViewHolder(ChoiceTeamPositionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
