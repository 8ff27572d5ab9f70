/*
 * Reports the progress and outcome of a chat file download. A horizontal 0 to 100 progress dialog
 * is shown as soon as the callback is built, and progress updates move its bar. On success or
 * error the callback records a downloadStatus attribute on the message, posts the result to the
 * handler and closes the dialog. The handler is held weakly, so results are silently dropped once
 * it has been collected.
 */
package com.valtefen.xsoft.x6.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;
import java.lang.ref.WeakReference;

public final class DownloadFileCallBack implements EMCallBack {

    private static final String TAG = "EmDownloadFileCallBack";

    private WeakReference<Handler> handlerRef;

    private int position;

    private EMMessage message;

    private ProgressDialog progressDialog;

    public DownloadFileCallBack(Handler handler, EMMessage message, int position, Context context) {
        this.handlerRef = new WeakReference<>(handler);
        this.position = position;
        this.message = message;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在下载文件……");
        progressDialog.show();
    }

    private DownloadFileCallBack(Handler handler) {
        this.handlerRef = new WeakReference<>(handler);
    }

    private void showProgressDialog() {
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在下载文件……");
        progressDialog.show();
    }

    @Override
    public final void onSuccess() {
        Handler handler = handlerRef.get();
        message.setAttribute("downloadStatus", 2);
        if (handler != null) {
            // Success posts what 7 with the position boxed as the message obj, while errors carry
            // the position in arg1 instead.
            handler.obtainMessage(7, Integer.valueOf(position)).sendToTarget();
        }
        progressDialog.dismiss();
    }

    @Override
    public final void onError(int errCode, String error) {
        message.setAttribute("downloadStatus", 0);
        Handler handler = handlerRef.get();
        if (handler != null) {
            handler.obtainMessage(8, position, errCode)
                    .sendToTarget();
        }
        // On error the local file is deleted, so no partial download stays at the body's local
        // path.
        EMFileMessageBody body = (EMFileMessageBody) message.getBody();
        File file = new File(body.getLocalUrl());
        if (file.exists()) {
            file.delete();
        }
        progressDialog.dismiss();
    }

    @Override
    public final void onProgress(int progress, String status) {
        // Values below 100 move the bar. A value of 100 or more closes the dialog early, before
        // onSuccess also dismisses it.
        if (progress < 100) {
            progressDialog.setProgress(progress);
        } else {
            progressDialog.dismiss();
        }
    }
}
