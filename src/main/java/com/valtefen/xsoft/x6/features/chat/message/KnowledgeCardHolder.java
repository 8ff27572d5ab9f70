/*
 * Binds a knowledge-base card message and opens its detail page when tapped. bind parses the
 * nested "content" JSON of the message into a ChatMessageContent of MessageKnowledge, stores it in
 * a field, and pushes the picture, title and body into the binding. The click listener set in the
 * constructor reads that field at tap time, so it uses the most recently bound message.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.text.TextUtils;
import android.view.View;

import com.valtefen.xsoft.x6.AppConstants.HttpClients;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.entity.crm.WebPictureDetail;
import com.valtefen.xsoft.x6.entity.project.ChatMessageContent;
import com.valtefen.xsoft.x6.entity.project.MessageKnowledge;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.android.common.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 知识库消息卡片
 */
public final class KnowledgeCardHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    /**
     * Null when parsing failed or before the first bind; openKnowledge then does nothing.
     */
    private ChatMessageContent<MessageKnowledge> content;

    public KnowledgeCardHolder(T binding, SendMessageCallBack listener) {
        super(binding, listener);

        // Registered once per holder; the listener itself holds no message data.
        binding.setVariable(45, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKnowledge(v.getContext());
            }
        });
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        super.bind(adapter, position);

        try {
            // Reads the attribute "content" and its inner "content" object; a missing attribute or
            // bad JSON lands in the catch, which clears the card.
            this.content = JsonUtil.fromJson(message.getJSONObjectAttribute("content").getJSONObject("content").toString(),
                    new TypeToken<ChatMessageContent<MessageKnowledge>>() {
                    }.getType());
            if (this.content != null && this.content.getData() != null) {
                final MessageKnowledge data = this.content.getData();
                // Picture choice: the explicit img first, else the thumb URI of the first entry in
                // imgs, else an empty string.
                if (TextUtils.isEmpty(data.getImg())) {
                    ArrayList<WebPictureDetail> images = data.getImgs();
                    if (images == null || images.isEmpty()) {
                        binding.setVariable(22, "");
                    } else {
                        binding.setVariable(22, WebPictureDetail.getUri(images.get(0), "thumb").toString());
                    }
                } else {
                    binding.setVariable(22, data.getImg());
                }
                binding.setVariable(60, data.getTitle());
                binding.setVariable(17, data.getContent());
            } else {
                binding.setVariable(22, "");
                binding.setVariable(60, null);
                binding.setVariable(17, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.content = null;
            binding.setVariable(22, "");
            binding.setVariable(60, null);
            binding.setVariable(17, null);
        }
    }

    private void openKnowledge(Context context) {
        if (content != null && content.getData() != null) {
            // Both attributes default to empty strings, so the link always carries tk and
            // businessid parameters, possibly empty.
            final String tk = message.getStringAttribute("tk", "");
            final String bizId = message.getStringAttribute("businessid", "");
            // The detail page is a hash route under the H5 base URL; id comes from the outer
            // content, and kb_type comes from its data.
            context.startActivity(CustomerWebFragment.urlIntent(itemView.getContext(), content.getData().getTitle(),
                    HttpClients.H5.baseUrl.newBuilder()
                            .addPathSegments("H5-client/#/shared/knowledge/detail")
                            .addQueryParameter("id", String.valueOf(content.getId()))
                            .addQueryParameter("kb_type", String.valueOf(content.getData().getType()))
                            .addQueryParameter("businessid", bizId)
                            .addQueryParameter("operate", "view")
                            .addQueryParameter("tk", tk)
                            .build()));
        }
    }
}
