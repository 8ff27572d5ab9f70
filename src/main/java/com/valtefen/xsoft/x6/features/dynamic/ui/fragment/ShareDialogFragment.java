/*
 * Shows a bottom sheet for sharing a dynamic post to the in-app publish screen, to a chat, or to
 * WeChat and WeChat Moments through the Umeng share SDK. newInstance puts the post in the
 * arguments and shows the sheet. onCreate builds the presenter, and onCreateDialog then reads the
 * post and passes it to setDynamic, which unwraps reposts and prepares the link to share. For type
 * 0 posts the link arrives later through the ShareView callback showShareTitle. A WeChat click
 * goes through shareTo to a ShareAction whose outcome reaches shareListener, and onDestroy hides
 * any progress dialog and releases the presenter.
 */
package com.valtefen.xsoft.x6.features.dynamic.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.dynamic.BaseDynamic;
import com.valtefen.xsoft.x6.entity.dynamic.Dynamic;
import com.valtefen.xsoft.x6.entity.dynamic.DynamicImage;
import com.valtefen.xsoft.x6.features.dynamic.ui.activity.PublishDynamicActivity;
import com.valtefen.xsoft.x6.features.share.presenter.SharePresenter;
import com.valtefen.xsoft.x6.features.share.presenter.SharePresenterImpl;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.features.share.ui.contract.ShareView;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.valtefen.xsoft.x6.util.ShareUrl;
import com.android.common.util.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as the presenter's ShareView, so the presenter reports loading state, share tokens and
 * messages back to this fragment.
 */
public class ShareDialogFragment extends AppCompatDialogFragment implements View.OnClickListener,
        ShareView {

    private static final String TAG = "ShareDialogFragment";
    /**
     * Holds the innermost original post after setDynamic unwraps it, and every click handler and
     * shareTo reads it; it stays null if the arguments carried no post.
     */
    private BaseDynamic<?> dynamic;
    private ProgressDialog progressDialog;
    private View contentView;
    /**
     * Target link for WeChat shares. setDynamic sets it for non-zero types and showShareTitle sets
     * it for type 0; shareTo does nothing while it is null.
     */
    private String url;
    private SharePresenter presenter;


    /**
     * Shows the sheet at once, tagged with the simple class name, so callers get back an instance
     * that is already added.
     */
    public static ShareDialogFragment newInstance(FragmentManager fragmentManager,
                                                  BaseDynamic<?> dynamic) {
        ShareDialogFragment dialogFragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", dynamic);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getSimpleName());
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateDialog, which runs after onCreate and may call
        // presenter.submitShareInfo through setDynamic.
        presenter = new SharePresenterImpl(this);
    }


    /**
     * Reports the WeChat share result. Success and error also dismiss the sheet, and the
     * getActivity check skips the toast and dismiss once the fragment is detached.
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public final void onResult(SHARE_MEDIA share_media) {
            if (getActivity() != null) {
                ToastUtil.showToast(getContext().getApplicationContext(), "分享成功", Toast.LENGTH_SHORT);
                dismiss();
            }
        }

        @Override
        public final void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (getActivity() != null) {
                ToastUtil.showToast(getContext().getApplicationContext(), "分享失败", Toast.LENGTH_SHORT);
                dismiss();
            }
        }

        @Override
        public final void onCancel(SHARE_MEDIA share_media) {
            if (getActivity() != null) {
                ToastUtil.showToast(getContext().getApplicationContext(), "分享取消", Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Only failures showing WeChat as missing or unsupported produce a toast; completion, cancel
     * and other errors are ignored.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public final void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

        }

        @Override
        public final void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Matching on the simple class name means none of these SDK exception types has to be
            // imported.
            String clsName = throwable.getClass().getSimpleName();
            if ("WechatClientNotExistException".equals(clsName)
                    || "WechatTimelineNotSupportedException".equals(clsName)
                    || "WechatFavoriteNotSupportedException".equals(clsName)) {
                if (getActivity() != null) {
                    ToastUtil.showToast(getContext().getApplicationContext(), "微信分享授权失败", Toast.LENGTH_SHORT);
                }
                return;
            }

        }

        @Override
        public final void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), getTheme());
        // Kept in a field so later view lookups reuse the inflated sheet content.
        contentView = View.inflate(getContext(), R.layout.layout_share, null);
        dialog.setContentView(contentView);
        // A missing post dismisses the sheet instead of setting up share data.
        BaseDynamic<?> baseDynamic = (Dynamic) getArguments().getParcelable("data");
        if (baseDynamic == null) {
            dismiss();
        } else {
            setDynamic(baseDynamic);
        }

        // Authorization is requested separately for each WeChat platform that is not yet
        // authorized. When the client is absent, both WeChat entries are hidden and get no
        // listener, so shareTo is never reached for them.
        UMShareAPI shareAPI = UMShareAPI.get(getContext().getApplicationContext());
        if (shareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            if (!shareAPI.isAuthorize(getActivity(), SHARE_MEDIA.WEIXIN)) {
                shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
            }

            if (!shareAPI.isAuthorize(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)) {
                shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, authListener);
            }

            contentView.findViewById(R.id.tv_weixin).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_circle).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_weixin).setOnClickListener(this);
            contentView.findViewById(R.id.tv_circle).setOnClickListener(this);
        } else {
            contentView.findViewById(R.id.tv_weixin).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_circle).setVisibility(View.GONE);
        }

        // These three entries work whether or not WeChat is installed.
        contentView.findViewById(R.id.tv_dynamic).setOnClickListener(this);
        contentView.findViewById(R.id.tv_chat).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        new StringBuilder("onResume ").append(dynamic);
    }

    private void bindPlatformViews() {
        UMShareAPI shareAPI = UMShareAPI.get(getContext().getApplicationContext());
        if (shareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
            if (shareAPI.isAuthorize(getActivity(), SHARE_MEDIA.WEIXIN)) {
                shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN, authListener);
            }

            if (shareAPI.isAuthorize(getActivity(), SHARE_MEDIA.WEIXIN)) {
                shareAPI.doOauthVerify(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, authListener);
            }

            contentView.findViewById(R.id.tv_weixin).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_circle).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.tv_weixin).setOnClickListener(this);
            contentView.findViewById(R.id.tv_circle).setOnClickListener(this);
        } else {
            contentView.findViewById(R.id.tv_weixin).setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_circle).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.tv_dynamic).setOnClickListener(this);
        contentView.findViewById(R.id.tv_chat).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    private void reloadDynamic() {
        BaseDynamic<?> baseDynamic = (Dynamic) getArguments().getParcelable("data");
        if (baseDynamic == null) {
            dismiss();
        } else {
            setDynamic(baseDynamic);
        }
    }

    private void setDynamic(BaseDynamic<?> baseDynamic) {
        // Follow getOriginal() down to the innermost dynamic
        boolean hasOriginal = true;
        // Walks the repost chain until getOriginal returns null. For example, A reposting B, which
        // reposts C with no original, ends with C.
        do {
            if (baseDynamic.getOriginal() != null) {
                baseDynamic = baseDynamic.getOriginal();
            } else {
                hasOriginal = false;
            }
        } while (hasOriginal);


        this.dynamic = baseDynamic;
        // Type 0 submits id and timestamp and waits for showShareTitle to build the link. Other
        // types build it here: type 1001 uses the post's own url, and the rest use a portal url
        // from id, tk and type. A non-Dynamic post of another type leaves url as it was.
        switch (dynamic.getType()) {
            case 0:
                presenter.submitShareInfo(dynamic.getId(), dynamic.getTimestamp());
                break;
            default:
                if (dynamic instanceof Dynamic) {
                    Dynamic dynamicRef = (Dynamic) dynamic;
                    if (dynamicRef.getType() == 1001) {
                        url = dynamicRef.getUrl();
                    } else {
                        url = ShareUrl.buildSharedPortalUrl(dynamicRef.getId(),
                                dynamicRef.getTk(), dynamicRef.getType()).toString();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every branch, cancel included, falls through to dismiss, so the sheet also closes right
        // after a WeChat share starts.
        switch (v.getId()) {
            case R.id.tv_dynamic:
                Intent intent = PublishDynamicActivity.newIntent(getContext(), dynamic);
                startActivity(intent);
                break;

            case R.id.tv_chat:
                intent = ShareToChatActivity.createDynamicIntent(getContext(), dynamic);
                startActivity(intent);
                break;

            case R.id.tv_weixin:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.tv_circle:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
        }
        dismiss();
    }

    private void shareTo(SHARE_MEDIA media) {
        ArrayList<DynamicImage> dynamicImages = dynamic.getImgs();
        UMImage image = null;
        // Default title is the nickname, the app name and a fixed suffix; only type 0 keeps it.
        String title = dynamic.getNickname() + getString(R.string.app_name) + "动态";
        CharSequence content = "";
        // Type 0 shares the text plus a thumbnail of the first image, if any. All other types are
        // treated as Dynamic.
        switch (dynamic.getType()) {
            case 0:
                content = dynamic.getContent();
                if (dynamicImages != null && dynamicImages.size() > 0) {
                    image = new UMImage(getContext(), String.valueOf(ImageLoader.buildPicUri(dynamicImages.get(0).getImg(), "thumb")));
                }
                break;

            default:
                if (dynamic.getType() == 1001) {
                    title = ((Dynamic) dynamic).getTitle();
                    content = ((Dynamic) dynamic).getContent();
                    if (((Dynamic) dynamic).getImg() == null && ((Dynamic) dynamic).getImg_url() != null) {
                        ((Dynamic) dynamic).setImg(((Dynamic) dynamic).getImg_url());
                    }
                } else {
                    title = getString(R.string.app_name) + "知识库";
                    content = ((Dynamic) dynamic).getTitle();
                }


                // Image fallback order is img, then img_url, then imgUrl. For example, img "" and
                // img_url "p.jpg" gives "p.jpg".
                String imgUrl = ((Dynamic) dynamic).getImg() == null ? "" : ((Dynamic) dynamic).getImg();
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = ((Dynamic) dynamic).getImg_url();
                }

                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = ((Dynamic) dynamic).getImgUrl();
                }
                image = new UMImage(getContext(), imgUrl);
                break;
        }

        // For type 0 this is still null until showShareTitle has run, and the share is dropped
        // without any message.
        if (url == null) {
            return;
        }
        // Turns the encoded '#' back into a literal one, so "a%23b" becomes "a#b".
        if (url.contains("%23")) {
            url = url.replace("%23", "#");
        }

        new ShareAction(getActivity())
                .setPlatform(media)
                .setCallback(shareListener)
                .withTitle(title).withText(TextUtils.isEmpty(content) ? " " : content.toString())
                .withTargetUrl(url)
                .withMedia(image)
                .share();
    }


    /**
     * Creates a single ProgressDialog on first use and reuses it after that. The back key can
     * cancel it, but touching outside cannot.
     */
    @Override
    public final void onLoadingChanged(boolean loading) {
        if (loading) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(getContext());
                progressDialog.setMessage(getString(R.string.waiting));
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
            }
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void showShareTitle(String token) {
        // Builds baseUrl/static/H5/share.html?id=…&stamp=…&secret=token from the same id and
        // timestamp that setDynamic submitted.
        url = AppConstants.HttpClients.baseUrl.newBuilder()
                .addPathSegments("static/H5/share.html")
                .addQueryParameter("id", String.valueOf(dynamic.getId()))
                .addQueryParameter("stamp", String.valueOf(dynamic.getTimestamp()))
                .addQueryParameter("secret", token)
                .build()
                .toString();
    }

    @Override
    public final void showShareContent(String data) {
        // Shows the presenter's message for the long duration and closes the sheet.
        ToastUtil.showToast(getContext().getApplicationContext(), data, Toast.LENGTH_LONG);
        dismiss();

    }

    @Override
    public void onDestroy() {
        // Hides any visible progress dialog before the presenter is released and cleared.
        onLoadingChanged(false);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        super.onDestroy();
    }
}
