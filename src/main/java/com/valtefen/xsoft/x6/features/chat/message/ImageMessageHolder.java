/*
 * Shows the image of a chat message in one drawee view and sizes that view to the loaded picture.
 * bind picks the source from the message: a "msgtype" attribute of "image" means the text body
 * holds the image URI, and a big-expression flag means an emoji asset looked up by its identity
 * code. Anything else is an image body, loaded from its local file if that exists and otherwise
 * from its remote URL. Every path attaches an ImageLoadListener, which resizes the view once the
 * final image arrives.
 */
package com.valtefen.xsoft.x6.features.chat.message;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.adapter.ChatAdapter;
import com.valtefen.xsoft.x6.entity.EmojiIcon;
import com.valtefen.xsoft.x6.listener.SendMessageCallBack;
import com.valtefen.xsoft.x6.util.EmojiHelper;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.lang.ref.WeakReference;

public final class ImageMessageHolder<T extends ViewDataBinding> extends MessageViewHolder<T> {
    /**
     * Found once in the constructor under v_msg_content and reused on every bind.
     */
    private SimpleDraweeView imageView;

    public ImageMessageHolder(T binding, SendMessageCallBack listener) {
        super(binding, listener);

        this.imageView = (SimpleDraweeView) itemView.findViewById(R.id.v_msg_content);
    }

    @Override
    public void bind(ChatAdapter adapter, int position) {
        super.bind(adapter, position);

        // The "image" type is checked first, so it wins even when the big-expression flag is also
        // set.
        final String msgtype = message.getStringAttribute("msgtype", null);
        boolean isBigExpIcon = message.getBooleanAttribute("em_is_big_expression", false);

        if ("image".equals(msgtype)) {// Image
            EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
            Uri uri = Uri.parse(textMessageBody.getMessage());// 返回包装的字符串的 Uri 对象
            ImageLoader.showImageWithListener(uri, imageView, new ImageLoadListener(imageView));
        } else if (isBigExpIcon) {// Emoji
            String emojiIconId = message.getStringAttribute("em_expression_id", null);
            EmojiIcon emojiIcon = null;
            // Linear scan by identity code; with no match, or with no em_expression_id, the URI
            // below is just the bare asset scheme.
            for (EmojiIcon icon : EmojiHelper.identityIcons) {
                if (icon.getIdentityCode().equals(emojiIconId)) {
                    emojiIcon = icon;
                    break;
                }
            }
            Uri uri = Uri.parse("asset:///" + (emojiIcon != null ? emojiIcon.getBigIconPath() : ""));
            DraweeView draweeView = imageView;
            ImageLoadListener listener = new ImageLoadListener(imageView);
            // FULL_FETCH permits every pipeline level, down to reading the asset itself; auto-play
            // starts an animated emoji once it has loaded.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                    .build();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            // 设置图像请求
            controllerBuilder.setImageRequest(imageRequest);
            controllerBuilder.setControllerListener(listener);
            controllerBuilder.setAutoPlayAnimations(true);
            // Passing the old controller lets Fresco reuse it when this holder is rebound to
            // another message.
            controllerBuilder.setOldController(draweeView.getController());
            draweeView.setController(controllerBuilder.build());
        } else {
            EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
            File file = new File(imageMessageBody.getLocalUrl());
            // A downloaded or locally sent image is read from disk; otherwise the remote URL is
            // fetched.
            Uri uri = file.exists() ? Uri.fromFile(file) : Uri.parse(imageMessageBody.getRemoteUrl());
            ImageLoader.showImageWithListener(uri, imageView, new ImageLoadListener(imageView));
        }
    }

    private static final class ImageLoadListener extends BaseControllerListener {
        /**
         * Held weakly so a pending load does not keep a recycled view alive; if the view is gone,
         * the callback does nothing.
         */
        private WeakReference<SimpleDraweeView> viewRef;

        ImageLoadListener(SimpleDraweeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            ImageInfo info = (ImageInfo) imageInfo;
            super.onFinalImageSet(id, info, anim);

            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // 原图宽高
                int originWidth = info.getWidth();
                // The ratio is the decoded image's width over its height and drives both the width
                // cap and the final aspect ratio.
                float imageRatio = originWidth / (float) info.getHeight();

                int maxWidth = (int) view.getResources().getDimension(R.dimen.chat_maxWidth);// 最大的宽
                int maxHeight = (int) (displayMetrics.heightPixels * 0.35);// 最大的高
                // 最小的原图宽度，不足的将被拉伸
                int minOriginWidth = (int) (maxWidth * 0.7);
                if (originWidth < minOriginWidth) {
                    originWidth = minOriginWidth;
                }

                // 显示宽度
                int imageWidth = (int) (maxWidth < originWidth ? maxWidth : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, originWidth, displayMetrics));
                // 显示高度
                int imageHeight = (int) (imageWidth / imageRatio);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Example with maxWidth 600 and a screen height of 2000 (maxHeight 700): a 300x400
                // image is raised to 420 wide, its height of 560 fits, and the width is 420. A
                // 1200x3000 image caps at 600 wide, its height of 1500 exceeds 700, so the width
                // becomes 700*0.4 = 280.
                if (imageHeight > maxHeight) {
                    // 最大高度不应该超过maxImgHeight
                    layoutParams.width = (int) (maxHeight * imageRatio);
                } else {
                    layoutParams.width = imageWidth;
                }

                view.setLayoutParams(layoutParams);
                // Height stays WRAP_CONTENT, and the drawee view derives it from the width and
                // this aspect ratio.
                view.setAspectRatio(imageRatio);
            }
        }

        private void resizeToImage(String id, ImageInfo info, Animatable anim) {
            super.onFinalImageSet(id, info, anim);

            SimpleDraweeView view = viewRef.get();
            if (view != null) {
                DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // 原图宽高
                int originWidth = info.getWidth();
                float imageRatio = originWidth / (float) info.getHeight();

                int maxWidth = (int) view.getResources().getDimension(R.dimen.chat_maxWidth);// 最大的宽
                int maxHeight = (int) (displayMetrics.heightPixels * 0.35);// 最大的高
                // 最小的原图宽度，不足的将被拉伸
                int minOriginWidth = (int) (maxWidth * 0.7);
                if (originWidth < minOriginWidth) {
                    originWidth = minOriginWidth;
                }

                // 显示宽度
                int imageWidth = (int) (maxWidth < originWidth ? maxWidth : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, originWidth, displayMetrics));
                // 显示高度
                int imageHeight = (int) (imageWidth / imageRatio);

                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                if (imageHeight > maxHeight) {
                    // 最大高度不应该超过maxImgHeight
                    layoutParams.width = (int) (maxHeight * imageRatio);
                } else {
                    layoutParams.width = imageWidth;
                }

                view.setLayoutParams(layoutParams);
                view.setAspectRatio(imageRatio);
            }
        }
    }
}
