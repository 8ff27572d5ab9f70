package com.valtefen.xsoft.x6.features.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.binding.LayoutMainTabBinding;
import com.valtefen.xsoft.x6.binding.LayoutMainToolbarBinding;
import com.valtefen.xsoft.x6.database.UserDatabaseManager;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ConversationListFragment;
import com.valtefen.xsoft.x6.features.contacts.ui.choice.ContactsListFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CrmListFragment;
import com.valtefen.xsoft.x6.features.dynamic.ui.fragment.DynamicListFragment;
import com.valtefen.xsoft.x6.features.login.ui.LoginActivity;
import com.valtefen.xsoft.x6.features.my.ui.MyFragment;
import com.android.common.activity.BaseActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * The app's launcher and main screen: five pages behind the tab bar at the bottom (conversations,
 * contacts, CRM, dynamics and the my page; the middle three under the toolbar they share), with
 * the chat's unread count on the conversations tab. Without a login, after the session has ended
 * (MainApplication.setReady(true)) or started by newLogoutIntent it opens the login screen
 * instead.
 */
public class MainActivity extends BaseActivity {

    private static final String ACTION_LOGOUT = "com.valtefen.xsoft.x6.intent.action.LOGOUT";
    private static final String KEY_CURRENT_TAB = "currentTab";

    static final int TAB_CONVERSATIONS = 0;
    static final int TAB_CONTACTS = 1;
    static final int TAB_CRM = 2;
    static final int TAB_DYNAMICS = 3;
    static final int TAB_MY = 4;

    private static final int[] TAB_TITLES = {R.string.tab_conversations, R.string.tab_contacts,
            R.string.tab_crm, R.string.tab_dynamics, R.string.tab_my};
    private static final int[] TAB_ICONS = {R.drawable.ic_main_tab_conversations, R.drawable.ic_main_tab_contacts,
            R.drawable.ic_main_tab_crm, R.drawable.ic_main_tab_dynamics, R.drawable.ic_main_tab_my};

    private LayoutMainToolbarBinding toolbarBinding;
    private final LayoutMainTabBinding[] tabs = new LayoutMainTabBinding[TAB_TITLES.length];
    private int currentTab = -1;

    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            refreshUnreadCount();
        }
    };
    private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduleRefresh();
        }
    };

    /**
     * Ends the session from anywhere in the app (a context without an activity too): the main
     * screen on top of its task drops the login state and opens the login screen.
     */
    public static Intent newLogoutIntent(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(ACTION_LOGOUT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    /**
     * The chat of a message's conversation: a group chat for a group message, the one-to-one chat
     * otherwise.
     */
    public static Intent newMessageIntent(Context context, Contacts contact, EMMessage message) {
        int chatType = message.getChatType() == EMMessage.ChatType.Chat ? 1 : 2;
        return ChatActivity.createIntent(context, contact, chatType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ACTION_LOGOUT.equals(getIntent().getAction()) || MainApplication.isReady()
                || !UserPreferences.instance.isLoggedIn()) {
            logout();
            return;
        }
        setContentView(R.layout.activity_main);

        toolbarBinding = DataBindingUtil.bind(findViewById(R.id.main_toolbar));
        setSupportActionBar(toolbarBinding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The page title goes to the binding's title view (onTitleChanged).
        actionBar.setDisplayShowTitleEnabled(false);

        LinearLayout tabBar = (LinearLayout) findViewById(R.id.main_tabs);
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < tabs.length; i++) {
            LayoutMainTabBinding tab = DataBindingUtil.inflate(inflater, R.layout.layout_main_tab, tabBar, false);
            // 21 is the layout's iconDrawable variable.
            tab.setVariable(21, ContextCompat.getDrawable(this, TAB_ICONS[i]));
            tab.title.setText(TAB_TITLES[i]);
            tab.title.setTextColor(ContextCompat.getColorStateList(this, R.color.main_tab_text));
            tab.unreadCount.setBackgroundResource(R.drawable.bg_main_tab_unread);
            tab.unreadCount.setTextColor(ContextCompat.getColor(this, R.color.white));
            tab.unreadCount.setVisibility(View.GONE);
            final int index = i;
            tab.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            tabBar.addView(tab.getRoot(), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
        }

        selectTab(savedInstanceState == null ? TAB_CONVERSATIONS : savedInstanceState.getInt(KEY_CURRENT_TAB));

        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,
                new IntentFilter("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED"));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (ACTION_LOGOUT.equals(intent.getAction()) || MainApplication.isReady()) {
            logout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (toolbarBinding != null) {
            scheduleRefresh();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (toolbarBinding != null) {
            toolbarBinding.titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(refreshRunnable);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

    /**
     * Shows the page of the tab; a page is made the first time its tab is chosen and then kept,
     * hidden while another tab is shown.
     */
    final void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment page = fragmentManager.findFragmentByTag(tagOf(i));
            if (page != null && i != index) {
                transaction.hide(page);
            }
            tabs[i].getRoot().setSelected(i == index);
        }
        Fragment page = fragmentManager.findFragmentByTag(tagOf(index));
        if (page == null) {
            transaction.add(R.id.main_container, createPage(index), tagOf(index));
        } else {
            transaction.show(page);
        }
        transaction.commitAllowingStateLoss();
        currentTab = index;

        // The conversations and the my page bring their own toolbars.
        setToolbarEnabled(index != TAB_CONVERSATIONS && index != TAB_MY);
        setTitle(TAB_TITLES[index]);
        supportInvalidateOptionsMenu();
    }

    private static String tagOf(int index) {
        return "main_tab_" + index;
    }

    private static Fragment createPage(int index) {
        switch (index) {
            case TAB_CONTACTS:
                return new ContactsListFragment();
            case TAB_CRM:
                return new CrmListFragment();
            case TAB_DYNAMICS:
                return new DynamicListFragment();
            case TAB_MY:
                return new MyFragment();
            default:
                return new ConversationListFragment();
        }
    }

    /**
     * Refreshes the unread count of the conversations tab once the current message handling is
     * done; several calls in a row refresh it once.
     */
    public void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    private void refreshUnreadCount() {
        if (isFinishing() || toolbarBinding == null) {
            return;
        }
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        // The dynamic notices are counted on their own screen, not as chat messages.
        EMConversation notices = EMClient.getInstance().chatManager().getConversation("admin_dynamic");
        if (notices != null) count -= notices.getUnreadMsgCount();
        LayoutMainTabBinding tab = tabs[TAB_CONVERSATIONS];
        tab.unreadCount.setText(count > 99 ? "99+" : String.valueOf(count));
        tab.unreadCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Drops the login state and the user's database and opens the login screen in a task of its
     * own.
     */
    private void logout() {
        UserPreferences.instance.setLoggedIn(false);
        UserDatabaseManager.release();
        MainApplication.setReady(false);
        Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
