package com.valtefen.xsoft.x6;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valtefen.xsoft.x6.callback.HttpSubscriber;
import com.valtefen.xsoft.x6.entity.User;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import localserver.LocalServer;

import static org.junit.Assert.assertTrue;

/**
 * Test support: the local server on the port of the app's base-URL setting, a seeded user logged
 * in as the app's login does, another device of a chat user, waiting on the main looper, and finding
 * a view on screen by its type or its text.
 */
public final class TestServer {
    private TestServer() {
    }

    public static void start() throws IOException {
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
    }

    public static void stop() {
        LocalServer.stop();
    }

    /** Logs the seeded user of this phone in (password a123456) and stores it as the current user. */
    public static User login(String phone) {
        return login(phone, "a123456");
    }

    public static User login(String phone, String pwd) {
        final User[] result = new User[1];
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        params.put("device", "robolectric");
        params.put("os", "Android 15");
        ApiManager.getApi().login(params).subscribe(new HttpSubscriber<User>() {
            @Override
            public void onResult(User user, String msg) {
                result[0] = user;
            }

            @Override
            public void onStateChanged(String msg, boolean isCompleted, int status) {
                throw new AssertionError(msg);
            }
        });
        MainApplication.login(result[0]);
        return result[0];
    }

    /**
     * Another device: signs the seeded chat user in with the local server's chat service (password
     * hx-USER-pass) and posts body to one of its routes (see stubs/localserver/ChatRoutes.java)
     * as that user; gives the answer.
     */
    public static String chatAs(String user, String route, byte[] body) throws Exception {
        String login = "{\"user\":\"" + user + "\",\"password\":\"hx-" + user + "-pass\"}";
        String token = new org.json.JSONObject(post("chat/login", null, login.getBytes(StandardCharsets.UTF_8))).getString("token");
        return post(route, token, body);
    }

    private static String post(String route, String token, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.HttpClients.baseUrl + route).openConnection();
        connection.setDoOutput(true);
        if (token != null) {
            connection.setRequestProperty("X-Chat-Token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertTrue(connection.getResponseMessage(), connection.getResponseCode() == 200);
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                answer.write(buffer, 0, n);
            }
        }
        return new String(answer.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * The app's task, with this activity on top: where the app looks when a message arrives, as a
     * device running it has one.
     */
    public static void onTop(Class<? extends android.app.Activity> activity) {
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(RuntimeEnvironment.getApplication(), activity);
        org.robolectric.Shadows.shadowOf((android.app.ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** The first view of this type in the tree under view (view itself included), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown view under view that shows this text, as a user finds a button by its word. */
    public static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
