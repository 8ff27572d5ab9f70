// Chat service: replacement written for this project. Entry of the in-process chat. Signing in is a
// plain stand-in: login accepts the user the app's own login hands it (that login already checked
// the account with the app's server) and logout forgets the user and the conversations.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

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
            currentUser = null;
            currentUserNick = null;
            chatManager.reset();
            groupManager.reset();
        }
        application = app;
        this.options = options;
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

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
    }

    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        currentUser = null;
        currentUserNick = null;
        chatManager.clear();
        callback.onSuccess();
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void updateCurrentUserNick(String nick) {
        currentUserNick = nick;
    }
}
