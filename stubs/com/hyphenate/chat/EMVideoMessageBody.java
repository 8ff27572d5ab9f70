// Chat service: replacement written for this project. Clip of a VIDEO message with its thumbnail;
// like the clip, the thumbnail is stored with the chat service on sending and has its HTTP address.
package com.hyphenate.chat;

public class EMVideoMessageBody extends EMFileMessageBody {

    private final String localThumb;
    final int duration;
    String thumbnailUrl;

    EMVideoMessageBody(String localUrl, String localThumb, int duration) {
        super(localUrl);
        this.localThumb = localThumb;
        this.duration = duration;
    }

    public String getLocalThumb() {
        return localThumb;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
