/*
 * Logs in with phone, password, device and os. On the IO thread, a successful user is handed to
 * MainApplication.login. Then, on the main thread, the phone is attached and the user is logged
 * into the Hyphenate chat client. Success and failure are reported to a LoginCallback.
 * connectEasemob is static, so other presenters can reuse the chat login with their own callback.
 */
package com.valtefen.xsoft.x6.features.login.remote;

import android.text.TextUtils;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginCallback;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class LoginModel extends CancellablePresenter implements LoginContract {
    private static final String TAG = "LoginModel";
    LoginCallback view;

    public LoginModel(LoginCallback view) {
        this.view = view;
    }

    @Override
    public void login(final String phone, String pwd, String device, String os) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("device", device);
        params.put("os", os);
        Observable<HttpResponse<User>> observable = ApiManager.getApi().login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResponse<User>, HttpResponse<User>>() {
            @Override
            public HttpResponse<User> call(HttpResponse<User> response) {
                // Runs on the IO thread, before the subscriber sees the result, and only for
                // status 1 with a non-null user.
                if (response.getStatus() == 1) {
                    User user = response.getData();
                    if (user != null)
                        MainApplication.login(user);
                }
                return response;
            }
        }).observeOn(AndroidSchedulers.mainThread());
        addRequest("login", observable.subscribe(new HttpSubscriber<User>() {

            @Override
            public void onResult(User result, String message) {
                // A success response without a user is reported as a failure with error number 1.
                if (result == null)
                    view.onLoginFailed("登录失败!", 1);
                else {
                    // The phone the user typed is stored on the returned user before the chat
                    // login.
                    result.setPhone(phone);
                    connectChat(result);
                }
            }

            @Override
            public void onStateChanged(String message, boolean state, int errorNo) {
                view.onLoginFailed(message, errorNo);
            }
        }));
    }

    @Override
    public void connectChat(User user) {
        // Passes the current field value, so a chat login already in flight keeps this callback
        // even after release sets view to null.
        connectEasemob(user, view);
    }

    /**
     * The callback may be null. In that case the chat login still runs and loads groups and
     * conversations, but nothing is reported and the nickname is not updated.
     */
    public static void connectEasemob(final User user, final LoginCallback view) {
        EMClient.getInstance().login(user.getEmUsername(), user.getEmPassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded into the chat client before success is
                // reported.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                if (view != null) {
                    view.onLoginSuccess(user);
                    String name = user.getName();
                    // The nickname is the user's name, or the chat username when the name is
                    // empty; a name of "" therefore yields getEmUsername().
                    EMClient.getInstance().updateCurrentUserNick(TextUtils.isEmpty(name) ? user.getEmUsername() : name);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view != null) {
                    // Codes 101 and 102 map to a wrong account or password message, 204 to a
                    // missing account, and 300 to 303 to a server connection failure; any other
                    // code keeps the SDK's message.
                    switch (code) {
                        case 101:
                        case 102:
                            message = "环信账号或密码错误！";
                            break;
                        case 200:
                            // treated as a successful login
                            onSuccess();
                            // Returns so that onLoginFailed is not also called after onSuccess.
                            return;
                        case 204:
                            message = "环信账号不存在！";
                            break;
                        case 300:
                        case 301:
                        case 302:
                        case 303:
                            message = "环信服务器链接失败！";
                            break;
                        default:
                            break;
                    }
                    // Chat failures always use error number 0, unlike the 1 used when the server
                    // returns no user.
                    view.onLoginFailed(message, 0);
                }
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Cleared after the base release, so later callbacks of this instance see a null view.
        view = null;
    }
}
