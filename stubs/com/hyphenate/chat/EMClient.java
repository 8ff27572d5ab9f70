// Chat service: replacement written for this project. Entry of the chat client. It talks to the
// chat service of the local server (see EMServer) at the address of the app's server_base_url
// setting: login signs the user in there with the chat user and password the app's own login hands
// it, and starts taking the user's new messages; logout stops that and forgets the user and the
// conversations.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import org.json.JSONException;

import java.io.File;
import java.io.IOException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    EMOptions options = new EMOptions();
    /** The application the client was started for: its process's only one on a device. */
    private Context application;
    private boolean debugMode;
    private volatile String currentUser;
    private volatile String currentUserNick;
    /** The address of the chat service, and the connection of the signed-in user. */
    private String serverUrl;
    volatile EMServer server;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the client for the application. The client's state belongs to that application: started
     * for another one (a new process, as each Robolectric test's application stands for), it forgets
     * the listeners, the user and the conversations of the one before.
     */
    public void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (application != null && application != app) {
            connectionListeners.clear();
            closeServer();
            currentUser = null;
            currentUserNick = null;
            chatManager.reset();
            groupManager.reset();
        }
        application = app;
        this.options = options;
        int setting = app.getResources().getIdentifier("server_base_url", "string", app.getPackageName());
        serverUrl = setting == 0 ? null : app.getString(setting);
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /**
     * Signs the user in with the chat service; a refused sign-in reports a wrong user or password
     * (102), an unreachable service SERVER_NOT_REACHABLE (300).
     */
    public void login(String username, String password, EMCallBack callback) {
        closeServer();
        EMServer connection = new EMServer(String.valueOf(serverUrl));
        try {
            connection.login(username, password);
        } catch (EMServer.Refused e) {
            callback.onError(EMChatManager.INVALID_PASSWORD, e.getMessage());
            return;
        } catch (IOException | JSONException e) {
            callback.onError(EMChatManager.SERVER_NOT_REACHABLE, String.valueOf(e));
            return;
        }
        currentUser = username;
        server = connection;
        connection.startReceiving(this, chatManager);
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        closeServer();
        currentUser = null;
        currentUserNick = null;
        chatManager.clear();
        callback.onSuccess();
    }

    private void closeServer() {
        if (server != null) {
            server.close();
            server = null;
        }
    }

    /** Where received attachments of the signed-in user are kept. */
    File downloadDir() {
        return new File(application.getFilesDir(), "chat/" + currentUser);
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void updateCurrentUserNick(String nick) {
        currentUserNick = nick;
    }
}
