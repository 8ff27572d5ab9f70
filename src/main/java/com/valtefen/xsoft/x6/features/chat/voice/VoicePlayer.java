/*
 * Plays the voice message shown in a chat list row and keeps that row's display in step by calling
 * notifyItemChanged on the adapter. Calling play for the message that is playing stops it, calling
 * it for another message stops the old one first, and a finished playback stops itself through the
 * completion listener. The current message, holder and row position are shared state; message and
 * holder are set and cleared together, and each playback gets a new MediaPlayer.
 */
package com.valtefen.xsoft.x6.features.chat.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.features.chat.message.VoiceMessageHolder;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;

import java.io.File;
import java.io.IOException;

public final class VoicePlayer {
    private static final String TAG = "VoicePlaying";

    private Context context;
    private ChatAdapter adapter;
    public EMMessage message;
    VoiceMessageHolder holder;
    public int position;
    public MediaPlayer player;

    public VoicePlayer(Context context, ChatAdapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    /**
     * Releases playback, rebinds the given row so it can redraw, then clears the current holder
     * and message.
     */
    final void stopAt(int position) {
        releasePlayer();

        refreshItem(position);
        holder = null;
        message = null;
    }

    public synchronized void play(final VoiceMessageHolder holder) {
        final EMMessage newMsg = (EMMessage) adapter.getItem(holder.getAdapterPosition());

        if (this.message != null) {
            // If this message is already playing, the call stops it and returns; if it is the same
            // message but not playing, execution falls through and plays it again from the start.
            if (newMsg.getMsgId().equals(this.message.getMsgId())) {
                if (player != null && player.isPlaying()) {
                    stopAt(this.holder.getAdapterPosition());
                    return;
                }
            } else {
                stopAt(this.holder.getAdapterPosition());
            }
        }

        this.position = holder.getAdapterPosition();
        this.holder = holder;
        this.message = newMsg;

        // Any earlier player is released before a new one is created, so only one MediaPlayer is
        // held at a time.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopAt(VoicePlayer.this.holder.getAdapterPosition());
            }
        });
        EMVoiceMessageBody voiceMessageBody = (EMVoiceMessageBody) this.message.getBody();
        String filePath = voiceMessageBody.getLocalUrl();
        // When the local file is missing nothing is played, but the row is still refreshed and the
        // state still points at this message.
        if (new File(filePath).exists()) {
            try {
                player.setDataSource(context, Uri.fromFile(new File(filePath)));
                // prepare() is synchronous, so it runs on the thread that called play.
                player.prepare();
                player.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        refreshItem(position);
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    private boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private int currentPosition() {
        return this.holder != null ? this.holder.getAdapterPosition() : -1;
    }

    public void releasePlayer() {
        if (this.player != null) {
            this.player.release();
            this.player = null;
        }
    }

    private void stopCurrent() {
        releasePlayer();

        refreshItem(position);
    }

    private String currentMessageId() {
        return this.message == null ? null : message.getMsgId();
    }
}
