/*
 * Shows one chat conversation, either one-to-one or group, picked from the fragment arguments, and
 * drives everything a user does inside it. Setup in onActivityCreated resolves the conversation
 * and wires the toolbar, list and listeners. Messages are loaded through an RxJava pipeline:
 * LoadMessagesOnSubscribe reads them on an IO thread and UnreadMessagesAction puts them in the
 * adapter on the main thread. Local broadcasts then append, reload or refresh rows, and the
 * Handler applies row updates that the adapter and download callbacks post with a position. Helper
 * classes in this package read and write the fragment's package-private fields (conversation,
 * adapter, chatId, unreadCount, autoScroll) directly.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.binding.ChatReceivedTxtBinding;
import com.valtefen.xsoft.x6.binding.ChatSendTxtBinding;
import com.valtefen.xsoft.x6.binding.DialogDynamicDetailToolsBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.dao.UserGroupDao;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.Draft;
import com.valtefen.xsoft.x6.entity.EscapeChat;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.CustomerSea;
import com.valtefen.xsoft.x6.entity.contacts.Group;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.features.chat.callscript.ContactsChatContract;
import com.valtefen.xsoft.x6.features.chat.callscript.ContactsChatPresenter;
import com.valtefen.xsoft.x6.features.chat.message.MessageViewHolder;
import com.valtefen.xsoft.x6.features.chat.message.TextMessageHolder2;
import com.valtefen.xsoft.x6.features.chat.message.VoiceMessageHolder;
import com.valtefen.xsoft.x6.features.chat.ui.activity.ChatActivity;
import com.valtefen.xsoft.x6.features.chat.ui.view.ContactSelectListener;
import com.valtefen.xsoft.x6.features.chat.voice.VoicePlayer;
import com.valtefen.xsoft.x6.features.contacts.ui.activity.GroupOperationActivity;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.ApplyEscapeFragment;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerInfoFragment;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.DynamicDetailActivity;
import com.valtefen.xsoft.x6.features.file.ui.activity.FileListActivity;
import com.valtefen.xsoft.x6.features.file.scan.FileOpener;
import com.valtefen.xsoft.x6.features.file.scan.FileTypeRegistry;
import com.valtefen.xsoft.x6.features.location.ui.activity.ShowLocationActivity;
import com.valtefen.xsoft.x6.features.my.ui.activity.UserDetailActivity;
import com.valtefen.xsoft.x6.listener.DownloadFileCallBack;
import com.valtefen.xsoft.x6.listener.DownloadVideoCallBack;
import com.valtefen.xsoft.x6.listener.ViewClickListener;
import com.valtefen.xsoft.x6.widget.AppSwipeRefreshLayout;
import com.valtefen.xsoft.x6.widget.ChatBottomToolbar;
import com.valtefen.xsoft.x6.widget.SoftInputChangeLayout;
import com.android.common.activity.BaseActivity;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.AppFileConfig;
import com.android.common.util.JsonUtil;
import com.android.common.util.ToastUtil;
import com.android.common.views.LoadingView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import rx.Subscription;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the refresh, item click and long-click listener for the message list and receives the
 * ContactSelectListener callbacks from the chat presenter. The package-private fields are shared
 * state for the helper listener and Rx classes in this package, so those helpers rely on these
 * fields already being set by onActivityCreated.
 */
public final class ChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContactSelectListener, BaseRecyclerAdapter.OnItemClickListener, BaseRecyclerAdapter.OnItemLongClickListener {
    /**
     * Argument value for a one-to-one chat; a group chat arrives as the literal 2 in
     * onActivityCreated, and any other value closes the activity.
     */
    private static final int TYPE_SINGLE = 1;
    /**
     * Asks the handler to redraw the whole list.
     */
    private static final int MSG_REFRESH = 3;
    /**
     * Message codes for the handler below. The three ITEM_CHANGED codes carry the row position in
     * arg1; FILE_DOWNLOADED, VIDEO_PLAY and VIDEO_UPDATE carry it as a boxed Integer in obj.
     */
    public static final int MSG_VIDEO_UPDATE = 0x02;
    public static final int MSG_ITEM_CHANGED = 0x04;
    public static final int MSG_VIDEO_PLAY = 0x05;
    public static final int MSG_ITEM_CHANGED_2 = 0x06;
    public static final int MSG_FILE_DOWNLOADED = 0x07;
    public static final int MSG_ITEM_CHANGED_3 = 0x08;
    private static final String TAG = "ChatFragment";

    /**
     * Send listener handed to the bottom toolbar and to any ChatMoreMenuFragment;
     * RevokeMessageFunc also uses it to send the revoke command.
     */
    ChatMessageSender presenter;
    /**
     * Receives the user, group and membership results through the ContactSelectListener callbacks
     * of this class, and is released in onDestroy.
     */
    private ContactsChatContract chatPresenter;
    private ClipboardManager clipboardManager;

    /**
     * Read from the "data" argument; it is a UserGroup for group chats and a BaseUser for
     * one-to-one chats, and that type decides chatId, the draft key and the title.
     */
    Contacts contact;
    User currentUser;

    /**
     * The EM group id for a group chat or the peer's EM username for a single chat; incoming
     * messages are matched against it to decide whether they belong on this screen.
     */
    String chatId;
    /**
     * Opened in onActivityCreated with create set to true, and set to null in onDestroy.
     */
    EMConversation conversation;
    EMMessage.ChatType chatType;

    /**
     * Kept from onCreate so onResume can tell a restored fragment apart and reload all messages
     * into the list.
     */
    private Bundle savedState;
    ChatActivity chatActivity;
    private String draftText;
    private Toolbar toolbar;
    private TextView titleView, subtitleView;
    private AppSwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private LoadingView loadingView;
    /**
     * Inflated once and reused by every onCreateView call, so the views found in onActivityCreated
     * stay attached to the layout returned later.
     */
    private SoftInputChangeLayout inputLayout;
    TextView unreadView;
    ChatBottomToolbar bottomToolbar;
    private LocalBroadcastManager broadcastManager;
    private MessageReceiver messageReceiver;
    /**
     * The running message load; unsubscribed before a new load starts and in onDestroy.
     */
    private Subscription loadSubscription;
    ChatAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Makes the setup in onActivityCreated run once per fragment instance, so a second call does
     * not register the broadcast receiver or add list listeners again.
     */
    private boolean activityCreated = false;
    /**
     * Stays true until UnreadMessagesAction handles the first load result; onResume only cancels
     * the notification and reloads once this is false.
     */
    boolean autoScroll = true;
    /**
     * Written on the IO thread by LoadMessagesOnSubscribe before the messages are marked read,
     * then read by UnreadMessagesAction and UnreadBannerClickListener.
     */
    int unreadCount;

    /**
     * Maps a user id to display strings for the adapter: one entry holding [logo] in a single
     * chat, or [logo, name, nickname] per member in a group.
     */
    private HashMap<Long, String[]> memberInfo;

    /**
     * Passed into the ChatAdapter and the download callbacks so they can ask for row updates by
     * position; it is bound to the looper of the thread that constructs the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            final EMMessage message;
            final int position;
            switch (msg.what) {
                // All three item-changed codes only redraw the single row at arg1.
                case MSG_ITEM_CHANGED:
                    position = msg.arg1;
                    adapter.notifyItemChanged(position);
                    break;
                case MSG_ITEM_CHANGED_2:
                    position = msg.arg1;
                    adapter.notifyItemChanged(position);
                    break;
                case MSG_ITEM_CHANGED_3:
                    position = msg.arg1;
                    adapter.notifyItemChanged(position);
                    break;
                // A finished file download: the row's downloadStatus becomes 2, the row is
                // redrawn, the attribute is saved, and then the file is opened with the default
                // app.
                case MSG_FILE_DOWNLOADED:
                    position = (int) msg.obj;
                    message = (EMMessage) adapter.getItem(position);
                    // 1 正在下载 2 已下载
                    message.setAttribute("downloadStatus", 2);
                    // The status is set to 2, so a later tap opens the existing file instead of
                    // starting a second download.
                    adapter.notifyItemChanged(position);

                    // Assumes the row at this position is still the file message that was
                    // downloaded.
                    EMFileMessageBody fileMessageBody1 = (EMFileMessageBody) message.getBody();
                    // Persisting the attribute keeps the downloaded state after the conversation
                    // is reloaded from the database.
                    EMClient.getInstance().chatManager().updateMessage(message);//更新数据库中消息

                    // 调用默认应用打开文件
                    String filePath = null;
                    // Rebuilds the same target path that openFileMessage downloaded to: a group
                    // file goes under a folder named by the contact id, so group 42 and "a.pdf"
                    // give <download dir>/42/a.pdf. A name that is not a bare file name leaves the
                    // path null, and nothing is opened.
                    if (!isPlainFileName(fileMessageBody1.getFileName())) {
                        filePath = null;
                    } else if (chatType == EMMessage.ChatType.GroupChat) {// 群聊
                        filePath = AppFileConfig.getDownloadDir().getAbsolutePath() + "/" + contact.getId() + "/" + fileMessageBody1.getFileName();
                    } else {
                        filePath = AppFileConfig.getDownloadDir().getAbsolutePath() + "/" + fileMessageBody1.getFileName();
                    }
                    if (!TextUtils.isEmpty(filePath)) {
                        File file_ = new File(filePath);
                        if (file_.exists()) {
                            // The registry is initialised before every openFile call made here.
                            FileTypeRegistry.init();// 初始化
                            FileTypeRegistry.openFile(getContext(), filePath);
                        }
                    }

                    break;
                // A play request from a row: plays or downloads the video whatever its direction,
                // then redraws the row.
                case MSG_VIDEO_PLAY:
                    position = (int) msg.obj;
                    message = (EMMessage) adapter.getItem(position);
                    playOrDownloadVideo(message, position);
                    adapter.notifyItemChanged(position);
                    break;
                // An update for a row: only received video messages go on to play or download.
                case MSG_VIDEO_UPDATE:
                    position = (int) msg.obj;
                    message = (EMMessage) adapter.getItem(position);
                    // 过滤出接收到视频消息，然后下载
                    if (message.direct() == EMMessage.Direct.RECEIVE && message.getType() == EMMessage.Type.VIDEO) {
                        playOrDownloadVideo(message, position);
                    }
                    adapter.notifyItemChanged(position);
                    break;
                case MSG_REFRESH:
                    adapter.notifyDataSetChanged();
                    break;
            }
            return false;
        }
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);// 设置菜单可见

        // Location, storage, camera and microphone permissions are requested together as soon as
        // the fragment is created.
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO};

        requestPermissions(permissions);

        savedState = savedInstanceState;
        chatPresenter = new ContactsChatPresenter(this);
        clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        presenter = new ChatMessageSender(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activityCreated) {
            return;
        }
        activityCreated = true;

        // Defaults to -1 when missing, which falls into the default branch and finishes the
        // activity.
        int chatType = getArguments().getInt("chatType", -1);
        contact = getArguments().getParcelable("data");

        if (contact == null) {
            getActivity().finish();
            return;
        }

        // Case 2 casts contact to UserGroup and case 1 to BaseUser, so the "data" argument has to
        // match the chat type. Passing true to getConversation creates the conversation when it
        // does not exist yet.
        switch (chatType) {
            case 2:
                chatId = ((UserGroup) contact).getEmGroupId();
                this.chatType = EMMessage.ChatType.GroupChat;
                conversation = EMClient.getInstance().chatManager().getConversation(chatId, EMConversation.EMConversationType.GroupChat, true);
                break;
            case TYPE_SINGLE:
                this.chatType = EMMessage.ChatType.Chat;
                BaseUser user = (BaseUser) contact;
                chatId = user.getEmUsername();
                conversation = EMClient.getInstance().chatManager().getConversation(chatId, EMConversation.EMConversationType.Chat, true);
                break;
            default:
                getActivity().finish();
                return;
        }

        // Leaves the screen if no conversation could be opened.
        if (conversation == null) {
            getActivity().finish();
            return;
        }

        chatActivity = (ChatActivity) getActivity();
        toolbar = (Toolbar) inputLayout.findViewById(R.id.toolbar);
        titleView = (TextView) inputLayout.findViewById(R.id.toolbar_title);
        subtitleView = (TextView) inputLayout.findViewById(R.id.toolbar_subtitle);
        refreshLayout = (AppSwipeRefreshLayout) inputLayout.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) inputLayout.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) inputLayout.findViewById(R.id.v_loading);
        unreadView = (TextView) inputLayout.findViewById(R.id.tv_to_unread_msg);

        // The toolbar needs the child fragment manager for its panels, the contact for drafts and
        // the sender for outgoing messages.
        bottomToolbar = (ChatBottomToolbar) inputLayout.findViewById(R.id.chat_toolbar);
        // 初始化发送监听
        bottomToolbar.fragmentManager = getChildFragmentManager();
        bottomToolbar.contacts = contact;
        bottomToolbar.sendListener = presenter;
        // A ChatMoreMenuFragment already in the child manager, for example one restored after
        // recreation, gets the same sender as the toolbar.
        List<Fragment> fragments = bottomToolbar.fragmentManager.getFragments();
        // A ChatMoreMenuFragment already in the child manager, such as one restored after
        // recreation, would otherwise keep no send listener.
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChatMoreMenuFragment) {
                    ((ChatMoreMenuFragment) fragment).listener = bottomToolbar.sendListener;
                }
            }
        }

        // With stackFromEnd a short conversation sits against the bottom of the list, next to the
        // input bar.
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the frequent notifyItemChanged calls from downloads and status
        // updates redraw rows without a change animation.
        recyclerView.setItemAnimator(null);
        // Creates the adapter with a null list so it exists before the asynchronous load finishes
        // and before the receiver and listeners touch it.
        showMessages(null);

        // Drafts are keyed by the peer's EM username in a single chat and by the EM group id in a
        // group chat.
        Draft draft = null;
        if (contact instanceof BaseUser) {
            draft = DaoProvider.getDraftDao().load(((BaseUser) contact).getEmUsername());
            chatPresenter.loadGroup(((BaseUser) contact).getUid());// 单聊加载对方信息
        } else if (contact instanceof UserGroup) {
            draft = DaoProvider.getDraftDao().load(((UserGroup) contact).getEmGroupId());
            chatPresenter.removeMember(contact.getId());// 群聊验证是否已被删除
        }

        // The restored draft fills the input box and puts its alert ids and names into the
        // activity's parameters map, which onPause saves back with the text.
        if (draft != null) {
            draftText = draft.getDraft();
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alertIds", draft.getAlertId());
            parameters.put("alertNames", draft.getAlertName());
            chatActivity.parameters = parameters;
            bottomToolbar.setDraftContent(draftText);
        }

        if (contact instanceof UserGroup) {
            titleView.setText(contact.getName());
        } else if (contact instanceof BaseUser) {
            titleView.setText(((BaseUser) contact).getNameOrNickname());
        }

        // Cancels any earlier load, then starts the load pipeline: LoadMessagesOnSubscribe runs on
        // an IO thread and its result reaches UnreadMessagesAction on the main thread.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // 加载会话
        loadSubscription = rx.Observable.create(new LoadMessagesOnSubscribe(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UnreadMessagesAction(this));

        // The receiver object is created only once, but this block registers it each time it runs;
        // onDestroy unregisters it.
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            broadcastManager = LocalBroadcastManager.getInstance(getContext());
        }
        // Listens for five local broadcasts: new messages, revokes, read acks, delivery acks and
        // changed messages, all handled by MessageReceiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_REVOKE_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_READ_ACK_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_DELIVERY_ACK_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_CHANGED_RECEIVED");
        broadcastManager.registerReceiver(messageReceiver, intentFilter);

        refreshLayout.setOnRefreshListener(this);
        inputLayout.setOnSoftInputChangeListener(new SoftInputListener(this));
        recyclerView.addOnItemTouchListener(new ChatTouchListener(this)); // 隐藏更多布局

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        // Group chats get the group menu on the toolbar as well.
        if (contact != null && contact instanceof UserGroup)
            toolbar.inflateMenu(R.menu.menu_group_info);

        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        unreadView.setOnClickListener(new UnreadBannerClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (inputLayout == null) {
            inputLayout = (SoftInputChangeLayout) inflater.inflate(R.layout.fragment_chat, container, false);
        }
        return inputLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!autoScroll) {
            NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel((int) contact.getId());

            if (savedState != null) {
                List<EMMessage> messages = conversation.getAllMessages();
                showMessages(messages);
            }
        }
        // 固定竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (contact != null && contact instanceof UserGroup) {
            inflater.inflate(R.menu.menu_group_info, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case R.id.menu_pic:
                intent = new Intent(getContext(), FileListActivity.class);
                intent.putExtra("type", "menu_pic");
                intent.putExtra("isSendFile", false);
                intent.putExtra("groupId", contact.getId());
                startActivity(intent);
                break;
            case R.id.menu_file:
                intent = new Intent(getContext(), FileListActivity.class);
                intent.putExtra("type", "menu_file");
                intent.putExtra("isSendFile", false);
                intent.putExtra("groupId", contact.getId());
                startActivity(intent);
                break;
            case R.id.menu_setting:
                if (contact != null && contact instanceof UserGroup) {
                    startActivityForResult(GroupOperationActivity.newIntent(getContext(), (UserGroup) contact), 1);
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void registerMessageReceiver() {
        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            broadcastManager = LocalBroadcastManager.getInstance(getContext());
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_REVOKE_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_READ_ACK_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_DELIVERY_ACK_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_CHANGED_RECEIVED");
        broadcastManager.registerReceiver(messageReceiver, intentFilter);
    }

    private void initViews() {
        chatActivity = (ChatActivity) getActivity();
        toolbar = (Toolbar) inputLayout.findViewById(R.id.toolbar);
        titleView = (TextView) inputLayout.findViewById(R.id.toolbar_title);
        subtitleView = (TextView) inputLayout.findViewById(R.id.toolbar_subtitle);
        refreshLayout = (AppSwipeRefreshLayout) inputLayout.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) inputLayout.findViewById(R.id.recycler_view);
        loadingView = (LoadingView) inputLayout.findViewById(R.id.v_loading);
        unreadView = (TextView) inputLayout.findViewById(R.id.tv_to_unread_msg);

        bottomToolbar = (ChatBottomToolbar) inputLayout.findViewById(R.id.chat_toolbar);
        bottomToolbar.fragmentManager = getChildFragmentManager();
        bottomToolbar.contacts = contact;
        bottomToolbar.sendListener = presenter;
        List<Fragment> fragments = bottomToolbar.fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChatMoreMenuFragment) {
                    ((ChatMoreMenuFragment) fragment).listener = bottomToolbar.sendListener;
                }
            }
        }

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(null);
        showMessages(null);

        Draft draft = null;
        if (contact instanceof BaseUser) {
            draft = DaoProvider.getDraftDao().load(((BaseUser) contact).getEmUsername());
            chatPresenter.loadGroup(((BaseUser) contact).getUid());
        } else if (contact instanceof UserGroup) {
            draft = DaoProvider.getDraftDao().load(((UserGroup) contact).getEmGroupId());
            chatPresenter.removeMember(contact.getId());
        }

        if (draft != null) {
            draftText = draft.getDraft();
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alertIds", draft.getAlertId());
            parameters.put("alertNames", draft.getAlertName());
            chatActivity.parameters = parameters;
            bottomToolbar.setDraftContent(draftText);
        }
    }

    private void setupConversation() {
        if (contact instanceof UserGroup) {
            titleView.setText(contact.getName());
        } else if (contact instanceof BaseUser) {
            titleView.setText(((BaseUser) contact).getNameOrNickname());
        }

        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // 加载会话
        loadSubscription = rx.Observable.create(new LoadMessagesOnSubscribe(this)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new UnreadMessagesAction(this));

        if (messageReceiver == null) {
            messageReceiver = new MessageReceiver();
            broadcastManager = LocalBroadcastManager.getInstance(getContext());
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_REVOKE_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_READ_ACK_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_DELIVERY_ACK_RECEIVED");
        intentFilter.addAction("com.valtefen.xsoft.x6.intent.action.MESSAGE_CHANGED_RECEIVED");
        broadcastManager.registerReceiver(messageReceiver, intentFilter);
    }

    private void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        inputLayout.setOnSoftInputChangeListener(new SoftInputListener(this));
        recyclerView.addOnItemTouchListener(new ChatTouchListener(this)); // 隐藏更多布局

        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));
        if (contact != null && contact instanceof UserGroup)
            toolbar.inflateMenu(R.menu.menu_group_info);

        recyclerView.addOnScrollListener(new MessageScrollListener(this));
        unreadView.setOnClickListener(new UnreadBannerClickListener(this));
    }

    private void loadDraft() {
        Draft draft = null;
        if (contact instanceof BaseUser) {
            draft = DaoProvider.getDraftDao().load(((BaseUser) contact).getEmUsername());
            chatPresenter.loadGroup(((BaseUser) contact).getUid());
        } else if (contact instanceof UserGroup) {
            draft = DaoProvider.getDraftDao().load(((UserGroup) contact).getEmGroupId());
            chatPresenter.removeMember(contact.getId());
        }

        if (draft != null) {
            draftText = draft.getDraft();
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("alertIds", draft.getAlertId());
            parameters.put("alertNames", draft.getAlertName());
            chatActivity.parameters = parameters;
            bottomToolbar.setDraftContent(draftText);
        }
    }

    /**
     * Runs for the five local broadcast actions registered in onActivityCreated and keeps the list
     * in step with the conversation.
     */
    private final class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_RECEIVED".equals(action)) {
                // New messages arrive as a list under "messageList" and may belong to any chat, so
                // each one is sorted by its peer id.
                List<EMMessage> messages = intent.getParcelableArrayListExtra("messageList");
                for (EMMessage message : messages) {
                    String from;
                    // In group and chat-room messages the peer id is the recipient, which is the
                    // group id. A message from "admin" in this group makes the presenter check the
                    // user's membership again.
                    if (message.getChatType() == EMMessage.ChatType.GroupChat || message.getChatType() == EMMessage.ChatType.ChatRoom) {
                        from = message.getTo();
                        if (message.getUserName().equals("admin") && from.equals(chatId)) {
                            chatPresenter.removeMember(contact.getId());
                        }
                    } else if (message.direct() == EMMessage.Direct.SEND) {
                        // 来自本端发送的消息，记录对应接收端的id
                        from = message.getTo();
                    } else {
                        // 接收到的消息
                        from = message.getFrom();
                    }

                    // Only messages for this chat are shown, and they are marked read at once. The
                    // last visible position and the item count are taken before the add. For
                    // example, with 30 rows and row 29 visible, the new message lands at 30 and
                    // the list scrolls to it; a user reading older rows is not moved.
                    if (from.equals(chatId)) {
                        conversation.markMessageAsRead(message.getMsgId());
                        // Skips touching the views once the fragment is no longer attached to an
                        // activity.
                        if (getActivity() != null) {
                            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                            int itemCount = adapter.getItemCount();
                            adapter.addMessage(message);
                            if (lastVisiblePosition == itemCount - 1) // 如果等于最后一条则自动滚动到底部
                                layoutManager.scrollToPositionWithOffset(itemCount, 0);
                        }
                    } else if (message.direct() == EMMessage.Direct.RECEIVE) {
                        // 在其他聊天界面收到的消息，发送通知
                        ChatNotifier.instance.showNotification(message);
                    }
                }
            } else if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_REVOKE_RECEIVED".equals(action)) {
                // After a revoke, the whole list is rebuilt from the conversation, so the removed
                // message and any inserted notice both show.
                List<EMMessage> messages = conversation.getAllMessages();
                showMessages(messages);
            } else if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_READ_ACK_RECEIVED".equals(action)) {
                // message has been read by the receiver.
                adapter.notifyDataSetChanged();
            } else if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_DELIVERY_ACK_RECEIVED".equals(action)) {
                // message has been delivered
            } else if ("com.valtefen.xsoft.x6.intent.action.MESSAGE_CHANGED_RECEIVED".equals(action)) {
                // Finds the changed message among the adapter's rows by message id and stops at
                // the first match; a received video goes on to play or download.
                EMMessage emMessage = intent.getParcelableExtra("message");
                List<EMMessage> emMessages = adapter.items;
                for (int i = 0, len = emMessages.size(); i < len; i++) {
                    final EMMessage message = emMessages.get(i);
                    if (emMessage.getMsgId().equals(message.getMsgId())) {
                        // 过滤出接收到视频消息，然后下载
                        if (message.direct() == EMMessage.Direct.RECEIVE && message.getType() == EMMessage.Type.VIDEO) {
                            playOrDownloadVideo(message, i);
                        }
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            if (adapter.presenter != null) {
                VoicePlayer voicePlayer = adapter.presenter;
                voicePlayer.releasePlayer();
                voicePlayer.refreshItem(voicePlayer.position);
            }
        }

        // 退出聊天界面时保存草稿
        ChatBottomToolbar.saveDraft(contact, bottomToolbar.getText().toString(), chatActivity.parameters);

        ((BaseActivity) getActivity()).hideKeyboard();
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroy() {
        if (messageReceiver != null) {
            broadcastManager.unregisterReceiver(messageReceiver);
        }
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        if (conversation != null) {
            conversation.clear();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        conversation = null;
        if (chatPresenter != null) {
            chatPresenter.release();
        }
        super.onDestroy();
    }

    public static void noOp() {
    }

    private void scrollToBottom() {
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onRefresh() {
        int count = adapter.getItemCount();
        if (count > 0 && count < conversation.getAllMsgCount()) {
            EMMessage message = (EMMessage) adapter.getItem(0);
            String startMsgId = message.getMsgId();
            List<EMMessage> messages = conversation.loadMoreMsgFromDB(startMsgId, 20);
            adapter.addAll(0, messages);
            layoutManager.scrollToPositionWithOffset(messages.size() - 1, 0);
        }
        refreshLayout.setRefreshing(false);
    }

    // 插入长按控件菜单
    @Override
    public boolean onItemLongClick(View v, final int position) {
        switch (v.getId()) {
            case R.id.v_msg_content:
            case R.id.tv_msg_content:
                v.setTag("onLongClick");
                final EMMessage message = (EMMessage) adapter.getItem(position);
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);

                DialogDynamicDetailToolsBinding toolsBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_dynamic_detail_tools, null, false);
                toolsBinding.setShowTools(viewHolder instanceof TextMessageHolder2);
                final View tipView = toolsBinding.getRoot();
                toolsBinding.executePendingBindings();
                // The popup content is measured first so its width can be used to centre it over
                // the bubble.
                tipView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        (int) getResources().getDimension(R.dimen.default_height));

                final PopupWindow popupWindow = new PopupWindow(tipView, ViewGroup.LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.default_height));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable());// 控制可以点击外面区域PopupWindow消失
                // offsetX centres the popup on the bubble; for a 200 px bubble and a 120 px popup
                // it is 40. offsetY moves it from below the bubble to above it: minus the bubble
                // height, minus the popup height, minus 4 more pixels of gap.
                int offsetX = v.getWidth() / 2 - tipView.getMeasuredWidth() / 2;
                int offsetY = 0;
                offsetY = -v.getHeight() - ((int) getResources().getDimension(R.dimen.default_height)) - 4;// 4 距离item距离
                popupWindow.showAsDropDown(v, offsetX, offsetY);
                if (message.getFrom().equals(currentUser.getEmUsername())) {
                    toolsBinding.tool3Text.setVisibility(View.VISIBLE);
                } else {
                    toolsBinding.tool3Text.setVisibility(View.GONE);
                }
                // 工具点击事件
                toolsBinding.setClickCallback(new ViewClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_copy:
                                // The view holder binding is cast by direction: received text rows
                                // use ChatReceivedTxtBinding and sent rows ChatSendTxtBinding, so
                                // this is meant only for text rows.
                                MessageViewHolder holder = (MessageViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
                                if (message.direct() == EMMessage.Direct.RECEIVE) {
                                    ChatReceivedTxtBinding binding = (ChatReceivedTxtBinding) holder.binding;
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", binding.text));
                                } else {
                                    ChatSendTxtBinding binding = (ChatSendTxtBinding) holder.binding;
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", binding.messageText));
                                }
                                break;
                            case R.id.btn_recall:
                                Date nowTime = new Date();
                                // The message time is compared with the current time in
                                // milliseconds; messages older than 120000 ms cannot be recalled
                                // and only show a toast.
                                if (nowTime.getTime() - message.getMsgTime() > 120000) {//超过2分钟不能撤回
                                    ToastUtil.showToast(getContext(), "超过了2分钟，不能撤回", 0);
                                } else {
                                    revokeMessage(position, message);
                                }
                                break;
                            case R.id.btn_delete:
                                //删除当前会话的某条聊天记录
                                adapter.getMessage(position);
                                conversation.removeMessage(message.getMsgId());
                                break;
                        }
                        // Any tool tap closes the popup.
                        popupWindow.dismiss();
                    }
                });
                break;
        }
        return true;
    }

    // 撤回
    private void revokeMessage(int position, EMMessage message) {
        rx.Observable.just(message)
                .subscribeOn(rx.schedulers.Schedulers.io())// 异步
                .map(new RevokeMessageFunc(this)) // 创建撤回命令消息
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//主线程回掉
                .subscribe(new SendMessageAction(this, position));
    }

    // 单聊加载对方信息
    @Override
    public void onUserLoaded(User user) {
        if (getActivity() == null || user == null) return;

        if (contact instanceof BaseUser) {
            ((BaseUser) contact).setGender(user.getGender());
            ((BaseUser) contact).setLogo(user.getLogo());
            ((BaseUser) contact).setType(user.getType());
        }

        memberInfo = new HashMap<>(1);
        String[] str_ = new String[]{user.getLogo()};
        memberInfo.put(user.getId(), str_);
        adapter.cache = memberInfo;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String msg) {
        if (getContext() != null) {
            ToastUtil.showToast(getContext(), msg, 0);
        }
    }

    @Override
    public void onGroupRemoved() {
        if (getActivity() == null) return;

        ToastUtil.showToast(getContext(), "您已不在该群中", 0);
        // 删除群聊会话
        EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), false);
        chatActivity.finish();
    }

    @Override
    public void onGroupLoaded(Group group) {
        if (getActivity() == null) return;

        if (group != null) {
            String businessName = group.getBusinessName();
            subtitleView.setVisibility(TextUtils.isEmpty(businessName) ? View.GONE : View.VISIBLE);
            subtitleView.setText(businessName);
        }
        // A null group only skips the subtitle update above and then stops here.
        if (group == null) return;

        memberInfo = new HashMap<Long, String[]>(group.getMembers().size());
        for (int i = 0; i < group.getMembers().size(); i++) {
            String[] str_ = new String[]{group.getMembers().get(i).getLogo(), group.getMembers().get(i).getName(), group.getMembers().get(i).getNickname()};
            memberInfo.put(group.getMembers().get(i).getId(), str_);
            if (group.getMembers().get(i).getId() == currentUser.getId()) {
                currentUser.setPosition(group.getMembers().get(i).getNickname());
            }
        }
        adapter.user = currentUser;
        adapter.cache = memberInfo;
        adapter.notifyDataSetChanged();
        DaoProvider.getUserGroupDao().updateGroupInfo(group);
    }

    /***
     * 加载消息
     */
    private void loadConversation() {
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // 加载会话
        loadSubscription = rx.Observable.create(new LoadMessagesOnSubscribe(this))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new UnreadMessagesAction(this));
    }

    /***
     * 加载消息
     */
    private List<EMMessage> loadMoreMessages() {
        List<EMMessage> messages = conversation.getAllMessages();
        int msgCount = messages != null ? messages.size() : 0;
        if (msgCount > 0 && msgCount < conversation.getAllMsgCount()) {
            String msgId = messages.get(0).getMsgId();
            conversation.loadMoreMsgFromDB(msgId, 20);
        }
        return messages;
    }

    /**
     * The first call creates the adapter, wiring in the handler, the current user and this
     * fragment as click listeners. Every later call replaces the adapter's rows with the given
     * list; null is what onActivityCreated and the clear-history result pass.
     */
    private void showMessages(List<EMMessage> messages) {
        if (adapter == null) {
            adapter = new ChatAdapter(getContext(), messages, handler);
            adapter.user = currentUser;
            adapter.itemClickListener = this;
            adapter.itemLongClickListener = this;
            recyclerView.setAdapter(adapter);
        } else {
            adapter.replaceAll(messages);
        }
    }

    private Map<String, String> getParameters() {
        return chatActivity.parameters;
    }

    /**
     * Opens the image preview in place of the v_content container and adds it to the back stack,
     * so back returns to the chat. groupId stays -1 for a single chat; uid is the group's EM id in
     * a group chat and the peer's EM username otherwise.
     */
    private void replaceContent(String msgId) {
        long groupId = -1;// 默认 -1 为单聊模式
        String uid = "";
        if (contact instanceof UserGroup) {// 群聊模式
            uid = chatId;
            UserGroup group = (UserGroup) contact;
            groupId = group.getId();
        } else if (contact instanceof BaseUser) {
            uid = ((BaseUser) contact).getEmUsername();
        }
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.v_content, ChatImagePreviewFragment.newInstance(groupId, uid, msgId))
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .commit();
    }

    // 根据消息的不同进行跳转
    private void onMessageClick(int position) {
        EMMessage message = (EMMessage) adapter.getItem(position);
        switch (message.getType()) {
            case IMAGE:
                if (message.status() == EMMessage.Status.SUCCESS) {
                    replaceContent(message.getMsgId());
                }
                break;
            case VOICE:
                if (!message.isListened()) {
                    message.setListened(true);
                    conversation.updateMessage(message);
                }
                adapter.loadChat((VoiceMessageHolder) recyclerView.findViewHolderForAdapterPosition(position));
                break;
            case VIDEO:
                playOrDownloadVideo(message, position);
                break;
            case LOCATION:
                EMLocationMessageBody messageBody = (EMLocationMessageBody) message.getBody();
                LatLngAddress address = new LatLngAddress(messageBody.getLatitude(), messageBody.getLongitude(), messageBody.getAddress());
                startActivity(ShowLocationActivity.newIntent(getContext(), address));
                break;
            case FILE:
                openFileMessage(message, position);
                break;
            // A text message with msgtype "image" opens the image preview. Otherwise
            // ChatAdapter.messageType picks the card type: 1 and 5 parse the "content" JSON as a
            // Dynamic, 2 as a CustomerSea claim and 3 as an EscapeChat application; other values
            // do nothing.
            case TXT:
                // 判断是否为图片消息并且找出它的消息id，开启聊天图片页面
                int msgType = ChatAdapter.messageType(message);
                String json_ = message.getStringAttribute("content", "");
                boolean imageMsg = "image".equals(message.getStringAttribute("msgtype", null));
                if (imageMsg) {
                    String msgId = message.getMsgId();
                    replaceContent(msgId);
                } else {
                    switch (msgType) {
                        case 1:
                        case 5:
                            Dynamic dynamic = JsonUtil.fromJson(json_, Dynamic.class);
                            // A shared dynamic that wraps an original with a nonzero id opens the
                            // original instead.
                            if (dynamic != null && dynamic.getOriginal() != null && dynamic.getOriginal().getId() != 0) {
                                dynamic = dynamic.getOriginal(); // 原动态
                            }
                            Intent intent = DynamicDetailActivity.dynamic(getContext(), dynamic);
                            startActivity(intent);
                            break;
                        case 2:
                            // 跳转到转交客户页面
                            CustomerSea form = JsonUtil.fromJson(json_, CustomerSea.class);
                            if (form != null) {
                                startActivity(CustomerInfoFragment.createClaimIntent(getContext(), form));
                            }
                            break;
                        case 3:
                            EscapeChat escapeChat = JsonUtil.fromJson(json_, EscapeChat.class);
                            if (escapeChat != null) {// 转出申请
                                Intent escape_ = ApplyEscapeFragment.newIntent(getContext(), escapeChat);
                                startActivity(escape_);
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, int position, int itemViewType) {
        EMMessage message = (EMMessage) adapter.getItem(position);
        switch (v.getId()) {
            case R.id.v_msg_content:
            case R.id.tv_msg_content:
                onMessageClick(position);
                break;
            case R.id.btn_chat_resend:
                sendMessage2(message);
                adapter.notifyItemChanged(position);
                break;
            case R.id.avatar:
                long userId;
                if (message.direct() == EMMessage.Direct.RECEIVE) {
                    // The sender id is read from the string attribute "fromId". When that yields
                    // 0, for example because the attribute is missing, it is read again as an int
                    // attribute.
                    String from_uid = message.getStringAttribute("fromId", "0");
                    userId = Long.valueOf(from_uid);
                    if (userId == 0) {// 兼容 fromId 以 int 类型保存的情况
                        try {
                            userId = message.getIntAttribute("fromId");
                        } catch (HyphenateException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    userId = currentUser.getUid();
                }
                startActivity(UserDetailActivity.newIntent(getContext(), userId));
                break;
            default:
                ((BaseActivity) getActivity()).hideKeyboard();
                break;
        }
    }

    /**
     * 通过环信SDK重新发送消息
     *
     * @param message 要发送的消息
     */
    private static void sendMessage2(EMMessage message) {
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Works only on messages whose status is SUCCESS. If the body's local file exists, it is
     * played with an ACTION_VIEW intent of type video/mp4. Otherwise the download starts, unless
     * downloadStatus already equals 1, in which case only a toast is shown. The download sends the
     * share-secret header when the body has one and saves to the body's local path, and the
     * callback gets the handler and position.
     */
    private void playOrDownloadVideo(final EMMessage message, final int position) {
        if (message.status() == EMMessage.Status.SUCCESS) {
            EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
            String localPath = body.getLocalUrl();
            File file = null;
            if (!TextUtils.isEmpty(localPath)) {
                file = new File(localPath);
            }
            if (file != null && file.exists()) {
                // 跳转到视频播放界面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                startActivity(intent);
            } else {
                // 本地不存在，下载该视频，保存到本地
                // 重新读取下状态，看是否正在下载。避免重复下载
                if (message.getIntAttribute("downloadStatus", 0) == 1) {
                    ((BaseActivity) getActivity()).showToast(getContext().getString(R.string.video_downloading), 0);
                    return;
                }

                Map<String, String> headers_ = new HashMap<>();
                if (!TextUtils.isEmpty(body.getSecret())) {
                    headers_.put("share-secret", body.getSecret());
                }
                // 1 正在下载 2 已下载
                message.setAttribute("downloadStatus", 1);
                EMClient.getInstance().chatManager().downloadFile(body.getRemoteUrl(), localPath, headers_, new DownloadVideoCallBack(handler, message, position));
                adapter.notifyItemChanged(position);
            }
            new StringBuilder("status ").append(message.status()).append(" ").append(body.toString());
        }
    }

    /**
     * Accepts only a bare file name. "a.pdf" passes, while "", ".", ".." and "../a.pdf" fail; the
     * last one fails because File.getName returns "a.pdf", which differs from the input.
     */
    private static boolean isPlainFileName(String fileName) {
        return !TextUtils.isEmpty(fileName) && !".".equals(fileName) && !"..".equals(fileName)
                && new File(fileName).getName().equals(fileName);
    }

    // 区分自己和他人发送消息，文件存放的位置
    // 打开文件类型的消息
    private void openFileMessage(final EMMessage message, final int position) {
        if (message.status() == EMMessage.Status.SUCCESS) {
            final boolean isSendMessage = message.direct() == EMMessage.Direct.SEND;
            EMFileMessageBody fileMessageBody = (EMFileMessageBody) message.getBody();
            String filePath = null;
            if (isSendMessage) {// 如果发送的文件，打开发送的文件
                if (!TextUtils.isEmpty(fileMessageBody.getLocalUrl())) {
                    File file_ = new File(fileMessageBody.getLocalUrl());
                    if (file_.exists()) {
                        FileOpener.open(file_, getContext());
                    }
                }
            } else {// 下载的文件，打开下载的文件
                if (!isPlainFileName(fileMessageBody.getFileName())) {
                    return;
                }
                if (chatType == EMMessage.ChatType.GroupChat) {// 群聊
                    filePath = AppFileConfig.getDownloadDir().getAbsolutePath() + "/" + contact.getId() + "/" + fileMessageBody.getFileName();
                } else {
                    filePath = AppFileConfig.getDownloadDir().getAbsolutePath() + "/" + fileMessageBody.getFileName();
                }
                File file = !TextUtils.isEmpty(filePath) ? new File(filePath) : null;
                // 如果本地已存在，直接打开
                int downloadStatus = message.getIntAttribute("downloadStatus", 0); // 1 正在下载 2 已下载
                if (file != null && file.exists() && downloadStatus != 0) {
                    FileOpener.open(file, getContext());
                } else { // 本地不存在，下载该文件，保存到本地
                    if (message.getIntAttribute("downloadStatus", 0) == 1) {
                        ((BaseActivity) getActivity()).showToast(getContext().getString(R.string.file_downloading), 0);
                        return;
                    }

                    // 1 正在下载 2 已下载
                    message.setAttribute("downloadStatus", 1);

                    Map<String, String> headers = new HashMap<>();
                    if (!TextUtils.isEmpty(fileMessageBody.getSecret())) {
                        headers.put("share-secret", fileMessageBody.getSecret());
                    }
                    DownloadFileCallBack fileCallBack = new DownloadFileCallBack(handler, message, position, getContext());// 下载文件回调
                    EMClient.getInstance().chatManager().downloadFile(fileMessageBody.getRemoteUrl(), filePath, headers, fileCallBack);
                    adapter.notifyItemChanged(position);
                }
                new StringBuilder("status ").append(message.status()).append(" ").append(fileMessageBody.toString());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:// 群设置
                String result = data.getExtras().getString("result");

                Group group = (Group) data.getExtras().getParcelable("data");
                if (group != null) {
                    UserGroup gp = group.getGroupInfo();
                    if (gp != null && !TextUtils.isEmpty(gp.getName())) {
                        titleView.setText(gp.getName());
                    }
                    if (group.getMembers() != null) onGroupLoaded(group);// 更新群信息
                }

                if (result != null) {
                    switch (result) {
                        case "clearMessage":// 清空聊天记录
                            showMessages(null);
                            break;
                        // Removes the local group record, where a failed lookup or delete still
                        // lets the removal go on, then deletes the conversation with its messages
                        // and closes the chat.
                        case "delGroupSuccess":// 删除群聊
                            UserGroupDao dao = DaoProvider.getUserGroupDao();
                            String emGroupId = conversation.conversationId();
                            try {
                                UserGroup group_ = dao.loadByEmGroupId(emGroupId);
                                if (group_ != null) {
                                    dao.delete(group_);
                                }
                            } catch (Exception e) {
                            }
                            // 删除群聊会话
                            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
                            getActivity().finish();
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }
}
