package com.valtefen.xsoft.x6.listener;

import android.os.Handler;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Video download callback. Unlike the file variant, it has no dialog and ignores progress.
 */
public final class DownloadVideoCallBack implements EMCallBack {

    private static final String TAG = "EmDownloadVideoCallBack";

    private WeakReference<Handler> handlerRef;

    private int position;

    private EMMessage message;

    public DownloadVideoCallBack(Handler handler, EMMessage message, int position) {
        this.handlerRef = new WeakReference<>(handler);
        this.position = position;
        this.message = message;
    }

    private DownloadVideoCallBack(Handler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    public final void onSuccess() {
        Handler handler = handlerRef.get();
        // downloadStatus 2 marks success; onError sets it back to 0.
        message.setAttribute("downloadStatus", 2);
        if (handler != null) {
            // Success posts what 5 (play) with the position boxed as obj, as the chat's handler
            // reads it.
            handler.obtainMessage(5, Integer.valueOf(position)).sendToTarget();
        }
    }

    @Override
    public final void onError(int errCode, String error) {
        message.setAttribute("downloadStatus", 0);
        Handler handler = handlerRef.get();
        if (handler != null) {
            // Failure posts what 6 (refresh the row), carrying the position and error code in
            // arg1 and arg2 with no obj.
            handler.obtainMessage(6, position, errCode)
                    .sendToTarget();
        }
        // The partially downloaded video file is removed on failure.
        EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
        File file = new File(body.getLocalUrl());
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public final void onProgress(int progress, String status) {}
}
