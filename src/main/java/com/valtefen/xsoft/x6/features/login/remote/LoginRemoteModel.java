/*
 * Runs the login, registration and phone-change requests for a LoginView handler. Each method puts
 * its arguments into a parameter map, sends the call through ApiManager.getApi(), and registers
 * the pending call or subscription with addRequest under a string tag. sendCode uses an enqueued
 * Retrofit Call. The others use RxJava Observables that run the request on the io scheduler, apply
 * any local side effect there, and then switch to the Android main thread before the subscriber
 * calls the handler. release runs the superclass release and then drops the handler.
 */
package com.valtefen.xsoft.x6.features.login.remote;

import android.text.TextUtils;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.presenter.LoginView;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public final class LoginRemoteModel extends CancellablePresenter implements AuthView {
    /**
     * The presenter that receives every result; it is set once by the constructor and cleared only
     * by release.
     */
    LoginView handler;

    public LoginRemoteModel(LoginView authHandler) {
        this.handler = authHandler;
    }

    @Override
    public final void sendCode(String phone, String deviceId) {
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("deviceid", deviceId);
        Call<HttpResponse<Object>> call = ApiManager.getApi()
                .getRegisterCode(params);
        // Success calls onSuccess; state text goes to showMessage, which in LoginPresenterImpl
        // also turns the loading indicator off.
        call.enqueue(new HttpCallback<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                handler.onSuccess();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted,
                                       int status) {
                handler.showMessage(msg);
            }
        });
        // No other method here uses the tag getRegisterCode.
        addRequest("getRegisterCode", call);
    }

    @Override
    public final void verifyCode(String phone, String code,
                                 String token, String deviceId) {
        //发送注册请求
        HashMap<String, Object> params = new HashMap<>(4);
        // Arguments map by position: the third is stored under device and the fourth under os,
        // which are the positions where LoginPresenterImpl.verifyCode passes its device and os
        // values.
        params.put("phone", phone);
        params.put("code", code);
        params.put("device", token);
        params.put("os", deviceId);
        rx.Observable loginObservable = ApiManager.getApi()
                .registerCheckCode(params)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<HttpResponse<User>,
                        HttpResponse<User>>() {
                    @Override
                    public HttpResponse<User> call(HttpResponse<User> response) {
                        return checkResponse(response);
                    }

                    private HttpResponse<User> checkResponse(HttpResponse<User> response) {
                        // Only status 1 with non-null data logs the user in; any other response
                        // passes through unchanged to the subscriber.
                        if (response.getStatus() == 1) {//登录成功
                            User user = response.getData();
                            if (user != null) {//当前用户
                                MainApplication.login(user);
                            }
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        addRequest("checkCode", loginObservable.subscribe(new HttpSubscriber<User>() {
                    @Override
                    public void onResult(User user, String msg) {
                        // The user goes to showUser, which LoginPresenterImpl passes to its
                        // AccountView; state text goes to showPhoneNumber.
                        handleUser(user);
                    }

                    @Override
                    public void onStateChanged(String msg,
                                               boolean isCompleted,
                                               int status) {
                        handler.showPhoneNumber(msg);
                    }

                    private void handleUser(User user) {
                        handler.showUser(user);
                    }
                }));
    }

    @Override
    public final void register(String useName, String mobile, String pwd) {
        HashMap<String, Object> params = new HashMap<>(4);
        // Positions map to keys: the second argument goes under pwd and the third under code, and
        // code is left out when the third is null or empty. Example:
        // LoginPresenterImpl.register("u1", "p1", "") sends {un=u1, pwd=p1}.
        params.put("un", useName);
        params.put("pwd", mobile);
        if (!TextUtils.isEmpty(pwd)) {
            params.put("code", pwd);
        }
        rx.Observable call = ApiManager.getApi()
                .setPassword(params).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<HttpResponse<User>, HttpResponse<User>>() {
                    @Override
                    public HttpResponse<User> call(HttpResponse<User> response) {
                        return checkResponse(response);
                    }

                    private HttpResponse<User> checkResponse(HttpResponse<User> response) {
                        // On status 1, the stored current user gets useName as its nickname, on
                        // the io thread and before onRegisterSuccess; if no user is stored,
                        // nothing is written.
                        if (response.getStatus() == 1) {
                            User user = DaoProvider.getUserDao().loadCurrentUser();
                            if (user != null) {
                                user.setNickname(useName);
                                DaoProvider.getUserDao().update(user);
                            }
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        addRequest("setPassword", call.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                notifySuccess();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted,
                                       int status) {
                // State text goes to showChangePhoneMessage, which reaches the RegisterView
                // screen.
                handler.showChangePhoneMessage(msg);
            }

            private void notifySuccess() {
                handler.onRegisterSuccess();
            }
        }));
    }

    @Override
    public final void sendChangePhoneCode(String phone) {
        Map<String, Object> cmd = new HashMap<>(1);
        cmd.put("phone", phone);
        // There is no map step, so nothing is stored locally; the request runs on io and its
        // results arrive on the main thread.
        rx.Observable call = ApiManager.getApi()
                .getChangePhoneCode(cmd).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addRequest("getChangePhoneCode", call.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                notifySuccess();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted,
                                       int status) {
                handler.showMessage(msg);
            }

            private void notifySuccess() {
                handler.onSuccess();
            }
        }));
    }

    @Override
    public final void verifyChangePhoneCode(final String phone, String code, String pwd) {
        Map<String, Object> data = new HashMap<>(3);
        data.put("phone", phone);
        data.put("code", code);
        data.put("pwd", pwd);
        rx.Observable call = ApiManager.getApi()
                .changePhone(data).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.schedulers.Schedulers.io())
                .map(new Func1<HttpResponse<Object>,
                        HttpResponse<Object>>() {
                    @Override
                    public HttpResponse<Object> call(HttpResponse<Object> response) {
                        return checkResponse(response);
                    }

                    private HttpResponse<Object> checkResponse(HttpResponse<Object> response) {
                        // On status 1, the stored current user's phone is replaced with the new
                        // one before the subscriber runs; any other status changes nothing
                        // locally.
                        if (response.getStatus() == 1) {
                            User user = DaoProvider.getUserDao().loadCurrentUser();
                            if (user != null) {
                                user.setPhone(phone);
                                DaoProvider.getUserDao().update(user);
                            }
                        }
                        return response;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
        // This uses the same tag as sendChangePhoneCode. On success showUser is called with null, not with
        // a user.
        addRequest("getChangePhoneCode", call.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                notifySuccess();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted,
                                       int status) {
                // State text goes to showPhoneNumber, the same call verifyCode uses.
                handler.showPhoneNumber(msg);
            }

            private void notifySuccess() {
                handler.showUser(null);
            }
        }));
    }

    @Override
    public final void sendLoginCode(String phone) {
        Map<String, Object> cmd = new HashMap<>(1);
        cmd.put("phone", phone);
        // The tag getLoginCode keeps this request apart from the change-phone code request.
        rx.Observable call = ApiManager.getApi()
                .getLoginCode(cmd).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // The result is handled the same way as sendChangePhoneCode: onSuccess on success, showMessage for
        // state text.
        addRequest("getLoginCode", call.subscribe(new HttpSubscriber<Object>() {
            @Override
            public void onResult(Object data, String msg) {
                notifySuccess();
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted,
                                       int status) {
                handler.showMessage(msg);
            }

            private void notifySuccess() {
                handler.onSuccess();
            }
        }));
    }

    @Override
    public final void release() {
        // The superclass release runs first, while handler is still set; after that, the model
        // holds no reference to the presenter.
        super.release();
        handler = null;
    }
}
