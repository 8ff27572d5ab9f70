/*
 * Feeds HttpResponse values and errors through rx Observables into HttpSubscriber and records each
 * callback as text in calls. The tests check which callback runs and with what message, answered
 * flag and code. The failure and timeout cases also check MainApplication.isReady, which setUp
 * clears before each test.
 */
package com.valtefen.xsoft.x6.callback;

import com.android.common.entity.HttpResponse;
import com.valtefen.xsoft.x6.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpSubscriberTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();

    private HttpSubscriber<String> subscriber() {
        return new HttpSubscriber<String>() {
            @Override
            public void onResult(String data, String msg) {
                calls.add("result " + data);
            }

            @Override
            public void onStateChanged(String msg, boolean answered, int code) {
                calls.add("state " + msg + " " + answered + " " + code);
            }
        };
    }

    @Before
    public void setUp() {
        // The ready flag is static and outlives a test in the same process; clearing it makes each
        // isReady check depend on this test alone.
        MainApplication.setReady(false);
    }

    @Test
    public void failedStatusGoesToOnStateChangedWithTheServerMessage() {
        // Status 0 with data "x": no onResult, only onStateChanged with the server's message,
        // answered true and code 0.
        Observable.just(new HttpResponse<String>(0, "手机号已注册", "x")).subscribe(subscriber());
        // The same outcome when a step of the chain throws ApiException for the failed status.
        Observable.just(new HttpResponse<String>(0, "公司不存在", "x"))
                .map(new Func1<HttpResponse<String>, HttpResponse<String>>() {
                    @Override
                    public HttpResponse<String> call(HttpResponse<String> response) {
                        // Throwing inside map turns into onError, which must be reported just like
                        // a failed status carried in the value.
                        throw new ApiException(response);
                    }
                })
                .subscribe(subscriber());

        assertEquals(Arrays.asList("state 手机号已注册 true 0", "state 公司不存在 true 0"), calls);
        assertFalse(MainApplication.isReady());
    }

    @Test
    public void sessionTimeoutAsksForANewLogin() {
        // The expected record shows this status passed on as code -1, and afterwards isReady is
        // true.
        Observable.just(new HttpResponse<String>(HttpCallback.STATUS_SESSION_TIMEOUT, "登录已过期", null))
                .subscribe(subscriber());

        assertEquals(Collections.singletonList("state 登录已过期 true -1"), calls);
        assertTrue(MainApplication.isReady());
    }

    @Test
    public void requestThatReachedNoServerIsReportedAsUnanswered() {
        // A ConnectException means no server answered: reported with answered false, code 0 and a
        // fixed network message instead of a server one.
        Observable.<HttpResponse<String>>error(new ConnectException()).subscribe(subscriber());

        assertEquals(Collections.singletonList("state 网络连接失败，请检查网络设置 false 0"), calls);
    }
}
