// Share SDK: plain stand-in written for this project. There is no share service here: no share
// client counts as installed or signed in, and every sign-in is reported as not done through the
// listener's onError. get() also hands the application context to ContextUtil.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public final class UMShareAPI {

    /** The action number reported with a sign-in. */
    static final int ACTION_AUTHORIZE = 0;

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        ContextUtil.context = context.getApplicationContext();
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA media) {
        return false;
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onError(media, ACTION_AUTHORIZE, new UnsupportedOperationException("no share service: " + media + " sign-in not done"));
    }
}
