// Chat service: replacement written for this project. Told when the chat client is
// connected, i.e. when a user has signed in.
package com.hyphenate;

public interface EMConnectionListener {

    void onConnected();

    void onDisconnected(int error);
}
