/*
 * Lists notices from the single chat conversation "admin_dynamic". Each chat message is turned
 * into a DynamicMessage by reading its string attributes. loadMessages runs on the io scheduler,
 * marks the conversation read, and either reads the cached message list or pages up to 20 more
 * from the database. Back on the main thread it either prepends that page, when the adapter is
 * loading, or fills the list. While the screen is resumed, a local broadcast receiver appends new
 * messages for that conversation and passes messages from other conversations to ChatNotifier. The
 * adapter must exist before loadMessages runs, so onCreate builds it first.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ActivityDynamicMessagesBinding;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicMessage;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicMessageContent;
import com.valtefen.xsoft.x6.features.dynamic.adapter.DynamicMessageAdapter;
import com.android.common.activity.AppBaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.util.DividerDecoration;
import com.android.common.util.JsonUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for row clicks itself, so each row opens DynamicDetailActivity for the notice it shows.
 */
public class DynamicMessagesActivity extends AppBaseActivity implements
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Built once, by the first showMessages call; its loading flag is read on both threads of
     * loadMessages to choose between prepending a page and filling the list.
     */
    private DynamicMessageAdapter adapter;
    /**
     * Stays null when the chat manager has no such conversation yet; loadMessages then emits null
     * instead of touching it.
     */
    private EMConversation conversation;
    /**
     * Used to register the receiver in onResume and unregister it in onPause.
     */
    private LocalBroadcastManager broadcastManager;
    private ActivityDynamicMessagesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpEnabled(true);

        binding = (ActivityDynamicMessagesBinding) inflateBinding(R.layout.activity_dynamic_messages);

        broadcastManager = LocalBroadcastManager.getInstance(this);


        LinearLayoutManager llm = new LinearLayoutManager(this);
        // With reverseLayout, item 0 is laid out at the bottom edge, and stackFromEnd anchors the
        // list to that same edge.
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);

        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(new DividerDecoration(this));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Scrolling to the load-more point reuses loadMessages; the adapter's loading flag
        // decides whether a page is prepended or the list is replaced.
        binding.recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });

        // Creates the adapter before any load starts, because loadMessages reads
        // adapter.loading inside its task and would fail on a null adapter.
        showMessages(null);

        // Must be set before loadMessages, because the background task reads this field.
        conversation = EMClient.getInstance().chatManager().getConversation("admin_dynamic");
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Created only once and reused on every later resume.
        if (receiver == null) {
            receiver = new MessageReceiver();
        }
        IntentFilter intentFilter = new IntentFilter("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED");
        // Registered on each resume and paired with the unregister in onPause, so broadcasts are
        // only handled while the screen is in front.
        broadcastManager.registerReceiver(receiver, intentFilter);
    }

    private void hideEmpty() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setReverseLayout(true);
        llm.setStackFromEnd(true);

        binding.recyclerView.setLayoutManager(llm);
        binding.recyclerView.addItemDecoration(new DividerDecoration(this));
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        binding.recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });

        showMessages(null);
    }

    private void loadConversation() {
        conversation = EMClient.getInstance().chatManager().getConversation("admin_dynamic");
        loadMessages();
    }

    /**
     * Each call marks the whole conversation read, then emits either a newly loaded page or the
     * full cached list, converted to DynamicMessage objects.
     */
    final void loadMessages() {
        Observable.create(new Observable.OnSubscribe<List<DynamicMessage>>() {
            @Override
            public void call(Subscriber<? super List<DynamicMessage>> subscriber) {
                // No conversation yet: emit null and stop, so later steps never dereference it.
                if (conversation == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                conversation.markAllMessagesAsRead();

                // getAllMessages gives the messages the SDK holds in memory; loaded stays null
                // unless a database page is fetched below.
                List<EMMessage> messages = conversation.getAllMessages(), loaded = null;

                int count = messages != null ? messages.size() : 0;
                // A page is fetched only when some messages are cached and fewer than the stored
                // total. For example, with 20 cached of 55 stored, up to 20 more are requested
                // from the id of the first cached message. With 55 of 55, or with 0 cached,
                // nothing is loaded.
                if (count > 0 && count < conversation.getAllMsgCount()) {
                    String msgId = messages.get(0).getMsgId();
                    loaded = conversation.loadMoreMsgFromDB(msgId, 20);
                }

                // A scroll-triggered load emits only the fetched page, which may be null. A plain
                // load re-reads the full cached list after any page fetch.
                subscriber.onNext(convertMessages(adapter.loading ? loaded : conversation.getAllMessages()));
                subscriber.onCompleted();
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<DynamicMessage>>() {
            @Override
            public void call(List<DynamicMessage> messages) {
                // Runs on the main thread. The loading branch puts the page in front of the
                // existing rows at index 0.
                if (adapter.loading) {
                    adapter.addAll(0, messages);
                } else {
                    showMessages(messages);
                }
                // Cleared after every result, so the next load replaces the list unless the flag
                // is set again.
                adapter.setLoading(false);
            }
        });
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns one DynamicMessage per chat
     * message, in the same order.
     */
    private static List<DynamicMessage> convertMessages(List<EMMessage> emMessages) {
        if (emMessages == null || emMessages.isEmpty()) {
            return null;
        }
        List<DynamicMessage> messages = new ArrayList<>(emMessages.size());
        for (EMMessage message : emMessages) {
            messages.add(convertMessage(message));
        }
        return messages;
    }

    /**
     * Copies the id and time. It reads the type, comment, operator and dynamic attributes with a
     * null default, and parses the last two from JSON into User and DynamicMessageContent.
     */
    private static DynamicMessage convertMessage(EMMessage emMessage) {
        DynamicMessage message = new DynamicMessage();
        message.setEmMsgId(emMessage.getMsgId());
        message.setMsgTime(emMessage.getMsgTime());
        message.setType(emMessage.getStringAttribute("type", null));
        message.setComment(emMessage.getStringAttribute("comment", null));
        message.setOperator(JsonUtil.fromJson(emMessage.getStringAttribute("operator", null), User.class));
        message.setDynamic(JsonUtil.fromJson(emMessage.getStringAttribute("dynamic", null), DynamicMessageContent.class));
        return message;
    }

    /**
     * Shows the given text while there is no adapter or it has no rows, and hides the loading view
     * otherwise.
     */
    private void showEmptyHint(String xiaoxi) {
        if (adapter == null || adapter.isEmpty()) {
            binding.loadingView.setMessage(xiaoxi);
        } else {
            binding.loadingView.hide();
        }
    }

    /**
     * The first call creates the adapter from the given list and wires the click listener, without
     * touching the loading view. Later calls append the list and then update the empty hint.
     */
    private void showMessages(List<DynamicMessage> messages) {
        if (adapter == null) {
            adapter = new DynamicMessageAdapter(this, messages);
            adapter.itemClickListener = this;
            binding.recyclerView.setAdapter(adapter);
        } else {
            // The emptiness check below runs after this append, so it sees the combined list.
            adapter.addAll(messages);

            // 显示空白视图
            if (adapter == null || adapter.isEmpty()) {
                binding.loadingView.setMessage("没有通知");
            } else {
                binding.loadingView.hide();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // The position maps straight to the adapter's item. Its dynamic content and type are
        // handed to the detail screen.
        DynamicMessage message = adapter.getItem(position);
        startActivity(DynamicDetailActivity.dynamic(this, message.getDynamic(), message.getType()));
    }

    /**
     * Null until the first onResume creates it.
     */
    private MessageReceiver receiver;

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        broadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Routes each message carried by a received broadcast, either into this list or to a system
     * notification.
     */
    private final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores any other action that might reach this receiver.
            if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED".equals(intent.getAction())) {
                // Emits each message in the "messageList" extra one by one. Because observeOn
                // comes before map, the conversion below runs on the main thread.
                Observable.from(intent.<EMMessage>getParcelableArrayListExtra("messageList"))
                        .subscribeOn(rx.schedulers.Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Func1<EMMessage, Object>() {
                            @Override
                            public DynamicMessage call(EMMessage message) {
                                DynamicMessage dynamicMessage = null;
                                // Messages are matched by their conversation username; only
                                // "admin_dynamic" messages become rows here.
                                if (ChatNotifier.getConversationUsername(message).equals("admin_dynamic")) {
                                    dynamicMessage = convertMessage(message);
                                } else {
                                    // 其他会话的消息通知
                                    ChatNotifier.instance.showNotification(message);
                                }
                                // Null marks a message from another conversation, and the
                                // subscriber below skips it.
                                return dynamicMessage;
                            }
                        })
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object o) {
                                DynamicMessage dynamicMessage = (DynamicMessage) o;
                                if (dynamicMessage != null) {
                                    adapter.add(dynamicMessage);
                                    // Marks the conversation read again because the new message is
                                    // already on screen; the first notice creates the conversation.
                                    conversation = EMClient.getInstance().chatManager().getConversation("admin_dynamic");
                                    conversation.markAllMessagesAsRead();
                                }
                            }
                        });
            }
        }
    }
}
