package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.binding.ConversationMoreBinding;
import com.valtefen.xsoft.x6.binding.FragmentConversationListBinding;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.adapter.ConversationAdapter;
import com.valtefen.xsoft.x6.features.chat.ui.activity.AlertChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.AddGroupActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.SearchAddFriendActivity;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ContactsListFragment;
import com.valtefen.xsoft.x6.features.main.CommonFragmentActivity;
import com.valtefen.xsoft.x6.features.main.ConversationDividerDecoration;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.listener.ItemTouchListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The conversations page of the main screen. Its toolbar switches between the chats (one-to-one
 * and group conversations) and the alerts (the system alert conversations), each switch with the
 * unread count of its conversations; the list shows the chosen ones, newest first. A chat opens its
 * ChatActivity and slides open to be deleted; an alert conversation opens AlertChatActivity. New
 * messages, and coming back to the page, reload the list. The toolbar's more button opens a popup
 * that adds a friend, starts a chat or creates a group, each on its own screen.
 */
public final class ConversationListFragment extends BaseListFragment<EMConversation>
        implements View.OnClickListener {

    private static final Comparator<EMConversation> NEWEST_FIRST = new Comparator<EMConversation>() {
        @Override
        public int compare(EMConversation lhs, EMConversation rhs) {
            long lhsTime = ConversationAdapter.getLastMessage(lhs).getMsgTime();
            long rhsTime = ConversationAdapter.getLastMessage(rhs).getMsgTime();
            return lhsTime == rhsTime ? 0 : lhsTime > rhsTime ? -1 : 1;
        }
    };

    private FragmentConversationListBinding binding;
    /**
     * Whether the alert conversations are shown instead of the chats.
     */
    boolean alertsShown;
    private PopupWindow morePopup;

    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ArrayList<EMMessage> messages = intent.getParcelableArrayListExtra("messageList");
            showMessages(messages);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_conversation_list, container, false);
        binding.toolbar.actionBarMsg.setOnClickListener(this);
        binding.toolbar.actionBarAlert.setOnClickListener(this);
        binding.toolbar.toolbar.findViewById(R.id.action_bar_more).setOnClickListener(this);

        recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ConversationDividerDecoration(
                getContext(),
                getResources().getDimension(R.dimen.divider_height)));
        // Closes an opened row before anything else is touched.
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        // A new view gets a new adapter.
        adapter = null;
        setList(null);

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(messageReceiver,
                new IntentFilter("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED"));
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadItems();
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(messageReceiver);
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_bar_more:
                showMorePopup(v);
                return;
            case R.id.tv_add_contact:
                morePopup.dismiss();
                startActivity(new Intent(getContext(), SearchAddFriendActivity.class));
                return;
            case R.id.tv_create_chat:
                morePopup.dismiss();
                startActivity(CommonFragmentActivity.createIntent(getContext(), ContactsListFragment.class,
                        ContactsListFragment.createStartChatArguments()));
                return;
            case R.id.tv_create_group:
                morePopup.dismiss();
                startActivity(AddGroupActivity.newIntent(getContext(), AddGroupActivity.CREATE_NEW_GROUP));
                return;
            default:
                alertsShown = v == binding.toolbar.actionBarAlert;
                loadItems();
        }
    }

    /**
     * The popup under the more button; each of its entries closes it and opens its screen.
     */
    private void showMorePopup(View anchor) {
        ConversationMoreBinding more = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_conversation_more, null, false);
        more.addContactText.setOnClickListener(this);
        more.createChatText.setOnClickListener(this);
        more.createGroupText.setOnClickListener(this);
        morePopup = new PopupWindow(more.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopup.showAsDropDown(anchor);
    }

    @Override
    public BaseRecyclerAdapter<EMConversation, ?> createAdapter(ArrayList<EMConversation> data) {
        return new ConversationAdapter(getContext(), data);
    }

    @Override
    int getLayoutId() {
        return alertsShown ? R.layout.list_alert_conversation_item : R.layout.list_conversation_item;
    }

    /**
     * New messages change the order and the counts, so the whole list is read again.
     */
    @Override
    public void showMessages(ArrayList<EMMessage> data) {
        loadItems();
    }

    @Override
    public void reload() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Reads every conversation with a message but the dynamic notices: counts the unread messages
     * of the chats and of the alerts for the toolbar and lists the chosen kind, newest first.
     */
    @Override
    void loadItems() {
        if (binding == null) return;
        ArrayList<EMConversation> shown = new ArrayList<EMConversation>();
        int msgCount = 0;
        int alertCount = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            // The dynamic notices have their own screen (DynamicMessagesActivity).
            if (ConversationAdapter.getLastMessage(conversation) == null
                    || "admin_dynamic".equals(conversation.conversationId())) continue;
            boolean alert = AppUtils.isSystemAlertType(conversation.conversationId());
            if (alert) {
                alertCount += conversation.getUnreadMsgCount();
            } else {
                msgCount += conversation.getUnreadMsgCount();
            }
            if (alert == alertsShown) shown.add(conversation);
        }
        Collections.sort(shown, NEWEST_FIRST);

        // 43 and 42: data binding variable ids of the message and alert counts
        binding.toolbar.setVariable(43, msgCount);
        binding.toolbar.setVariable(42, alertCount);
        binding.toolbar.executePendingBindings();
        binding.toolbar.msgText.setAlpha(alertsShown ? 0.6F : 1.0F);
        binding.toolbar.alertText.setAlpha(alertsShown ? 1.0F : 0.6F);
        setList(shown);
    }

    @Override
    public void onItemClick(View v, int position, int type) {
        EMConversation conversation = adapter.getItem(position);
        // A row already removed has no position, and so no item.
        if (conversation == null) return;
        if (v.getId() == R.id.btn_delete) {
            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
            loadItems();
            mainActivity.scheduleRefresh();
        } else if (type == R.layout.list_alert_conversation_item) {
            startActivity(AlertChatActivity.createIntent(getContext(), ConversationAdapter.getContact(conversation)));
        } else {
            Contacts contact = ConversationAdapter.getContact(conversation);
            startActivity(ChatActivity.createIntent(getContext(), contact, contact instanceof UserGroup ? 2 : 1));
        }
    }
}
