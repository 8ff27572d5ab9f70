/*
 * Binds each approval-person entry to a row showing the avatar, the approver name, the approval
 * time formatted as year-month-day hour:minute, and a coloured status label followed by any
 * comment. A delete button shows only for entries whose creator is the current user, and only when
 * the adapter was built as deletable. Its click passes the bound position to the OnDeleteListener
 * given at construction. After each bind, a one-time pre-draw pass sets the height of the row's
 * line view from the row's measured height. On the last row that height is reduced by half of the
 * main content and half of the status icon.
 */
package com.valtefen.xsoft.x6.features.crm.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListCheckApplyPersonBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.ApplyPerson;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * 审批人员适配器
 */
public final class ApplyPersonAdapter extends BaseRecyclerAdapter {
    /**
     * Loaded once in the constructor, so every bind compares creators against the user who was
     * current when the adapter was built.
     */
    private User currentUser;
    /**
     * When false, the delete button is hidden on every row, whoever created the entry.
     */
    private boolean deletable;
    /**
     * Receives the adapter position of the row whose delete button was clicked.
     */
    OnDeleteListener listener;

    public interface OnDeleteListener {
        void onDelete(int position);
    }


    /**
     * The list goes to the base adapter. The DAO lookup here fixes currentUser for the adapter's
     * whole lifetime.
     */
    public ApplyPersonAdapter(Context context, ArrayList<? extends ApplyPerson> data, OnDeleteListener listener, boolean deletable) {
        super(context, data);
        this.listener = listener;
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        this.deletable = deletable;
    }

    @Override
    public final BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListCheckApplyPersonBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_check_apply_person, parent, false);
        return new ApplyPersonViewHolder(binding);
    }

    @Override
    public final void bindItemViewHolder(BaseViewHolder holder, final int position) {
        final ApplyPersonViewHolder viewHolder = (ApplyPersonViewHolder) holder;
        final ApplyPerson person = (ApplyPerson) getItem(position);
        ImageLoader.loadAvatarImage(person.getLogo(), null, viewHolder.binding.avatar);
        ImageLoader.showResourceImage(R.drawable.ic_delete_apply_person, viewHolder.binding.deleteButton);
        // Both conditions must hold. The else branch must set GONE explicitly because holders are
        // recycled and may arrive with the button still visible from an earlier row.
        if (((ApplyPerson) getItem(position)).getCreatorId() == currentUser.getUid() && deletable) {
            viewHolder.binding.deleteButton.setVisibility(View.VISIBLE);
            viewHolder.binding.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured when this row was bound, not the position at
                    // click time.
                    listener.onDelete(position);
                }
            });
        } else {
            viewHolder.binding.deleteButton.setVisibility(View.GONE);
        }
        viewHolder.binding.setSubtitle(person.getApproverName());
        // The name slot receives the formatted approval time, while the subtitle slot above
        // carries the approver name.
        viewHolder.binding.setName(DateUtils2.formatParsedDate("yyyy-MM-dd HH:mm", person.getApprovalTime()).toString());

        String aapprovalComment;
        // TextUtils.isEmpty treats null and "" alike, so either gives no parentheses at all.
        if (!TextUtils.isEmpty(person.getAapprovalComment())) {
            aapprovalComment = "(" + person.getAapprovalComment() + ")";
        } else {
            aapprovalComment = "";
        }

        String statusStr = null;
        SpannableStringBuilder builder = null;
        // A non-numeric status makes parseInt throw. An unrecognised number goes to default,
        // leaving builder null, so the status text keeps whatever the recycled view last showed.
        switch (Integer.parseInt(person.getApprovalStatus())) {
            case 0://待审批
                statusStr = "待审批" + aapprovalComment;
                viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_escape_not_approved);
                builder = new SpannableStringBuilder(statusStr);
                // The span runs from 0 to 3, so only the three-character label is coloured and the
                // parenthesised comment keeps the default colour.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c999999)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 1://审批中
                statusStr = "审批中" + aapprovalComment;
                viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_escape_approved);
                builder = new SpannableStringBuilder(statusStr);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 2://已同意
                statusStr = "已同意" + aapprovalComment;
                viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_escape_agreed);
                builder = new SpannableStringBuilder(statusStr);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c75c813)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3://已拒绝
                statusStr = "已拒绝" + aapprovalComment;
                viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_escape_refuse);
                viewHolder.binding.setName(DateUtils2.formatParsedDate("yyyy-MM-dd HH:mm", person.getApprovalTime()).toString());
                builder = new SpannableStringBuilder(statusStr);
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c_eb4657)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case -1://发起申请
                statusStr = "发起申请" + aapprovalComment;
                viewHolder.binding.statusIcon.setImageResource(R.drawable.ic_escape_agreed);
                builder = new SpannableStringBuilder(statusStr);
                // This label is four characters long, so the span ends at 4 instead of 3.
                builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.c75c813)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            default:
                break;
        }
        if (builder != null) {
            viewHolder.binding.status.setText(builder);
        }
        // Measured heights are only valid after layout, so sizing waits for the pre-draw of the
        // row's root view.
        viewHolder.binding.getRoot().getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Once is enough: the new height asks for another layout, which would run this again.
                viewHolder.binding.getRoot().getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = viewHolder.binding.lineView.getLayoutParams();
                // Example: with a root of 120px, main content of 80px and an icon of 20px, the
                // last row gets 120 - 40 - 10 = 70 and any other row gets 120.
                params.height = (position == getItemCount() - 1) ? viewHolder.binding.getRoot().getMeasuredHeight() - viewHolder.binding.mainContent.getMeasuredHeight() / 2 - viewHolder.binding.statusIcon.getMeasuredHeight() / 2 : viewHolder.binding.getRoot().getMeasuredHeight();
                viewHolder.binding.lineView.setLayoutParams(params);
                // Returning true lets the current frame draw. The changed layout params then
                // trigger a fresh layout pass.
                return true;
            }
        });
    }

    /**
     * Holds the generated binding so bind can reach the row's views without lookups.
     */
    final static class ApplyPersonViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        ListCheckApplyPersonBinding binding;

        ApplyPersonViewHolder(ListCheckApplyPersonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
