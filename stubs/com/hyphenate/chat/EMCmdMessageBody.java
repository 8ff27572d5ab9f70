// Chat service: replacement written for this project. Action of a CMD message; commands reach the
// listeners' onCmdMessageReceived and are not kept in a conversation.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
