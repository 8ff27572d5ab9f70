/*
 * Binds Approval entities into rows of a load-more list. Each row shows the customer name, the
 * apply time, a summary line and a logo avatar. The public displayMode field chooses how the
 * detail text appears. Mode 1 shows it plain. Mode 3 colors the whole text #fe9a2c while the
 * status is 0 or 1. Mode 2, and mode 3 with any other status, append a reply word in parentheses,
 * colored by status. Any other mode leaves the summary view as the previous bind set it, and a
 * blank detail clears it. Every path loads the logo exactly once.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.crm.Approval;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.TextHelper;
import com.android.common.adapter.LoadMoreRecyclerAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public final class ApprovalAdapter extends LoadMoreRecyclerAdapter {
    /**
     * Read on every bind, so a change shows only on rows bound afterwards. The default of 0 falls
     * into the default case.
     */
    public int displayMode;

    public ApprovalAdapter(Context context, List approvals) {
        super(context, approvals);
    }

    private void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    static final class ApprovalHolder extends BaseViewHolder {
        TextView nameView;
        TextView dateView;
        TextView summaryView;
        SimpleDraweeView avatarView;

        ApprovalHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            summaryView = (TextView) itemView.findViewById(R.id.tv_summary);
            avatarView = (SimpleDraweeView) itemView.findViewById(R.id.avatar);
        }
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ApprovalHolder(inflater.inflate(R.layout.list_approval_item, parent, false));
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        ApprovalHolder holder = (ApprovalHolder) viewHolder;
        // Each item in the list must be an Approval, or this cast fails.
        Approval entity = (Approval) getItem(position);
        holder.nameView.setText(entity.getCustomerName());
        holder.dateView.setText(entity.getApplyTime());
        int status = entity.getStatus();
        // If TextHelper judges the detail blank, every mode is skipped and the summary text is
        // cleared.
        if (!TextHelper.isBlank(entity.getDetail())) {
            switch (displayMode) {
                case 1:
                    holder.summaryView.setText(entity.getDetail());
                    ImageLoader.loadImage(entity.getLogo(), holder.avatarView);
                    return;
                case 2:
                    break;
                case 3:
                    // Status 0 or 1 counts as unanswered here. Any other status breaks out to the
                    // reply suffix below.
                    if (status != 0 && status != 1) {
                        break;
                    }
                    // not yet answered: the whole summary is highlighted
                    SpannableString pending = new SpannableString(entity.getDetail());
                    pending.setSpan(new ForegroundColorSpan(Color.parseColor("#fe9a2c")), 0, pending.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.summaryView.setText(pending);
                    ImageLoader.loadImage(entity.getLogo(), holder.avatarView);
                    return;
                default:
                    ImageLoader.loadImage(entity.getLogo(), holder.avatarView);
                    return;
            }
            SpannableStringBuilder content = new SpannableStringBuilder(entity.getDetail());
            // For example, status 3 with detail "X" renders X followed by the status-3 word in
            // parentheses, colored #e5446b. Every other status, including status 0 in mode 2, gets
            // the second word, colored #5ea4eb.
            String reply = status == 3 ? "拒绝" : "同意";
            SpannableString responded = new SpannableString(reply);
            responded.setSpan(
                    new ForegroundColorSpan(Color.parseColor(status == 3 ? "#e5446b" : "#5ea4eb")),
                    0, responded.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only the reply word carries the color span; the parentheses keep the default text
            // color.
            content.append("(").append(responded).append(")");
            holder.summaryView.setText(content);
        } else {
            holder.summaryView.setText(null);
        }
        ImageLoader.loadImage(entity.getLogo(), holder.avatarView);
    }
}
