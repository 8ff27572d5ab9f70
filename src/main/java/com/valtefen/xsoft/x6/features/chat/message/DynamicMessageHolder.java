/*
 * Renders a chat message carrying a link card. bind turns the message's "content" JSON attribute
 * into a Dynamic with Gson, keeps it in a field, and pushes its image, title and content into the
 * data binding. The click listener installed in the constructor reads that same field to open the
 * card's URL through CustomerWebFragment's intent. bind refreshes the field each time, so a
 * recycled holder opens the link of the message it currently shows.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.google.gson.Gson;
import com.hyphenate.exceptions.HyphenateException;

import okhttp3.HttpUrl;

import org.json.JSONObject;

/**
 * 链接消息
 */
public final class DynamicMessageHolder<T extends ViewDataBinding>
        extends MessageViewHolder<T> {

    private Dynamic dynamic;

    public DynamicMessageHolder(T binding, final SendMessageCallBack sendMessageCallBack) {
        super(binding, sendMessageCallBack);
        binding.setVariable(45, (View.OnClickListener) v -> openDynamicLink(v.getContext()));
    }

    @Override
    public void bind(final ChatAdapter chatAdapter, int position) {
        super.bind(chatAdapter, position);
        try {
            JSONObject content = message.getJSONObjectAttribute("content");
            Gson gson = new Gson();
            dynamic = gson.fromJson(content.toString(), Dynamic.class);
            if (dynamic != null) {
                // A null or empty img falls back to img_url, so cards that only supply img_url
                // still show a picture; when img_url is null, img is left as it is.
                if ((dynamic.getImg() == null || dynamic.getImg().equals("")) && dynamic.getImg_url() != null) {
                    dynamic.setImg(dynamic.getImg_url());
                }
                binding.setVariable(22, dynamic.getImg());
                binding.setVariable(60, dynamic.getTitle());
                binding.setVariable(17, dynamic.getContent().toString());
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            dynamic = null;
            binding.setVariable(22, null);
            binding.setVariable(60, null);
            binding.setVariable(17, null);
        }
    }

    private void openDynamicLink(Context context) {
        // Taps before a successful bind, or after a failed one, are ignored here.
        if (dynamic == null)
            return;
        context.startActivity(CustomerWebFragment.urlIntent(itemView.getContext(),
                dynamic.getTitle(), HttpUrl.parse(dynamic.getUrl())));
    }
}
