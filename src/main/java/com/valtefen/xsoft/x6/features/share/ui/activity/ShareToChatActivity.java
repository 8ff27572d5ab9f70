/*
 * Picks a chat target and sends the shared content to it through the EMClient chat manager. The
 * launch intent carries a "type" extra (TYPE_DYNAMIC or TYPE_TEXT) and a "data" extra. bindViews
 * puts a ShareTargetFragment into v_content; that fragment registers itself through attachTo and
 * reports the chosen Contacts through onResult. onResult fills target, toUsername, chatType and
 * targetName, then asks for confirmation. On OK, the branch for shareType builds an EMMessage
 * addressed to toUsername and hands it to sendMessage4, which fills attributes, sends, shows a
 * toast and finishes, so the message builders depend on onResult having run first.
 */
package com.valtefen.xsoft.x6.features.share.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.project.ChatMessageContent;
import com.valtefen.xsoft.x6.entity.project.MessageKnowledge;
import com.valtefen.xsoft.x6.features.chat.ui.fragment.ChatMessageSender;
import com.valtefen.xsoft.x6.features.share.ui.contract.ShareView;
import com.valtefen.xsoft.x6.features.share.ui.fragment.ShareTargetFragment;
import com.android.common.activity.AppBaseActivity;
import com.android.common.util.JsonUtil;
import com.android.common.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessage.ChatType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择进行转发目标
 * <p>
 */
public class ShareToChatActivity extends AppBaseActivity implements ShareTargetFragment.ShareTargetHost, ShareView.Callback2 {

    /**
     * Handed to the fragment under the "TAG" argument in bindViews.
     */
    private static String TAG = ShareToChatActivity.class.getSimpleName();
    /**
     * Set only by the fragment through attachTo; while it is null, onBackPressed finishes the
     * activity.
     */
    private ShareTargetFragment contactFragment;
    private Bundle savedState;
    /**
     * Loaded in bindViews; its name prefixes each message text, and it is passed to
     * fillMessageAttributes.
     */
    public User currentUser;
    public static final int TYPE_DYNAMIC = 0;
    public static final int TYPE_TEXT = 1;
    /**
     * Read from the "type" extra in bindViews; it is -1 when the extra is absent, which matches no
     * case in the confirm switch, so OK then only dismisses the dialog.
     */
    int shareType;

    /**
     * Text shares store a String under "data", which the confirm handler reads back with
     * getStringExtra.
     */
    public static Intent createTextIntent(Context context, String text) {
        Intent intent = new Intent(context, ShareToChatActivity.class);
        intent.putExtra("data", text);
        intent.putExtra("type", TYPE_TEXT);
        return intent;

    }

    /**
     * Uses the same "data" key as the text intent; the "type" extra tells the two apart, and
     * shareDynamicFromIntent reads it back with getParcelableExtra.
     */
    public static Intent createDynamicIntent(Context context, BaseDynamic baseDynamic) {
        Intent intent = new Intent(context, ShareToChatActivity.class);
        intent.putExtra("data", baseDynamic);
        intent.putExtra("type", TYPE_DYNAMIC);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_share_to_chat);
        // Kept so bindViews can skip adding the fragment when the fragment manager is restoring
        // it.
        savedState = savedInstanceState;
        setDisplayHomeAsUpEnabled(true);
        bindViews();
    }

    private void bindViews() {
        currentUser = DaoProvider.getUserDao().loadCurrentUser();
        ShareTargetFragment contactFragment = new ShareTargetFragment();
        Bundle arguments = new Bundle();
        arguments.putString("currentState", "initContacts");
        arguments.putString("TAG", TAG);
        contactFragment.setArguments(arguments);
        Intent intent = getIntent();
        shareType = intent.getIntExtra("type", -1);
        // The first fragment also goes on the back stack, so a count of 1 in onBackPressed means
        // only this list is showing.
        if (savedState == null) {
            getSupportFragmentManager().beginTransaction().addToBackStack(null)
                    .replace(R.id.v_content, contactFragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .commit();
        }
    }

    /**
     * Chooses the message shape from the dynamic's type: 0 sends the whole dynamic as JSON with
     * type attribute 5, and 11 has no break, so it falls into default. Default casts the same
     * object to Dynamic and calls getType again, so 11 stays 11, not 1001, and the knowledge path
     * runs; 1001 takes the link path.
     */
    private void shareDynamicFromIntent() {
        Intent intent = getIntent();
        BaseDynamic baseDynamic = intent.getParcelableExtra("data");
        Dynamic dynamic;
        EMMessage msg;
        switch (baseDynamic.getType()) {
            case 0:

                msg = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab\u4e86\u52a8\u6001", toUsername);
                msg.setAttribute("type", 5);
                msg.setAttribute("content", JsonUtil.toJson(baseDynamic));
                sendMessage4(msg);
                break;
            case 11://分享知识库

            default:
                dynamic = (Dynamic) baseDynamic;
                if (dynamic != null) {
                    // The link form copies the dynamic's own type, its JSON and its url into the
                    // message.
                    if (dynamic.getType() == 1001) {
                        if (dynamic != null) {
                            msg = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab", toUsername);
                            msg.setAttribute("type", dynamic.getType());
                            msg.setAttribute("content", JsonUtil.toJson(dynamic));  //分享的内容
                            msg.setAttribute("url", dynamic.getUrl());
                            sendMessage4(msg);
                            // finish() inside sendMessage4 does not return early, so the forward
                            // still runs after the send.
                            ChatMessageSender.forwardMessage(this, msg);
                        }
                    } else {
                        // Capacity 1 because the map only ever holds the "content" entry.
                        Map<String, Object> map = new HashMap<>(1);
                        ChatMessageContent content = new ChatMessageContent();
                        MessageKnowledge knowledge = new MessageKnowledge();
                        knowledge.setType(MessageKnowledge.getKnowledgeType(dynamic.getType()));
                        knowledge.setTitle(dynamic.getTitle());
                        knowledge.setImg(dynamic.getImg());
                        content.setData(knowledge);
                        // The wrapper carries stage 13 and the dynamic's id, while the nested
                        // MessageKnowledge holds the mapped type, title and image.
                        content.setStage(13);
                        content.setId(dynamic.getId());
                        map.put("content", content);
                        msg = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab\u4e86\u77e5\u8bc6\u5e93", toUsername);
                        msg.setAttribute("type", 11); // 分享知识库
                        msg.setAttribute("content", JsonUtil.toJson((Object) map));  //分享的内容
                        msg.setAttribute("tk", dynamic.getTk());
                        sendMessage4(msg);
                        ChatMessageSender.forwardMessage(this, msg);
                    }
                }
                break;
        }
    }

    /**
     * Builds an image message from a file path; isOriginal is passed to createImageSendMessage as
     * its send-original-image flag.
     */
    private void sendImage(String path, boolean isOriginal) {
        final EMMessage msg = EMMessage.createImageSendMessage(path, isOriginal, toUsername);
        sendMessage4(msg);
    }


    /**
     * Produces the same message as case 0 of shareDynamicFromIntent: type attribute 5 with the
     * dynamic serialized as JSON.
     */
    private void sendDynamicShare(BaseDynamic dynamic) {
        EMMessage emMessage = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab\u4e86\u52a8\u6001", toUsername);
        emMessage.setAttribute("type", 5);
        emMessage.setAttribute("content", JsonUtil.toJson(dynamic));
        sendMessage4(emMessage);
    }


    /**
     * Runs the same two branches as the default case of shareDynamicFromIntent, taking the Dynamic
     * directly; null input sends nothing.
     */
    private void shareDynamic(Dynamic dynamic) {
        if (dynamic != null) {
            if (dynamic.getType() == 1001) {
                if (dynamic != null) {
                    EMMessage msg = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab", toUsername);
                    msg.setAttribute("type", dynamic.getType());
                    msg.setAttribute("content", JsonUtil.toJson(dynamic));  //分享的内容
                    msg.setAttribute("url", dynamic.getUrl());
                    sendMessage4(msg);
                    ChatMessageSender.forwardMessage(this, msg);
                }
            } else {
                Map<String, Object> map = new HashMap<>(1);
                ChatMessageContent content = new ChatMessageContent();
                MessageKnowledge knowledge = new MessageKnowledge();
                knowledge.setType(MessageKnowledge.getKnowledgeType(dynamic.getType()));
                knowledge.setTitle(dynamic.getTitle());
                knowledge.setImg(dynamic.getImg());
                content.setData(knowledge);
                content.setStage(13);
                content.setId(dynamic.getId());
                map.put("content", content);
                EMMessage msg = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab\u4e86\u77e5\u8bc6\u5e93", toUsername);
                msg.setAttribute("type", 11); // 分享知识库
                msg.setAttribute("content", JsonUtil.toJson((Object) map));  //分享的内容
                msg.setAttribute("tk", dynamic.getTk());
                sendMessage4(msg);
                ChatMessageSender.forwardMessage(this, msg);
            }
        }
    }

    /**
     * Always takes the link form whatever the type: the dynamic's type, its JSON content and its
     * url, then a forward.
     */
    private void shareDynamicLink(Dynamic dynamic) {
        if (dynamic != null) {
            EMMessage msg = EMMessage.createTxtSendMessage(currentUser.getName() + "\u5206\u4eab", toUsername);
            msg.setAttribute("type", dynamic.getType());
            msg.setAttribute("content", JsonUtil.toJson(dynamic));  //分享的内容
            msg.setAttribute("url", dynamic.getUrl());
            sendMessage4(msg);
            ChatMessageSender.forwardMessage(this, msg);
        }
    }

    /**
     * 填充消息属性并发送，然后关闭页面
     */
    private void sendMessage4(EMMessage message) {
        // Relies on chatType and target written by onResult, so it must only run after a target
        // has been chosen.
        ChatMessageSender.fillMessageAttributes(message, chatType, currentUser, target);
        EMClient.getInstance().chatManager().sendMessage(message);
        ToastUtil.show(this, "\u53d1\u9001\u6210\u529f\uff01", Toast.LENGTH_SHORT);
        // Every send path ends here, so one confirmed share closes the activity.
        finish();
    }

    /**
     * Builds the same dialog as onResult, driven by the fields that onResult sets.
     */
    private void showConfirmDialog() {
        new android.support.v7.app.AlertDialog.Builder(this).setTitle("\u53d1\u9001\u7ed9\uff1a")
                .setMessage(targetName)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (shareType) {
                            case TYPE_DYNAMIC:
                                shareDynamicFromIntent();
                                break;
                            case TYPE_TEXT:
                                Intent intent = getIntent();
                                String text = intent.getStringExtra("data");
                                sendImage(text, true);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }


    /**
     * These four are written only in onResult and read later when the message is built, addressed
     * and confirmed.
     */
    private ChatType chatType;
    private Contacts target;
    String toUsername;
    private String targetName;

    @Override
    public final void onResult(Object result) {
        // The fragment's result is cast to Contacts; a UserGroup is addressed by its group id as a
        // group chat, and a BaseUser by its username as a one-to-one chat.
        target = (Contacts) result;
        if (target instanceof UserGroup) {
            toUsername = ((UserGroup) target).getEmGroupId();
            chatType = ChatType.GroupChat;
            targetName = target.getName();

        } else if (target instanceof BaseUser) {
            BaseUser baseUser = ((BaseUser) target);
            toUsername = ((BaseUser) target).getEmUsername();
            chatType = ChatType.Chat;
            // A null or empty name falls back to getNameOrNickname, since TextUtils.isEmpty covers
            // both.
            targetName = TextUtils.isEmpty(baseUser.getName()) ? baseUser.getNameOrNickname() : baseUser.getName();
        }
        // The dialog shows targetName; Cancel only closes it, and OK sends according to shareType.
        new android.support.v7.app.AlertDialog.Builder(this).setTitle("\u53d1\u9001\u7ed9\uff1a")
                .setMessage(targetName)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (shareType) {
                            case TYPE_DYNAMIC:
                                shareDynamicFromIntent();
                                break;
                            case TYPE_TEXT:
                                Intent intent = getIntent();
                                String text = intent.getStringExtra("data");
                                sendImage(text, true);
                                break;
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onBackPressed() {
        // A count of 1 means only the first list from bindViews remains, so the activity finishes
        // instead of popping and leaving v_content empty.
        if (contactFragment == null || getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            int count = getSupportFragmentManager().getBackStackEntryCount();
            if (count > 1) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                // Indexes getFragments by back-stack depth to reach the fragment shown after the
                // pop: with a count of 3 it reads index 1.
                ShareTargetFragment shareTargetFragment = (ShareTargetFragment) fragments.get(count - 2);
                if (shareTargetFragment != null) {
                    // Deeper levels (count above 2) retitle that fragment with the name of its
                    // selected item; at a count of 2 the fragment below is the first list and gets
                    // the fixed title.
                    if (shareTargetFragment.selected != null && count > 2) {
                        shareTargetFragment.setTitle((CharSequence) shareTargetFragment.selected.getName());
                    } else {
                        shareTargetFragment.setTitle((CharSequence) "\u8054\u7cfb\u4eba");
                    }
                }
            }
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public final void attachTo(ShareTargetFragment fragment) {
        // Called by the fragment to register itself; onBackPressed only walks the stack once this
        // is set.
        this.contactFragment = fragment;
    }
}
