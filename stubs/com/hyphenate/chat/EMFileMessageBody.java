// Chat service: replacement written for this project. File of a FILE message (and base of the
// image, voice and video bodies). The chat runs in this process, so the "remote" URL is set on
// sending to the file: URI of the sender's file, and a download is a copy of that file.
package com.hyphenate.chat;

import java.io.File;

public class EMFileMessageBody extends EMMessageBody {

    private final String fileName;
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
     * Files never leave this process, so no share secret guards them.
     */
    public String getSecret() {
        return null;
    }

    @Override
    public String toString() {
        return "file:" + fileName + " local:" + localUrl + " remote:" + remoteUrl;
    }
}
