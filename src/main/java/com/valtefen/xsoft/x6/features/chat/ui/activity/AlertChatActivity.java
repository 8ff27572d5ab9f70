/*
 * Lists the messages of one user's chat conversation newest-first and keeps the list current. The
 * user arrives as a Parcelable extra, and its username selects the conversation, which is created
 * if it is absent. Full reloads go through the handler, and scrolling to the end pages older
 * messages in from the database. New messages arrive by local broadcast, which is registered only
 * while the activity is resumed: those from this user are inserted at the top, and the rest raise
 * a notification. Clicking an item marks it read, and the delete button removes it from both the
 * list and the conversation.
 */
package com.valtefen.xsoft.x6.features.chat.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.features.chat.adapter.AlertChatAdapter;
import com.valtefen.xsoft.x6.features.main.ConversationDividerDecoration;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.listener.ItemTouchListener;
import com.android.common.views.LoadingView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class AlertChatActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnItemClickListener {
    /**
     * Handler message ids: a full reload of the list, and the insertion of a single incoming
     * message.
     */
    private static final int MSG_REFRESH_MESSAGES = 0;
    private static final int MSG_NEW_MESSAGE = 1;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private AlertMessageReceiver receiver;
    private LocalBroadcastManager broadcastManager;
    AlertChatAdapter adapter;
    /**
     * The number of older messages fetched per database page.
     */
    int pageSize = 20;
    private String username;
    private BaseUser user;
    EMConversation conversation;

    /**
     * initData reads the extra back as a BaseUser, so user must be one.
     */
    public static Intent createIntent(Context context, Parcelable user) {
        Intent intent = new Intent(context, AlertChatActivity.class);
        intent.putExtra("data", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_chat);
        setBackEnabled(true);
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same action string the receiver checks.
        IntentFilter filter = new IntentFilter("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED");
        broadcastManager.registerReceiver(receiver, filter);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel((int) user.getId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        broadcastManager.unregisterReceiver(receiver);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        loadingView = (LoadingView) findViewById(R.id.v_loading);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        recyclerView.addItemDecoration(
                new ConversationDividerDecoration(this, getResources().getDimension(R.dimen.divider_height)));
        loadingView.setProgressVisible(true);
        // The adapter is newest-first, so its last item is the oldest shown. The older page is
        // reversed to keep that order. Loading stops once the count reaches the stored total, and
        // setLoading(false) always runs so the listener can fire again.
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int currentCount = adapter.getItemCount();
                if (currentCount > 0 && currentCount < conversation.getAllMsgCount()) {
                    String msgId = ((EMMessage) adapter.items.get(adapter.items.size() - 1)).getMsgId();
                    List<EMMessage> more = conversation.loadMoreMsgFromDB(msgId, pageSize);
                    Collections.reverse(more);
                    adapter.addAll(more);
                }
                adapter.setLoading(false);
            }
        });
    }

    private void initData() {
        // The broadcast manager and receiver must exist before onResume registers them.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        receiver = new AlertMessageReceiver();
        user = getIntent().<BaseUser>getParcelableExtra("data");
        username = user.getEmUsername();
        // The true argument creates the conversation if it does not exist yet.
        conversation = EMClient.getInstance().chatManager()
                .getConversation(user.getEmUsername(), EMConversation.EMConversationType.Chat, true);
        setupAdapter();
        // The return value is unused. The call only pulls one older page into the conversation's
        // memory before the refresh reads it.
        loadAllMessages();
        // The refresh is queued on the handler, so it runs after onCreate returns.
        handler.sendEmptyMessage(MSG_REFRESH_MESSAGES);
    }

    /**
     * When the in-memory list is non-empty but shorter than the stored total, loads up to pageSize
     * messages older than its first one.
     */
    private List<EMMessage> loadAllMessages() {
        List<EMMessage> messages = conversation.getAllMessages();
        int msgCount = messages != null ? messages.size() : 0;
        if (msgCount > 0 && msgCount < conversation.getAllMsgCount()) {
            String msgId = messages.get(0).getMsgId();
            conversation.loadMoreMsgFromDB(msgId, pageSize);
        }
        return messages;
    }

    private void setupAdapter() {
        if (adapter == null) {
            adapter = new AlertChatAdapter(this);
            adapter.itemClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            // The cast picks the Collection overload, and null clears the list.
            adapter.replaceAll((Collection<? extends EMMessage>) null);
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        private void refreshMessages() {
            List<EMMessage> messages = conversation.getAllMessages();
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            // Reversed so the newest message is at position 0, where incoming messages are also
            // inserted.
            Collections.reverse(messages);
            loadingView.setProgressVisible(false);
            adapter.replaceAll(messages);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH_MESSAGES:
                    refreshMessages();
                    break;
                case MSG_NEW_MESSAGE:
                    // Skips the insert if the activity is already finishing.
                    if (!isFinishing()) {
                        adapter.add(0, (EMMessage) msg.obj);
                        recyclerView.scrollToPosition(0);
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void onItemClick(View view, int position, int viewType) {
        // Any click on an item marks it read, not just the delete button.
        EMMessage message = (EMMessage) adapter.getItem(position);
        conversation.markMessageAsRead(message.getMsgId());
        switch (view.getId()) {
            case R.id.btn_delete:
                // Removes the item from the adapter first, then from the conversation's store.
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
                conversation.removeMessage(message.getMsgId());
                break;
        }
    }

    @Override
    public void onRefresh() {
        handler.sendEmptyMessage(MSG_REFRESH_MESSAGES);
    }

    private final class AlertMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED".equals(action)) {
                ArrayList<EMMessage> messages = intent.getParcelableArrayListExtra("messageList");
                // Only messages sent by this conversation's user go into the list, and the rest
                // become notifications.
                for (EMMessage message : messages) {
                    String from = message.getFrom();
                    if (username.equals(from)) {
                        handler.obtainMessage(MSG_NEW_MESSAGE, message).sendToTarget();
                    } else {
                        ChatNotifier.instance.showNotification(message);
                    }
                }

            }
        }
    }
}
