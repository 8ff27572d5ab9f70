// Chat service: replacement written for this project. Picture of an IMAGE message.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMFileMessageBody {

    final boolean sendOriginal;

    EMImageMessageBody(String localUrl, boolean sendOriginal) {
        super(localUrl);
        this.sendOriginal = sendOriginal;
    }
}
