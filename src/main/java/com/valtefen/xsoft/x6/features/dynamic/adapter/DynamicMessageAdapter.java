/*
 * Binds notification messages about dynamics to list rows: the operator's name and avatar, a
 * formatted time, a thumbnail from the related dynamic and a line of text. Item access and the
 * inflater come from LoadMoreRecyclerAdapter. Each bind sets every view explicitly, clearing and
 * hiding the picture when there is none, because holders are recycled between rows.
 */
package com.valtefen.xsoft.x6.features.dynamic.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListDynamicMessageItemBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicMessage;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicMessageContent;
import com.valtefen.xsoft.x6.features.dynamic.DynamicContentInputFilter;
import com.valtefen.xsoft.x6.util.DateUtils2;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.adapter.LoadMoreRecyclerAdapter;

import java.util.Calendar;
import java.util.List;

public final class DynamicMessageAdapter extends LoadMoreRecyclerAdapter<DynamicMessage, LoadMoreRecyclerAdapter.BaseViewHolder> {

    private static final String TAG = "DynamicMessagesAdapter";

    public DynamicMessageAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ListDynamicMessageItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.list_dynamic_message_item, parent, false);
        // The filter is attached once per holder, so it applies to every text set on tvContent,
        // including the fixed phrases below.
        binding.tvContent.setFilters(new InputFilter[]{new DynamicContentInputFilter(context)});
        return new MessageViewHolder(binding);
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder viewHolder, int position) {
        final ListDynamicMessageItemBinding binding = ((MessageViewHolder) viewHolder).binding;
        final DynamicMessage message = getItem(position);
        final User operator = message.getOperator();
        // A missing operator leaves the name empty here and shows the default avatar below.
        binding.tvUsername.setText(operator == null ? null : operator.getName());
        final Calendar calendar = Calendar.getInstance();
        // getMsgTime is taken as epoch milliseconds, the unit Calendar.setTimeInMillis expects.
        calendar.setTimeInMillis(message.getMsgTime());
        binding.tvDate.setText(DateUtils2.formatSmartCalendar(calendar));

        if (operator == null) {
            ImageLoader.showResourceImage(R.drawable.ic_default_avatar, binding.avatar);
        } else {
            ImageLoader.loadAvatarImage(operator.getLogo(), operator.getGender(), binding.avatar);
        }
        final DynamicMessageContent dynamic = message.getDynamic();
        if (dynamic == null) {
            // Loading the transparent colour before hiding clears any picture left from the row
            // this holder showed before.
            ImageLoader.showResourceImage(R.color.transparent, binding.picture);
            binding.picture.setVisibility(View.GONE);
        } else {
            final DynamicImage dynamicImage = dynamic.getImg();
            // An image object whose name is null or empty is treated the same as no image at all.
            if (dynamicImage == null || TextUtils.isEmpty(dynamicImage.getImg())) {
                ImageLoader.showResourceImage(R.color.transparent, binding.picture);
                binding.picture.setVisibility(View.GONE);
            } else {
                ImageLoader.showImage(ImageLoader.buildPicUri(dynamicImage.getImg(), "thumb"), binding.picture);
                binding.picture.setVisibility(View.VISIBLE);
            }
        }
        final String type = message.getType();
        // The types "@", "点赞" and "分享" replace the comment with a fixed phrase; any other type,
        // null included since equals is called on the constant, shows getComment().
        if ("@".equals(type)) {
            binding.tvContent.setText("@了你");
        } else if ("点赞".equals(type)) {
            binding.tvContent.setText("赞了你");
        } else if ("分享".equals(type)) {
            binding.tvContent.setText("分享了你");
        } else {
            binding.tvContent.setText(message.getComment());
        }
    }

    static final class MessageViewHolder extends BaseViewHolder {
        ListDynamicMessageItemBinding binding;

        public MessageViewHolder(ListDynamicMessageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
