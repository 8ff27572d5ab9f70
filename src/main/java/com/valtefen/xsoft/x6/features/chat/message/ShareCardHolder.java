/*
 * Binds a shared card message whose "type" attribute selects how the JSON "content" attribute is
 * read: 1 and 5 as a Dynamic post, 2 as a CustomerSea assignment, and 3 as an EscapeChat approval.
 * Each known type sets a subtitle built by buildSubtitle and a content text, and loadThumb then
 * picks the picture for the same type. Other types, or empty content, leave the binding as the
 * previous bind left it. executePendingBindings then applies the values at once.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.util.JsonUtil;
import com.facebook.drawee.view.SimpleDraweeView;

public final class ShareCardHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    private SimpleDraweeView thumbView;

    public ShareCardHolder(T binding, SendMessageCallBack listener) {
        super(binding, listener);

        this.thumbView = (SimpleDraweeView) itemView.findViewById(R.id.sd_pic);
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        super.bind(adapter, position);

        String json = message.getStringAttribute("content", "");
        // The type arrives as a string attribute; a missing one defaults to 0, which matches no
        // case.
        int bizType = Integer.valueOf(message.getStringAttribute("type", "0"));
        if (!TextUtils.isEmpty(json)) {
            switch (bizType) {
                case 1:
                case 5:// 动态
                    Dynamic dynamic = JsonUtil.fromJson(json, Dynamic.class);
                    if (dynamic != null) {
                        // 转发
                        if (dynamic.getOriginal() != null && dynamic.getOriginal().getId() != 0) {
                            dynamic = dynamic.getOriginal();
                        }

                        binding.setVariable(66, buildSubtitle("动态", ChatNotifier.getMessageDigest(itemView.getContext(), message)));
                        binding.setVariable(37, dynamic.getContent());

                        // Thumb
                        String thumb = null;
                        // Only the first picture becomes the thumb; with none, loadThumb falls
                        // back to a topic icon.
                        if (dynamic.getImgs() != null && dynamic.getImgs().size() > 0) {
                            thumb = dynamic.getImgs().get(0).getImg();
                        }
                        loadThumb(bizType, thumb);
                    }

                    break;

                case 2:// 客户分配
                    CustomerSea customerSea = JsonUtil.fromJson(json, CustomerSea.class);
                    if (customerSea != null) {
                        String content = customerSea.getCustomerName() + "\n" + customerSea.getAddress();

                        final String digest = ChatNotifier.getMessageDigest(itemView.getContext(), message).toString();
                        // Only the text before the first comma of the digest is shown; split
                        // always returns at least one element, so index 0 exists.
                        String[] digests = digest.split(",");
                        binding.setVariable(66, buildSubtitle("分配", digests[0]));
                        binding.setVariable(37, content);

                        // Thumb
                        loadThumb(bizType, null);
                    }
                    break;

                case 3:// 审批
                    EscapeChat escapeChat = JsonUtil.fromJson(json, EscapeChat.class);
                    if (escapeChat != null) {
                        String content = escapeChat.getApprovalObjInfo() + "\n" + escapeChat.getComment();

                        CharSequence title = TextUtils.concat("客户", escapeChat.getApprovalObjInfo(),
                                "的逃单申请");
                        binding.setVariable(66, buildSubtitle("审批", title));
                        binding.setVariable(37, content);

                        // Thumb
                        loadThumb(bizType, null);
                    }

                    break;
            }
        }

        // Applies pending variable changes to the views immediately instead of on the next frame.
        binding.executePendingBindings();
    }

    /**
     * Produces "start • content" with only the separator styled: size 16 dip (the true flag) and
     * the parsed colour, spanning from the end of start to just before content. The spans are
     * exclusive-exclusive, so the appended content does not inherit them.
     */
    private static CharSequence buildSubtitle(CharSequence start, CharSequence content) {
        final SpannableStringBuilder builder = new SpannableStringBuilder(start);
        final int startLen = builder.length();
        builder.append(" • ");
        builder.setSpan(new AbsoluteSizeSpan(16, true), startLen, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#c9c9c9")), startLen, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(content);

        return builder;
    }

    /**
     * Thumb per type: posts load the given URL as a thumb-size picture, or a topic icon when it is
     * empty; assignments and approvals use fixed icons; other types leave the view unchanged.
     */
    private void loadThumb(int businessType, String thumbUrl) {
        switch (businessType) {
            case 1:
            case 5:
                if (!TextUtils.isEmpty(thumbUrl)) {
                    ImageLoader.showImage(ImageLoader.buildPicUri(thumbUrl, "thumb"), thumbView);
                } else {
                    ImageLoader.showResourceImage(R.drawable.ic_topic, this.thumbView);
                }
                break;

            case 2:
                ImageLoader.showResourceImage(R.drawable.ic_allocation, this.thumbView);
                break;

            case 3:
                ImageLoader.showResourceImage(R.drawable.ic_apply, this.thumbView);
                break;
        }
    }
}
