/*
 * Drives the chat message list by mapping each EMMessage to a layout, and that layout id also
 * serves as the RecyclerView view type. getDataItemViewType picks the layout, and
 * createItemViewHolder turns it back into the matching MessageViewHolder subclass. Binding is
 * handed to the holder, which receives this adapter and so can reach the public user, cache and
 * presenter fields. Each created holder gets its own SendMessageCallBack built around the Handler
 * given to the constructor. Additions and removals go through addMessage and getMessage, which
 * keep the list refreshed, and voice playback goes through one lazily created VoicePlayer.
 */
package com.valtefen.xsoft.x6.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ListChatSysMsgBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.chat.message.DynamicMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.FileMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.ImageMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.KnowledgeCardHolder;
import com.valtefen.xsoft.x6.features.chat.message.LocationMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.MessageViewHolder;
import com.valtefen.xsoft.x6.features.chat.message.ProjectShareHolder;
import com.valtefen.xsoft.x6.features.chat.message.ShareCardHolder;
import com.valtefen.xsoft.x6.features.chat.message.TextMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.TextMessageHolder2;
import com.valtefen.xsoft.x6.features.chat.message.VideoMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.VoiceMessageHolder;
import com.valtefen.xsoft.x6.features.chat.message.WorkReportMessageHolder;
import com.valtefen.xsoft.x6.features.chat.voice.VoicePlayer;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.hyphenate.chat.EMMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class ChatAdapter extends BaseRecyclerAdapter {
    /**
     * Given to each SendMessageCallBack that createItemViewHolder creates.
     */
    private final Handler handler;

    /**
     * Null until the first loadChat call, then kept and reused for every later voice message.
     */
    public VoicePlayer presenter;

    /**
     * Created empty in the constructor, so it is not null unless it is reassigned.
     */
    HashMap<String, Integer[]> itemIndex;
    /**
     * Public and null until something assigns it, so code that reads it must handle null.
     */
    public HashMap<Long, String[]> cache;
    public User user;

    public ChatAdapter(Context context, List<EMMessage> items, Handler handler) {
        super(context, items);
        this.handler = handler;
        itemIndex = new HashMap<>();
    }

    private void setUser(User user) {
        this.user = user;
    }

    private void setCache(HashMap<Long, String[]> cache) {
        this.cache = cache;
    }

    private User getUser() {
        return this.user;
    }

    private VoicePlayer getPresenter() {
        return presenter;
    }

    private HashMap<Long, String[]> getCache() {
        return this.cache;
    }

    /**
     * Appends the message at the end and refreshes the whole list rather than only the inserted
     * row.
     */
    public void addMessage(EMMessage message) {
        items.add(message);
        notifyDataSetChanged();
    }

    /**
     * A null collection is ignored. Otherwise every item is appended and the whole list is
     * refreshed.
     */
    @Override
    public void addAll(Collection items) {
        if (null == items) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Inserts before index. An index outside 0..size makes List.addAll throw
     * IndexOutOfBoundsException before any refresh is sent.
     */
    @Override
    public void addAll(int index, Collection items) {
        if (null == items) return;
        this.items.addAll(index, items);
        notifyDataSetChanged();
    }

    // Removes the message at the given position and refreshes the one after it.
    public EMMessage getMessage(int position) {
        // The change notice is sent before the removal, while position + 1 still names the message
        // that follows. For example, with 5 messages, removing index 2 refreshes the message at 3,
        // which then moves to 2. On the last message there is no following message, so the guard
        // skips the notice.
        if (position + 1 < getItemCount()) {
            notifyItemChanged(position + 1);
        }
        // Returns the removed object cast to EMMessage, so a list holding any other type would
        // throw ClassCastException here.
        return (EMMessage) super.remove(position);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Each created holder gets its own callback instance, all wrapping the same handler.
        SendMessageCallBack callBack = new SendMessageCallBack(handler);
        MessageViewHolder viewHolder;
        // viewType is a layout resource id produced by getDataItemViewType. The sent and received
        // layouts of one kind share a case, so the same holder class is built from either binding.
        switch (viewType) {
            case R.layout.list_chat_knowladge_received_item:
            case R.layout.list_chat_knowladge_send_item:
                viewHolder = new KnowledgeCardHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_knowladge_received_item_1001:
            case R.layout.list_chat_knowladge_send_item_1001:
                viewHolder = new DynamicMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_alert:
            case R.layout.list_chat_send_alert:
                viewHolder = new ShareCardHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_file:
            case R.layout.list_chat_send_file:
                viewHolder = new FileMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_image:
            case R.layout.list_chat_send_image:
                viewHolder = new ImageMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_location:
            case R.layout.list_chat_send_location:
                viewHolder = new LocationMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_project_share:
            case R.layout.list_chat_send_project_share:
                viewHolder = new ProjectShareHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_video:
            case R.layout.list_chat_send_video:
                viewHolder = new VideoMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_voice:
            case R.layout.list_chat_send_voice:
                viewHolder = new VoiceMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_work_report:
            case R.layout.list_chat_send_work_report:
                viewHolder = new WorkReportMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            // The list_chat_sys_msg layout generates ListChatSysMsgBinding, so this cast matches
            // the binding inflated for this id.
            case R.layout.list_chat_sys_msg:
                viewHolder = new TextMessageHolder((ListChatSysMsgBinding) inflateBinding(parent, viewType), callBack);
                break;
            // The text layouts, and any id not listed above, land here and inflate whatever layout
            // the view type names.
            default:
                viewHolder = new TextMessageHolder2<>(inflateBinding(parent, viewType), callBack);
                break;
        }
        return viewHolder;
    }

    /**
     * Builds the same holder as createItemViewHolder does for a given layout id. A change to one
     * switch has to be made in the other to keep the two matching.
     */
    private MessageViewHolder createMessageHolder(ViewGroup parent, int viewType) {
        SendMessageCallBack callBack = new SendMessageCallBack(handler);
        MessageViewHolder viewHolder;
        switch (viewType) {
            case R.layout.list_chat_knowladge_received_item:
            case R.layout.list_chat_knowladge_send_item:
                viewHolder = new KnowledgeCardHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_knowladge_received_item_1001:
            case R.layout.list_chat_knowladge_send_item_1001:
                viewHolder = new DynamicMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_alert:
            case R.layout.list_chat_send_alert:
                viewHolder = new ShareCardHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_file:
            case R.layout.list_chat_send_file:
                viewHolder = new FileMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_image:
            case R.layout.list_chat_send_image:
                viewHolder = new ImageMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_location:
            case R.layout.list_chat_send_location:
                viewHolder = new LocationMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_project_share:
            case R.layout.list_chat_send_project_share:
                viewHolder = new ProjectShareHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_video:
            case R.layout.list_chat_send_video:
                viewHolder = new VideoMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_voice:
            case R.layout.list_chat_send_voice:
                viewHolder = new VoiceMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_received_work_report:
            case R.layout.list_chat_send_work_report:
                viewHolder = new WorkReportMessageHolder<>(inflateBinding(parent, viewType), callBack);
                break;
            case R.layout.list_chat_sys_msg:
                viewHolder = new TextMessageHolder((ListChatSysMsgBinding) inflateBinding(parent, viewType), callBack);
                break;
            default:
                viewHolder = new TextMessageHolder2<>(inflateBinding(parent, viewType), callBack);
                break;
        }
        return viewHolder;
    }

    /**
     * Inflates the layout whose id is viewType without attaching it, because RecyclerView attaches
     * item views itself.
     */
    private ViewDataBinding inflateBinding(ViewGroup parent, int viewType) {
        return DataBindingUtil.inflate(this.inflater, viewType, parent, false);
    }

    /** The message's "type" attribute; a missing one, or one that is not a whole number, is 0. */
    public static int messageType(EMMessage message) {
        try {
            return Integer.valueOf(message.getStringAttribute("type", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The custom message kind is kept in the "type" attribute; the layout id is used as view type.
    @Override
    public int getDataItemViewType(int position) {
        int viewType = 0;
        EMMessage message = (EMMessage) getItem(position);
        EMMessage.Direct direct = message.direct();
        // A missing "type" attribute, or one that is not a whole number, goes to the default
        // branch.
        int type = messageType(message);
        // Known kinds ignore the EMMessage body type. For example, a received message with type
        // "6" gets list_chat_received_work_report, and a sent message with type "1001" gets
        // list_chat_knowladge_send_item_1001.
        switch (type) {
            case 11:
                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_knowladge_send_item : R.layout.list_chat_knowladge_received_item;
                break;
            case 1:
            case 2:
            case 3:
            case 5:
                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_alert : R.layout.list_chat_received_alert;
                break;
            case 6:
            case 7:
                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_work_report : R.layout.list_chat_received_work_report;
                break;
            case 8:
                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_project_share : R.layout.list_chat_received_project_share;
                break;
            case 1001:
                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_knowladge_send_item_1001 : R.layout.list_chat_knowladge_received_item_1001;
                break;
            default:
                // Messages from the user name admin, or with type -1, show as system messages
                // whichever their direction. Every other message gets its layout from the SDK body
                // type.
                if (message.getUserName().equals("admin") || type == -1) {
                    viewType = R.layout.list_chat_sys_msg;
                } else {
                    switch (message.getType()) {
                        case FILE:
                            viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_file : R.layout.list_chat_received_file;
                            break;
                        case IMAGE:
                            viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_image : R.layout.list_chat_received_image;
                            break;
                        case LOCATION:
                            viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_location : R.layout.list_chat_received_location;
                            break;
                        case TXT:
                            // A text message whose msgtype attribute is "image", or that is
                            // flagged as a big expression, uses the image layouts. This means
                            // ImageMessageHolder renders it instead of the text holder.
                            if ("image".equals(message.getStringAttribute("msgtype", null))
                                    || message.getBooleanAttribute("em_is_big_expression", false)) {
                                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_image : R.layout.list_chat_received_image;
                            } else {
                                viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_txt : R.layout.list_chat_received_txt;
                            }
                            break;
                        case VIDEO:
                            viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_video : R.layout.list_chat_received_video;
                            break;
                        case VOICE:
                            viewType = direct == EMMessage.Direct.SEND ? R.layout.list_chat_send_voice : R.layout.list_chat_received_voice;
                            break;
                        default:
                            // Other body types keep the base class's view type. Unless that value
                            // equals one of the layout ids above, createItemViewHolder handles it
                            // in its default branch.
                            viewType = super.getDataItemViewType(position);
                            break;
                    }
                }
                break;
        }
        return viewType;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // The holder fills in its own views from this adapter and the position.
        MessageViewHolder holder1 = (MessageViewHolder) holder;
        holder1.bind(this, position);
        // Pending bindings run now rather than on the next frame. This way the row is measured and
        // drawn with this message's values instead of those left over in a recycled row.
        if (holder1.binding.hasPendingBindings()) {
            holder1.binding.executePendingBindings();
        }
    }

    /**
     * Same steps as bindItemViewHolder, for a holder already typed as MessageViewHolder.
     */
    private void bindHolder(MessageViewHolder holder, int position) {
        holder.bind(this, position);
        if (holder.binding.hasPendingBindings()) {
            holder.binding.executePendingBindings();
        }
    }

    /**
     * Synchronized on the adapter, so concurrent calls cannot create two players. Once created,
     * the single player handles every later holder passed in.
     */
    public synchronized void loadChat(VoiceMessageHolder holder) {
        if (presenter == null) {
            presenter = new VoicePlayer(context, this);
        }
        presenter.play(holder);
    }

    private void releasePresenter() {
        if (presenter != null) {
            // Releases the player and then redraws the row at the position the player recorded.
            // presenter stays set, and the next loadChat reuses it.
            VoicePlayer player = presenter;
            player.releasePlayer();
            player.refreshItem(player.position);
        }
    }

    @Override
    public void add(Object o) {
        addMessage((EMMessage) o);
    }

    @Override
    public Object remove(int index) {
        return getMessage(index);
    }
}
