/*
 * Shows a plain-text chat message. bind runs the body through EmojiHelper to get a Spannable,
 * marks each run that looks like a phone number with a PhoneSpan, and hands the result to the data
 * binding. LinkMovementMethod on the TextView is what lets those spans receive taps; a tap opens a
 * bottom sheet with call, copy and cancel actions. A long press on the text goes to the inherited
 * onItemLongClick.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomSheetDialog;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.util.EmojiHelper;
import com.android.common.util.ToastUtil;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本消息
 */
public final class TextMessageHolder2<T extends ViewDataBinding> extends MessageViewHolder<T> {
    private TextView messageText;

    public TextMessageHolder2(T binding, final SendMessageCallBack sendMessageCallBack) {
        super(binding, sendMessageCallBack);

        messageText = (TextView) itemView.findViewById(R.id.tv_msg_content);
        messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getAdapterPosition is read when the press happens rather than captured at bind,
                // so the position matches the row's current place in the adapter.
                return onItemLongClick(v, getAdapterPosition());
            }
        });
    }

    @Override
    public void bind(final ChatAdapter chatAdapter, int position) {
        super.bind(chatAdapter, position);
        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        //添加表情
        Spannable span = EmojiHelper.parseEmoji(itemView.getContext(), body.getMessage());
        // make phone numbers clickable
        Matcher m = Pattern.compile("((\\+86)|(86))?\\d{7,}").matcher(span);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            span.setSpan(new PhoneSpan(span.subSequence(start, end).toString()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        binding.setVariable(37, span);
    }

    /**
     * Builds the same emoji-parsed, phone-linked Spannable as bind, but from any given string, and
     * returns it instead of binding it.
     */
    private Spannable linkPhoneNumbers(String content) {
        Spannable span = EmojiHelper.parseEmoji(itemView.getContext(), content);
        Matcher m = Pattern.compile("((\\+86)|(86))?\\d{7,}").matcher(span);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            span.setSpan(new PhoneSpan(span.subSequence(start, end).toString()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * Each matched number gets its own span instance, which builds one bottom-sheet dialog for
     * that number and keeps it.
     */
    private static final class PhoneSpan extends ClickableSpan {
        private String phone;
        private BottomSheetDialog phoneDialog;
        private ClipboardManager clipboard;

        PhoneSpan(String phone) {
            this.phone = phone;
        }

        @Override
        public void onClick(View widget) {
            // A non-null tag on the tapped view swallows this one tap: the tag is cleared and no
            // dialog opens, so the next tap behaves normally.
            if (widget.getTag() != null) {
                widget.setTag(null);
                return;
            }

            // The dialog, the clipboard handle and the listener are created on the first tap only;
            // later taps on the same span just show the existing dialog again.
            if (phoneDialog == null) {
                phoneDialog = new BottomSheetDialog(widget.getContext());
                clipboard = (ClipboardManager) widget.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                View dialogContent = LayoutInflater.from(widget.getContext()).inflate(R.layout.dialog_chat_phone, null);
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.btn_call:
                                AppUtils.dialPhone(v.getContext(), phone);
                                break;
                            case R.id.btn_copy:
                                clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone));
                                ToastUtil.showShortRes(v.getContext(), R.string.copied);
                                break;
                        }
                        // Every button closes the sheet after its action; cancel has no case of
                        // its own and only reaches this dismiss.
                        phoneDialog.dismiss();
                    }
                };
                dialogContent.findViewById(R.id.btn_call).setOnClickListener(clickListener);
                dialogContent.findViewById(R.id.btn_copy).setOnClickListener(clickListener);
                dialogContent.findViewById(R.id.btn_cancel).setOnClickListener(clickListener);
                phoneDialog.setContentView(dialogContent);
            }
            phoneDialog.show();
        }
    }
}
