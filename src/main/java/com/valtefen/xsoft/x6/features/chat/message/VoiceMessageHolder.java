/*
 * Shows a voice chat message. bind writes the clip length into the binding and picks a static or
 * animated speaker icon, depending on whether the adapter's shared VoicePlayer is playing this
 * very message. For received messages it also drives the unread marker and the progress indicator.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.features.chat.voice.VoicePlayer;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

/**
 * 语音消息
 */
public final class VoiceMessageHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    private ImageView animationView;
    private ImageView readStatusView;

    public VoiceMessageHolder(T binding, final SendMessageCallBack sendMessageCallBack) {
        super(binding, sendMessageCallBack);

        animationView = (ImageView) itemView.findViewById(R.id.v_msg_content);
        readStatusView = (ImageView) itemView.findViewById(R.id.iv_read_status);
    }

    @Override
    public void bind(final ChatAdapter chatAdapter, int position) {
        super.bind(chatAdapter, position);
        EMVoiceMessageBody body = (EMVoiceMessageBody) message.getBody();
        // The length gets a double-quote suffix, so a 5-second clip shows as 5".
        binding.setVariable(64, body.getLength() + "\"");
        updateVoiceAnimation(chatAdapter.presenter, animationView, message);

        // Only received messages touch these views here. The unread marker hides once the message
        // is marked as listened, and progress hides on FAIL or SUCCESS and stays visible in any
        // other status.
        if (message.direct() == EMMessage.Direct.RECEIVE) {
            readStatusView.setVisibility(message.isListened() ? View.GONE : View.VISIBLE);
            sendProgress.setVisibility(message.status() == EMMessage.Status.FAIL || message.status() == EMMessage.Status.SUCCESS ? View.GONE : View.VISIBLE);
        }
    }

    private static void updateVoiceAnimation(VoicePlayer presenter, ImageView animationView, EMMessage message) {
        // Holders are reused, so clearing first stops a row that played earlier from keeping its
        // animation.
        animationView.clearAnimation();
        // The animation is used only when the player exists, is playing, and its current message
        // has this message's id. A null player message maps to null, which never equals this id,
        // so the static icon is used instead.
        if (presenter != null && presenter.player != null && presenter.player.isPlaying()
                && message.getMsgId().equals(presenter.message == null ? null : presenter.message.getMsgId())) {
            // Both the animated and the static drawables come in sent and received variants,
            // chosen by the message's direction.
            AnimationDrawable voiceAnimation = (AnimationDrawable) ContextCompat.getDrawable(animationView.getContext(),
                    message.direct() == EMMessage.Direct.SEND ? R.drawable.anim_chat_send_voice_playing : R.drawable.anim_chat_received_voice_playing);
            animationView.setImageDrawable(voiceAnimation);
            voiceAnimation.start();
        } else {
            animationView.setImageResource(message.direct() == EMMessage.Direct.SEND ? R.drawable.ic_chat_send_voice_play : R.drawable.ic_chat_received_voice_play);
        }
    }

}
