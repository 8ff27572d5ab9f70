// Chat service: replacement written for this project. Group side of the chat client behind
// EMClient.getInstance().groupManager(). The app creates, joins and leaves groups through its own
// server and addresses them by their chat group id, so no group is kept here and no group event
// is raised; it holds the registered group listeners.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();

    EMGroupManager() {
    }

    /**
     * Groups are the app server's; there is nothing to load here.
     */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        listeners.remove(listener);
    }

    void reset() {
        listeners.clear();
    }
}
