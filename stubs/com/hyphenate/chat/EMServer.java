// Chat service: replacement written for this project. The connection of the chat client to the chat
// service, which the local server provides (stubs/localserver/ChatRoutes.java) at the address of the
// app's server_base_url setting: a signed-in user's posts over HTTP with its token, and while the
// user is signed in a background thread that asks for the user's new messages and receipts about
// three times a second and hands them to the chat manager on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;
import okio.Okio;

final class EMServer {

    /** A refusal by the service: its HTTP status and text. */
    static final class Refused extends IOException {
        final int status;

        Refused(int status, String text) {
            super(text);
            this.status = status;
        }
    }

    private static final long POLL_INTERVAL_MS = 300;

    private final String baseUrl;
    private volatile String token;

    EMServer(String baseUrl) {
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /** Signs the chat user in; the token goes with every later post. */
    void login(String user, String password) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("user", user).put("password", password);
        token = new JSONObject(post("chat/login", body)).getString("token");
    }

    String post(String path, JSONObject body) throws IOException {
        return post(path, body.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
    }

    /** Stores the file with the service and gives its HTTP address. */
    String upload(File file) throws IOException, JSONException {
        byte[] bytes;
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            bytes = source.readByteArray();
        }
        String answer = post("chat/file?name=" + URLEncoder.encode(file.getName(), "UTF-8"), bytes, "application/octet-stream");
        return new JSONObject(answer).getString("url");
    }

    private String post(String path, byte[] body, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", type);
            if (token != null) {
                connection.setRequestProperty("X-Chat-Token", token);
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : Okio.buffer(Okio.source(in)).readUtf8();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new Refused(status, text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Starts the thread that fetches what waits for the user until close(); each batch goes to
     * the chat manager on the main thread while this connection is still the client's.
     */
    void startReceiving(final EMClient client, final EMChatManager chat) {
        final Handler main = new Handler(Looper.getMainLooper());
        Thread receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                while (token != null) {
                    try {
                        final JSONArray items = new JSONArray(post("chat/receive", new JSONObject()));
                        if (items.length() > 0 && client.server == EMServer.this) {
                            chat.fetchAttachments(items);
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (client.server == EMServer.this && token != null) {
                                        chat.receive(items);
                                    }
                                }
                            });
                        }
                    } catch (IOException | JSONException | RuntimeException e) {
                        // The service is away for now, or a batch could not be read: asked again
                        // after the pause, the thread keeps running.
                    }
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "chat-receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    /** Stops receiving; the token is forgotten. */
    void close() {
        token = null;
    }
}
