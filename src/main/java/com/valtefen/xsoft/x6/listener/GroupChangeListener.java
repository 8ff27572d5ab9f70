package com.valtefen.xsoft.x6.listener;

import com.hyphenate.EMGroupChangeListener;

/**
 * EMGroupChangeListener with empty methods, so a subclass overrides only the events it needs.
 */
public class GroupChangeListener implements EMGroupChangeListener {

    @Override
    public void onUserRemoved(String groupId, String groupName) {
    }

    @Override
    public void onGroupDestroyed(String groupId, String groupName) {
    }
}
