// Chat service: replacement written for this project. Group events of the chat client; the
// groups themselves are created and removed by the app's server, so none is raised here.
package com.hyphenate;

public interface EMGroupChangeListener {

    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroyed(String groupId, String groupName);
}
