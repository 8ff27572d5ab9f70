/*
 * Forwards the result of a sent chat message to a weakly held handler. Success posts what 2 with
 * messageId boxed as obj. Error posts what 4 with messageId in arg1 and the error code in arg2.
 * Progress is ignored.
 */
package com.valtefen.xsoft.x6.listener;

import android.os.Handler;

import com.hyphenate.EMCallBack;

import java.lang.ref.WeakReference;

public final class SendMessageCallBack implements EMCallBack {

    private static final String SEND_TAG = "EMSendMessageCallBack";

    private WeakReference<Handler> handlerRef;

    private void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    /**
     * Assigned by callers through this public field because the setter is private. It stays 0 if
     * never set.
     */
    public int messageId;

    public SendMessageCallBack(Handler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    @Override
    public final void onSuccess() {
        Handler handler = handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(2, Integer.valueOf(messageId)).sendToTarget();
        }
    }

    @Override
    public final void onError(final int i, String s) {
        Handler handler = handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(4, messageId, i).sendToTarget();
        }
    }

    @Override
    public final void onProgress(int i, String s) {
        // Disregard
    }
}
