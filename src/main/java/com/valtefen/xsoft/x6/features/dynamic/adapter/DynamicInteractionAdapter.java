/*
 * Lists the interactions on a dynamic, meaning comments, likes and retweets, in one RecyclerView,
 * choosing a view type from the runtime class of each item. Comments get their own layout with an
 * input filter on the text and, for replies, a coloured reply prefix with the receiver's name.
 * Likes and retweets share one layout showing name, business name, date and avatar. Each holder
 * passes clicks from its binding to onItemClick along with its position and view type.
 */
package com.valtefen.xsoft.x6.features.dynamic.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.DynamicCommentItemBinding;
import com.valtefen.xsoft.x6.binding.ListDynamicLikeItemBinding;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicComment;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicLike;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicRetweet;
import com.valtefen.xsoft.x6.listener.TextInputFilter;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;

public final class DynamicInteractionAdapter extends BaseRecyclerAdapter {
    /**
     * These values serve as the RecyclerView view types, returned by getDataItemViewType and
     * switched on in both create and bind.
     */
    public static final int TYPE_COMMENT = 0;
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_RETWEET = 2;

    public DynamicInteractionAdapter(Context context, ArrayList<?> datas) {
        super(context, datas);
    }

    @Override
    public int getDataItemViewType(int position) {
        // Any item that is neither a DynamicComment nor a DynamicLike counts as a retweet, and
        // binding then casts it to DynamicRetweet, so the list must hold only these three classes.
        final Object item = getItem(position);
        if (item instanceof DynamicComment) {
            return TYPE_COMMENT;
        } else if (item instanceof DynamicLike) {
            return TYPE_LIKE;
        }
        return TYPE_RETWEET;
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = null;
        switch (viewType) {
            case TYPE_COMMENT:
                DynamicCommentItemBinding dynamicCommentItemBinding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_comment_item, parent, false);
                // The filter is attached once when the holder is created, so it applies to every
                // text later set on this recycled content view.
                InputFilter[] filter = {new TextInputFilter(context)};
                dynamicCommentItemBinding.contentView.setFilters(filter);
                binding = dynamicCommentItemBinding;
                break;
            case TYPE_LIKE:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_like_item, parent, false);
                break;
            // Retweets reuse the like layout, which is why the TYPE_RETWEET branch of bind can
            // cast to ListDynamicLikeItemBinding.
            case TYPE_RETWEET:
                binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_like_item, parent, false);
                break;
        }
        return new InteractionViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final InteractionViewHolder holder = (InteractionViewHolder) viewHolder;
        // The holder keeps the view type it was created with, so the binding cast in each branch
        // matches the layout inflated for it.
        switch (holder.getItemViewType()) {
            case TYPE_COMMENT:
                DynamicComment dynamicComment = (DynamicComment) getItem(position);
                final DynamicCommentItemBinding binding0 = (DynamicCommentItemBinding) holder.binding;
                binding0.avatarView.setUid(dynamicComment.getUid());
                binding0.dateView.setText(DateUtils2.formatSmartTime(dynamicComment.getCreateTime()));
                binding0.nameView.setText(dynamicComment.getNickname());
                binding0.businessNameView.setText(dynamicComment.getBusinessName());
                String replyContent = dynamicComment.getComment();
                // A receiver id above zero marks a reply; the text becomes the reply string, then
                // the receiver's name, two spaces and the comment, e.g. name "Ann" and comment
                // "ok" give the reply string followed by "Ann  ok".
                if (dynamicComment.getReceiverId() > 0) {
                    // "reply" prefix in grey, then the receiver's name highlighted, then the comment text
                    SpannableStringBuilder replayBuilder = new SpannableStringBuilder(context.getString(R.string.reply));
                    ForegroundColorSpan what = new ForegroundColorSpan(context.getResources().getColor(R.color.c_b3b3b3));
                    // SPAN_EXCLUSIVE_EXCLUSIVE stops the grey from spreading to text appended
                    // after the prefix, so the name and comment keep their own colours.
                    replayBuilder.setSpan(what, 0, replayBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    String name = dynamicComment.getReceiverNickname();
                    // A null receiver name becomes an empty span, leaving only the prefix, two
                    // spaces and the comment.
                    SpannableString nameBuilder = new SpannableString(name == null ? "" : name);
                    nameBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.dynamic_comment_name_text)), 0, nameBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The comment part carries no span and takes the view's default text colour.
                    replayBuilder.append(nameBuilder).append("  ").append(replyContent);
                    binding0.contentView.setText(replayBuilder);
                } else {
                    binding0.contentView.setText(replyContent);
                }
                ImageLoader.loadAvatarImage(dynamicComment.getLogo(), dynamicComment.getGender(), binding0.avatarView);
                break;
            case TYPE_LIKE:
                DynamicLike dynamicLike = (DynamicLike) getItem(position);
                final ListDynamicLikeItemBinding binding1 = (ListDynamicLikeItemBinding) holder.binding;
                binding1.name.setText(dynamicLike.getNickname());
                binding1.businessName.setText(dynamicLike.getBusinessName());
                binding1.date.setText(DateUtils2.formatSecondsTimestamp(dynamicLike.getTimestamp()));
                ImageLoader.loadAvatarImage(dynamicLike.getLogo(), dynamicLike.getGender(), binding1.avatar);
                break;
            case TYPE_RETWEET:
                DynamicRetweet dynamicRetweet = (DynamicRetweet) getItem(position);
                final ListDynamicLikeItemBinding binding2 = (ListDynamicLikeItemBinding) holder.binding;
                binding2.name.setText(dynamicRetweet.getNickname());
                binding2.businessName.setText(dynamicRetweet.getBusinessName());
                binding2.date.setText(DateUtils2.formatSecondsTimestamp(dynamicRetweet.getTimestamp()));
                ImageLoader.loadAvatarImage(dynamicRetweet.getLogo(), dynamicRetweet.getGender(), binding2.avatar);
                break;
        }
    }

    /**
     * The listener is handed to the binding through setVariable; it reads getAdapterPosition at
     * click time, so the reported position stays current after items move.
     */
    public static final class InteractionViewHolder extends BaseViewHolder {
        public ViewDataBinding binding;

        public InteractionViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.setVariable(44, new ViewClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, getAdapterPosition(), getItemViewType());
                }
            });
        }
    }
}
