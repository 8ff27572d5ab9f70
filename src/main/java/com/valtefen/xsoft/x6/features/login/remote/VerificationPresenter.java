/*
 * Drives phone verification for a BusinessLoginView model through three calls. showPhone asks the
 * server for an experience verification code. onPhoneRegisterRequest checks a code, stores the
 * returned user and logs into chat through LoginModel.connectEasemob. showPhoneAndCode verifies an
 * experience code. Each request goes out on the IO scheduler and reports to the model on the main
 * thread, and is registered by name so the CancellablePresenter base can cancel it.
 */
package com.valtefen.xsoft.x6.features.login.remote;

import com.valtefen.xsoft.x6.ApiManager;
import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.User;
import com.valtefen.xsoft.x6.features.login.ui.contract.LoginContracts;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class VerificationPresenter extends CancellablePresenter<LoginContracts.BusinessLoginView> implements LoginContracts.PhoneRegisterView{
    public VerificationPresenter(LoginContracts.BusinessLoginView model) {
        super(model);
    }

    @Override
    public void showPhone(String phone) {
        Map<String, String> params = new HashMap<>(1);
        params.put("phone", phone);
        Observable<HttpResponse<HashMap<String, Integer>>> observable = ApiManager.getApi().getExperienceVerificationCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        addRequest("getVerificationCode", observable.subscribe(new HttpSubscriber<HashMap<String, Integer>>() {
            @Override
            public void onResult(HashMap<String, Integer> result, String message) {
                // With a result map, its "approval" value and the message go to showErrorMessage;
                // a null result instead shows the message as a timed message with number 1.
                if (result != null)
                    model.showErrorMessage(result.get("approval").intValue(), message);
                else
                    model.showTimedMessage(message, 1);
            }

            @Override
            public void onStateChanged(String message, boolean state, int errorNo) {
                // Failures show the message as a timed message with the error number.
                model.showTimedMessage(message, errorNo);
            }
        }));
    }

    @Override
    public void onPhoneRegisterRequest(final String phone, String verifyCode, String device, String os) {
        HashMap<String, Object> params = new HashMap<>(4);
        params.put("phone", phone);
        params.put("code", verifyCode);
        params.put("device", device);
        params.put("os", os);
        Observable<HttpResponse<User>> observable = ApiManager.getApi().registerCheckCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Func1<HttpResponse<User>, HttpResponse<User>>() {
            @Override
            public HttpResponse<User> call(HttpResponse<User> response) {
                // Only status 1 with a non-null user is handed to MainApplication.login, as in
                // LoginModel.login.
                if (response.getStatus() == 1) {
                    User user = response.getData();
                    if (user != null)
                        MainApplication.login(user);
                }
                return response;
            }
        }).observeOn(AndroidSchedulers.mainThread());

        addRequest("checkCode", observable.subscribe(new HttpSubscriber<User>() {

            @Override
            public void onResult(User result, String message) {
                if (result == null)
                    model.onLoginFailed("登录失败!", 1);
                else {
                    result.setPhone(phone);
                    // The model is the chat-login callback, so it receives onLoginSuccess or
                    // onLoginFailed.
                    LoginModel.connectEasemob(result, model);
                }
            }

            @Override
            public void onStateChanged(String message, boolean state, int errorNo) {
                model.onLoginFailed(message, errorNo);
            }
        }));
    }

    @Override
    public void showPhoneAndCode(String phone, String code) {
        Map<String, String> params = new HashMap<>(2);
        params.put("phone", phone);
        params.put("code", code);
        Observable<HttpResponse<String>> observable = ApiManager.getApi().verifyExperienceCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Registered under the same request name as showPhone.
        addRequest("getVerificationCode", observable.subscribe(new HttpSubscriber<String>() {

            @Override
            public void onResult(String result, String message) {
                // Any result counts as success; the result string itself is not read, only the
                // message is shown.
                model.showResultMessage(true, message);
            }

            @Override
            public void onStateChanged(String message, boolean state, int errorNo) {
                // Failures are reported with false and the server message.
                model.showResultMessage(false, message);
            }
        }));
    }
}
