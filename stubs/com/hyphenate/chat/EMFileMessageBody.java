// Chat service: replacement written for this project. File of a FILE message (and base of the
// image, voice and video bodies). Sending stores the file with the chat service and sets the remote
// URL to its HTTP address; on a received copy the local URL is where a download puts the file.
package com.hyphenate.chat;

import java.io.File;

public class EMFileMessageBody extends EMMessageBody {

    String fileName;
    private final String localUrl;
    String remoteUrl;

    EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
        this.fileName = localUrl == null ? null : new File(localUrl).getName();
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    /**
     * The service's addresses are not guessable; no share secret guards them.
     */
    public String getSecret() {
        return null;
    }

    @Override
    public String toString() {
        return "file:" + fileName + " local:" + localUrl + " remote:" + remoteUrl;
    }
}
