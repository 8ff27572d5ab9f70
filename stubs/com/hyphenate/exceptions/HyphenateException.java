// Chat service: replacement written for this project. Thrown by the chat client when a call
// cannot be answered (a missing message attribute, no signed-in user, an unknown message).
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
