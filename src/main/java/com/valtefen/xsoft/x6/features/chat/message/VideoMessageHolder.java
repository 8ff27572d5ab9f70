/*
 * Shows a video chat message as a thumbnail. bind prefers the locally stored thumbnail file when
 * its path is set and the file exists, and otherwise loads the remote thumbnail URL through
 * ImageLoader. It then shows or hides the inherited progress view from the message's download
 * attribute and send status.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.io.File;

/**
 * 视频消息
 */
public final class VideoMessageHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    private SimpleDraweeView thumbnailView;

    public VideoMessageHolder(T binding, final SendMessageCallBack sendMessageCallBack) {
        super(binding, sendMessageCallBack);
        thumbnailView = (SimpleDraweeView) itemView.findViewById(R.id.v_msg_content);
    }

    @Override
    public void bind(final ChatAdapter chatAdapter, int position) {
        super.bind(chatAdapter, position);
        EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
        String thumbnailUrl = body.getThumbnailUrl();
        String localUri = body.getLocalThumb();

        File localThumbnail = null;
        // An empty local path leaves the file null, so the remote URL becomes the only source.
        if (!TextUtils.isEmpty(localUri))
            localThumbnail = new File(localUri);

        if (localThumbnail != null && localThumbnail.exists()) {
            ImageLoader.showImage(Uri.fromFile(localThumbnail), thumbnailView);
        } else if (!TextUtils.isEmpty(thumbnailUrl)) {
            ImageLoader.showImage(Uri.parse(thumbnailUrl), thumbnailView);
        }

        // The progress step runs only when the inherited sendProgress is non-null.
        if (sendProgress != null) {
            // A missing downloadStatus attribute counts as 0. Progress shows while the attribute
            // equals 1 or the status is INPROGRESS, and is hidden in every other case.
            int downloadStatus = message.getIntAttribute("downloadStatus", 0);
            int visibility = downloadStatus == 1 || message.status() == EMMessage.Status.INPROGRESS ? View.VISIBLE : View.GONE;
            sendProgress.setVisibility(visibility);
        }
    }

    /**
     * Makes the same choice as bind, the local file first and then the remote URL, taking the body
     * as a parameter.
     */
    private void loadThumbnail(EMVideoMessageBody videoMessageBody) {
        String thumbnailUrl = videoMessageBody.getThumbnailUrl();
        String localUri = videoMessageBody.getLocalThumb();

        File localThumbnail = null;
        if (!TextUtils.isEmpty(localUri))
            localThumbnail = new File(localUri);

        if (localThumbnail != null && localThumbnail.exists()) {
            ImageLoader.showImage(Uri.fromFile(localThumbnail), thumbnailView);
        } else if (!TextUtils.isEmpty(thumbnailUrl)) {
            ImageLoader.showImage(Uri.parse(thumbnailUrl), thumbnailView);
        }
    }
}
