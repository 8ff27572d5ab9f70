// Chat service: replacement written for this project. Result callback of a send, a download or a
// sign-in of the chat client in com.hyphenate.chat.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
