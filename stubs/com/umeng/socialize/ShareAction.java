// Share SDK: plain stand-in written for this project. There is no share service here: share()
// reports the share as not done through the callback's onError.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMShareListener callback;
    String title;
    String text;
    String targetUrl;
    UMImage media;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    /**
     * Unlike the SDK's share, which hands the content to the chosen platform, this share sends
     * nothing and only calls onError when a callback is set.
     */
    public void share() {
        if (callback != null) {
            callback.onError(platform, new UnsupportedOperationException("no share service: share to " + platform + " not done"));
        }
    }
}
