/*
 * Shows one category of notice messages (approval, feedback or system alerts) from a Hyphenate
 * conversation as a newest-first list inside MainActivity. loadItems fetches the conversation's
 * latest messages on an IO thread once the fragment is visible and its view exists. Scrolling to
 * the end calls reloadMessages to page in older ones, and showMessages puts new incoming messages
 * at the top. Both loaders share the one subscription s, each cancels it before starting, and
 * onPause cancels it too. Tapping an approval or feedback item marks it read, clears notification
 * 0 and opens a web detail screen, while system alerts are marked read in bulk whenever that tab
 * is visible.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.ChatNotifier;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.chat.ApprovalMessage;
import com.valtefen.xsoft.x6.entity.chat.NoticeMessage;
import com.valtefen.xsoft.x6.features.chat.adapter.NoticeAdapter;
import com.valtefen.xsoft.x6.features.chat.ui.AlertType;
import com.valtefen.xsoft.x6.features.crm.CrmStage;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.features.main.ConversationDividerDecoration;
import com.valtefen.xsoft.x6.features.main.MainActivity;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.adapter.OnLoadMoreListener;
import com.android.common.listener.ItemTouchListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NoticeFragment2 extends BaseListFragment<EMMessage> {
    /**
     * Set once in onCreate from the arguments, and it picks the conversation id, the row layout
     * and whether dividers are drawn.
     */
    AlertType category;
    private MainActivity mainActivity2;
    /**
     * The one in-flight load, whether the first load or a page of older messages; starting either
     * load, or pausing, unsubscribes it so its result is dropped.
     */
    Subscription s;
    /**
     * Gates loadItems, because setUserVisibleHint can arrive from a pager before any view exists.
     */
    private boolean mIsViewCreate = false;
    private LinearLayoutManager mLayoutManager;
    /**
     * Blocks a second loadItems while one runs; it is cleared only when AppUtils.isInvalid reports
     * the adapter.
     */
    private boolean mRunning = false;

    public static NoticeFragment2 newInstance(AlertType type) {
        Bundle args = new Bundle();
        // Stored under the key "type", which onCreate reads back into category.
        args.putSerializable("type", type);
        NoticeFragment2 fragment = new NoticeFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity, or this cast throws ClassCastException; the reference
        // is later used to ask it to refresh.
        mainActivity2 = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = (AlertType) getArguments().getSerializable("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The inflated list is kept in the field and reused when the view is created again, so
        // setup and divider decoration happen only on the first inflate.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_notice_category, container, false);
            setupRecyclerView();
            mIsViewCreate = true;
        }

        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume as well as each visibility change, so a visible system-alert tab is
        // cleared and reloaded either way.
        markSysAlertsRead();
        loadItems();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Called on both show and hide; both helpers check getUserVisibleHint themselves, so
        // hiding the tab does no work.
        markSysAlertsRead();
        loadItems();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (s != null) s.unsubscribe();
    }

    private void setupRecyclerView() {
        ((SimpleItemAnimator) recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);

        mLayoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Only the system-alert list is drawn without dividers.
        if (category != AlertType.SYS_ALERTS) {
            recyclerView.addItemDecoration(new ConversationDividerDecoration(
                    getContext(),
                    getResources().getDimension(R.dimen.divider_height)));
        }
        recyclerView.addOnItemTouchListener(new ItemTouchListener());
        recyclerView.addOnScrollListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Fires when the list is scrolled to its end and appends older messages below.
                reloadMessages();
            }
        });
        // Starts with an empty list until loadItems delivers data.
        setList(null);
    }

    private void markSysAlertsRead() {
        if (category == AlertType.SYS_ALERTS && getUserVisibleHint()) {
            EMConversation conv = EMClient.getInstance().chatManager().getConversation(AlertType.SYS_ALERTS.conversationId);
            // Only acts when something is unread, so repeated resumes do not trigger needless
            // refreshes of the main activity.
            if (conv != null && conv.getUnreadMsgCount() > 0) {
                conv.markAllMessagesAsRead();
                mainActivity2.scheduleRefresh();
                notificationManager.cancel(0);
            }
        }
    }

    @Override
    public BaseRecyclerAdapter<EMMessage, ?> createAdapter(ArrayList<EMMessage> data) {
        // getLayoutId is passed on so the adapter inflates the row layout for this category; the
        // same id comes back as the type in onItemClick.
        return new NoticeAdapter(getContext(), data, getLayoutId());
    }

    @Override
    int getLayoutId() {
        switch (category) {
            case APPROVAL:
                return R.layout.list_approval_notice_item;
            case FEEDBACK:
                return R.layout.list_feedback_notice_item;
            case SYS_ALERTS:
                return R.layout.list_sys_alert_item;
            default:
                // Any other category gets 0, which matches no branch in onItemClick.
                return 0;
        }
    }

    @Override
    public void showMessages(ArrayList<EMMessage> list) {
        if (getContext() == null || adapter == null) return;
        for (EMMessage message : list) {
            String userName = message.getUserName();
            // The list may hold messages for several conversations, so only those whose user name
            // is this category's conversation id are kept.
            if (userName.equals(category.conversationId)) {
                // A new system alert is marked read at once, and its notification cleared, only
                // while this tab is showing and resumed.
                if (AlertType.SYS_ALERTS.conversationId.equals(userName) && getUserVisibleHint() && isResumed()) {
                    markMessageRead(message);
                    notificationManager.cancel(0);
                }

                adapter.add(0, message);
                // If the user is already at the top, scroll back to 0 so the inserted row is shown
                // instead of sitting just above the viewport.
                if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                    mLayoutManager.scrollToPositionWithOffset(0, 0);
                }
            }
        }
    }

    @Override
    public void reload() {
        if (adapter != null) adapter.notifyItemChanged(0);
    }

    @Override
    void loadItems() {
        if (AppUtils.isInvalid(adapter)) mRunning = false;
        if (getUserVisibleHint() && mIsViewCreate && !mRunning) {
            mRunning = true;
            if (s != null) s.unsubscribe();
            s = Observable.create(new Observable.OnSubscribe<ArrayList<EMMessage>>() {
                @Override
                public void call(Subscriber<? super ArrayList<EMMessage>> subscriber) {
                    // Runs on an IO thread, so none of this blocks the UI.
                    EMConversation conv = EMClient.getInstance().chatManager().getConversation(category.conversationId);
                    if (conv == null) {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                        return;
                    }
                    // Drops the conversation's in-memory messages before reading again, then waits
                    // half a second before getAllMessages.
                    conv.clear();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    List<EMMessage> messages = conv.getAllMessages();
                    int size = messages != null ? messages.size() : 0;
                    // If fewer messages are held than the conversation has, 19 older ones are read
                    // in before the oldest held one; for example 1 held of 50 gives 20 shown.
                    if (size > 0 && size < conv.getAllMsgCount()) {
                        String msgId = messages.get(0).getMsgId();
                        conv.loadMoreMsgFromDB(msgId, 19);
                    }
                    ArrayList<EMMessage> res = (ArrayList<EMMessage>) conv.getAllMessages();
                    // The conversation returns oldest first, and the list is reversed so the
                    // newest is at position 0.
                    Collections.reverse(res);
                    subscriber.onNext(res);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<EMMessage>>() {
                        @Override
                        public void call(ArrayList<EMMessage> list) {
                            // Replaces the whole list; a null from a missing conversation is
                            // passed through as it is.
                            setList(list);
                        }
                    });
        }
    }

    private void reloadMessages() {
        if (s != null) s.unsubscribe();
        // Size and anchor are read on the calling thread before switching to IO, because the
        // adapter must not be read from a background thread.
        final int size = adapter.getItemCount();
        // The list is newest-first, so the last item is the oldest shown and becomes the anchor
        // for paging older messages.
        final String anchorId = size > 0 ? adapter.getItem(size - 1).getMsgId() : null;

        Observable<ArrayList<EMMessage>> o = Observable.create(new Observable.OnSubscribe<ArrayList<EMMessage>>() {
            @Override
            public void call(Subscriber<? super ArrayList<EMMessage>> subscriber) {
                EMConversation conv = EMClient.getInstance().chatManager().getConversation(category.conversationId);
                if (conv == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }
                // Nothing is emitted when the list is empty or already holds every message, so
                // onCompleted alone clears the loading state.
                if (size > 0 && size < conv.getAllMsgCount()) {
                    String msgId = anchorId;
                    ArrayList<EMMessage> res = (ArrayList<EMMessage>) conv.loadMoreMsgFromDB(msgId, 20);
                    // The 20 older messages come oldest first; reversing keeps the newest-first
                    // order when they are added to the end.
                    Collections.reverse(res);
                    subscriber.onNext(res);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        s = o.subscribe(new Subscriber<ArrayList<EMMessage>>() {
            @Override
            public void onNext(ArrayList<EMMessage> res) {
                adapter.addAll(res);
            }

            @Override
            public void onCompleted() {
                ((NoticeAdapter) adapter).setLoading(false);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void saveMessage(EMMessage message) {
        Observable.just(message).map(new Func1<EMMessage, Object>() {
            @Override
            public Object call(EMMessage message) {
                EMConversation conv = EMClient.getInstance()
                        .chatManager().getConversation(category.conversationId);
                if (conv != null) conv.updateMessage(message);
                return null;
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();
    }

    @Override
    public void onItemClick(View v, int position, int type) {
        // System-alert rows are not handled on tap; they are marked read in bulk by
        // markSysAlertsRead.
        if (type != R.layout.list_sys_alert_item) {
            EMMessage message = adapter.getItem(position);
            // 0. cancel this notification
            notificationManager = (NotificationManager) getContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(0);
            // 1. mark as read
            markMessageRead(message);
            mainActivity2.scheduleRefresh();
            // Rebinds just this row so its unread state updates.
            adapter.notifyItemChanged(position);

            // 2. start detail activity
            switch (type) {
                case R.layout.list_feedback_notice_item:
                    // The adapter looks the parsed notice up by message id; a feedback notice
                    // opens the customer web screen at its stage.
                    NoticeMessage noticeMessage = ((NoticeAdapter) adapter).getNotice(message.getMsgId());
                    startActivity(createNoticeIntent(getContext(), noticeMessage));
                    break;
                case R.layout.list_approval_notice_item:
                    // Approval rows hold an ApprovalMessage, so the cast matches the approval
                    // layout.
                    ApprovalMessage approvalMessage = (ApprovalMessage) ((NoticeAdapter) adapter).getNotice(message.getMsgId());
                    startActivity(createApprovalIntent(getContext(), approvalMessage));
                    break;
            }
        }
    }

    private static void markMessageRead(EMMessage message) {
        // The conversation is found from the message, not from category, so any message can be
        // marked.
        EMConversation conv = EMClient.getInstance().chatManager().getConversation(
                ChatNotifier.getConversationUsername(message));
        if (conv != null) {
            conv.markMessageAsRead(message.getMsgId());
            // The database record is marked by id, and the in-memory message is also flagged so
            // the adapter sees the change at once.
            message.setUnread(false);
            boolean isAck = message.isAcked();
            boolean isUnread = message.isUnread();
            String msg = "isAcked " + isAck + " isUnread " + isUnread;
        }
    }

    public static Intent createNoticeIntent(Context context, NoticeMessage message) {
        // The stage code is turned into its label for the screen title, and the notice id and
        // business id select the record.
        return CustomerWebFragment.messageIntent(context,
                CrmStage.getLabelByCode(message.getStage()),
                message.getId(),
                message.getBusinessId());
    }

    public static Intent createApprovalIntent(Context context, ApprovalMessage message) {
        // Opens the approval detail page in the web screen, passing the message's type, id and
        // business id as query parameters plus from=notice.
        return CustomerWebFragment.urlIntent(context,
                context.getString(R.string.title_activity_approval_detail),
                AppConstants.HttpClients.H5UrlBuilder.newBuilder()
                        .addPathSegments("H5-client/#/apply/detail")
                        .addQueryParameter("type", String.valueOf(message.getType()))
                        .addQueryParameter("id", String.valueOf(message.getId()))
                        .addQueryParameter("businessid", String.valueOf(message.getBusinessId()))
                        .addQueryParameter("from", "notice")
                        .build());
    }
}
