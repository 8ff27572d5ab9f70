/*
 * Shows the images of one chat conversation as swipeable, zoomable pages and opens on the image of
 * the given message. newInstance stores uid, conversation id and message id as arguments, and
 * onCreate reads them back. On the first onCreateView the fragment loads the conversation's
 * messages, pulling older ones from the local database when only part of the history is in memory.
 * It turns image messages, and text messages flagged as images, into ChatImage entries and hands
 * them to PreviewImageAdapter. The toolbar's more item opens a bottom sheet whose buttons either
 * save the current image or forward it to a chat. Both actions locate the image's file in the
 * image pipeline's main disk cache.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.ChatImage;
import com.valtefen.xsoft.x6.features.file.scan.FileOpener;
import com.valtefen.xsoft.x6.features.share.ui.activity.ShareToChatActivity;
import com.valtefen.xsoft.x6.util.ImageLoader;
import com.android.common.fragment.BaseFragment;
import com.android.common.util.AppFileConfig;
import com.android.common.util.ToastUtil;
import com.android.common.views.zoomable.ZoomableDraweeView;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment owns one rootView, built once, and passes the same images list to each
 * PreviewImageAdapter it creates, so the fragment and the adapter always read one shared list.
 */
public final class ChatImagePreviewFragment extends BaseFragment implements View.OnClickListener {
    TextView titleView;
    ViewPager viewPager;

    private static final String KEY_MESSAGE_ID = "messageId";
    /**
     * Reused across rebuilds: it is cleared and refilled rather than replaced, and the adapter
     * holds this same list instance.
     */
    private ArrayList<ChatImage> images;
    PreviewImageAdapter adapter;
    private View rootView;
    /**
     * Built lazily on the first tap of the more item and then reused. onClick dismisses it without
     * a null check, which holds because the buttons it handles live only inside this dialog.
     */
    BottomSheetDialog moreDialog;
    private String conversationId;
    private String messageId;
    /**
     * Chooses the save folder: -1 saves into the image directory itself, and any other value saves
     * into a subfolder named after it.
     */
    private long uid;

    /**
     * The keys "uid", "data" and messageId must match the ones onCreate reads back. Creating the
     * fragment without this method leaves getArguments null in onCreate.
     */
    public static ChatImagePreviewFragment newInstance(long uid, String conversationId, String messageId) {
        ChatImagePreviewFragment fragment = new ChatImagePreviewFragment();
        Bundle args = new Bundle();
        args.putLong("uid", uid);
        args.putString("data", conversationId);
        args.putString(KEY_MESSAGE_ID, messageId);
        fragment.setArguments(args);
        return fragment;
    }

    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getLong returns 0 when the key is absent, and 0 is not the -1 sentinel, so images
        // would then be saved under a folder named "0".
        this.uid = this.getArguments().getLong("uid");
        this.conversationId = this.getArguments().getString("data");
        this.messageId = this.getArguments().getString(KEY_MESSAGE_ID);
    }


    @Override
    public final void onResume() {
        super.onResume();
    }

    @Nullable
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view and the image list are built only once per fragment instance. A later
        // onCreateView returns the cached view without reloading the conversation.
        if (rootView == null) {
            View rootView = inflater.inflate(R.layout.fragment_preview_piture, container, false);
            this.rootView = rootView;

            Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.action_bar);
            this.titleView = (TextView) rootView.findViewById(R.id.action_bar_title);
            this.viewPager = (ViewPager) rootView.findViewById(R.id.v_images);
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public final void onPageScrollStateChanged(int state) {
                }

                public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public final void onPageSelected(int position) {
                    // The title comes from getCurrentItem rather than from position. On the third
                    // of seven images it reads "3/7".
                    String title = (ChatImagePreviewFragment.this.viewPager.getCurrentItem() + 1) + "/" + ChatImagePreviewFragment.this.adapter.images.size();
                    ChatImagePreviewFragment.this.titleView.setText(title);
                }
            });

            // Calls onCreateOptionsMenu directly to inflate the more menu into the toolbar's own
            // menu, using the activity's menu inflater.
            this.onCreateOptionsMenu(toolbar.getMenu(), ChatImagePreviewFragment.this.getActivity().getMenuInflater());

            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                public final boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_more:
                            showMoreDialog();
                            break;
                        default:
                            break;
                    }
                    // Returning false reports the click as not consumed, even after the dialog has
                    // been shown.
                    return false;
                }
            });

            // A null or empty id yields no conversation, so the pager gets no adapter and the
            // title keeps its layout text.
            EMConversation conversation = !TextUtils.isEmpty(conversationId) ? EMClient.getInstance().chatManager().getConversation(conversationId) : null;

            if (conversation != null) {
                List<EMMessage> messages = conversation.getAllMessages();
                // A null message list counts as zero messages, which skips the database load
                // below.
                int msgCount = messages != null ? messages.size() : 0;
                // Only part of the history is in memory: load the rest from the local database
                if (msgCount > 0 && msgCount < conversation.getAllMsgCount()) {
                    String msgId = messages.get(0).getMsgId();
                    // Anchors on the id of the first message held in memory. It asks for as many
                    // messages as the whole conversation holds, which is enough to cover every
                    // message not yet loaded.
                    conversation.loadMoreMsgFromDB(msgId, conversation.getAllMsgCount());
                    messages.clear();
                    // Fetched again so that the loop below walks the merged history rather than
                    // the partial list.
                    messages = conversation.getAllMessages();
                }

                if (images != null) {
                    images.clear();
                } else {
                    images = new ArrayList<>();
                }

                int index = -1;
                for (EMMessage message : messages) {
                    String url = null;
                    EMMessage.Type messageType = message.getType();
                    // Image messages contribute their remote URL. Text messages whose ext
                    // attribute "msgtype" equals "image" carry the URL as their text. Every other
                    // message is skipped.
                    if (EMMessage.Type.IMAGE == messageType) {
                        url = ((EMImageMessageBody) message.getBody()).getRemoteUrl();
                    } else if (EMMessage.Type.TXT == messageType && "image".equals(message.getStringAttribute("msgtype", null))) {
                        EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                        url = body.getMessage();
                    }

                    if (url != null) {
                        ChatImage image = new ChatImage();
                        image.setPath(url);
                        image.setMessageId(message.getMsgId());
                        images.add(image);
                        // If the opened message id is not found, index stays -1. ViewPager clamps
                        // that to the first page and the title reads "1/N". With duplicate ids
                        // the last match wins.
                        if (image.getMessageId().equals(messageId)) {
                            index = images.indexOf(image);
                        }
                    }
                }

                adapter = new PreviewImageAdapter(this, images);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(index, false);

                // With 5 images and a match at index 2, the title reads "3/5". When nothing
                // matches but images exist, it reads "1/5" to agree with the page the pager clamps
                // to. With no images at all it reads "0/0".
                String title = (index < 0 && !images.isEmpty() ? 1 : index + 1) + "/" + images.size();
                titleView.setText(title);
            }
        }

        return rootView;
    }

    /**
     * Repeats the toolbar and pager setup from onCreateView and needs rootView to be set first.
     */
    private void initViews() {
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.action_bar);
        titleView = (TextView) rootView.findViewById(R.id.action_bar_title);
        viewPager = (ViewPager) rootView.findViewById(R.id.v_images);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public final void onPageScrollStateChanged(int state) {
            }

            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public final void onPageSelected(int position) {
                String title = (viewPager.getCurrentItem() + 1) + "/" + adapter.images.size();
                titleView.setText(title);
            }
        });

        onCreateOptionsMenu(toolbar.getMenu(), getActivity().getMenuInflater());

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            public final boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_more:
                        showMoreDialog();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Repeats the loading in onCreateView and needs viewPager and titleView to be bound first.
     */
    private void loadConversationImages() {
        EMConversation conversation = !TextUtils.isEmpty(conversationId) ? EMClient.getInstance().chatManager().getConversation(conversationId) : null;

        if (conversation != null) {
            List<EMMessage> messages = conversation.getAllMessages();
            int msgCount = messages != null ? messages.size() : 0;
            if (msgCount > 0 && msgCount < conversation.getAllMsgCount()) {
                String msgId = messages.get(0).getMsgId();
                conversation.loadMoreMsgFromDB(msgId, conversation.getAllMsgCount());
                messages.clear();
                messages = conversation.getAllMessages();
            }

            if (images != null) {
                images.clear();
            } else {
                images = new ArrayList<>();
            }

            int index = -1;
            for (EMMessage message : messages) {
                String url = null;
                EMMessage.Type messageType = message.getType();
                if (EMMessage.Type.IMAGE == messageType) {
                    url = ((EMImageMessageBody) message.getBody()).getRemoteUrl();
                } else if (EMMessage.Type.TXT == messageType && "image".equals(message.getStringAttribute("msgtype", null))) {
                    EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                    url = body.getMessage();
                }

                if (url != null) {
                    ChatImage image = new ChatImage();
                    image.setPath(url);
                    image.setMessageId(message.getMsgId());
                    images.add(image);
                    if (image.getMessageId().equals(messageId)) {
                        index = images.indexOf(image);
                    }
                }
            }

            adapter = new PreviewImageAdapter(this, images);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(index, false);

            // This title is computed as index + 1 with no clamping. A match at index 2 of 5 gives
            // "3/5", and no match gives "0/5".
            String title = (index + 1) + "/" + images.size();
            titleView.setText(title);
        }
    }

    /**
     * Builds the pager from a list the caller supplies, with no conversation lookup or database
     * load. It applies the same image-message rules as onCreateView.
     */
    private void setImages(List<EMMessage> messages) {
        if (images != null) {
            images.clear();
        } else {
            images = new ArrayList<>();
        }

        int index = -1;
        for (EMMessage message : messages) {
            String url = null;
            EMMessage.Type messageType = message.getType();
            if (EMMessage.Type.IMAGE == messageType) {
                url = ((EMImageMessageBody) message.getBody()).getRemoteUrl();
            } else if (EMMessage.Type.TXT == messageType && "image".equals(message.getStringAttribute("msgtype", null))) {
                EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                url = body.getMessage();
            }

            if (url != null) {
                ChatImage image = new ChatImage();
                image.setPath(url);
                image.setMessageId(message.getMsgId());
                images.add(image);
                if (image.getMessageId().equals(messageId)) {
                    index = images.indexOf(image);
                }
            }
        }

        adapter = new PreviewImageAdapter(this, images);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(index, false);

        String title = (index + 1) + "/" + images.size();
        titleView.setText(title);
    }

    /**
     * Every button in the sheet routes to this fragment's onClick, so the actions stay in one
     * place.
     */
    private void showMoreDialog() {
        if (moreDialog == null) {
            moreDialog = new BottomSheetDialog(getContext());
            View contentView = View.inflate(getActivity(), R.layout.layout_chat_pic_pop, null);
            contentView.findViewById(R.id.btn_save).setOnClickListener(this);
            contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.btn_send_contact).setOnClickListener(this);
            moreDialog.setContentView(contentView);
        }
        moreDialog.show();
    }

    /**
     * Invoked by hand from onCreateView with the toolbar's menu, besides any call the framework
     * makes.
     */
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_chat_pic_more, menu);
    }

    /**
     * Builds an image request from the stored path and uses its encoded cache key to find the
     * downloaded bytes in the main disk cache. It decodes that file into a bitmap and passes it to
     * FileOpener.saveBitmap.
     */
    private void saveImage() {
        ChatImage image = adapter.getItem(viewPager.getCurrentItem());
        ImageRequest imageRequest = ImageRequest.fromUri(image.getPath());
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        File file = ((FileBinaryResource) resource).getFile();

        String parentFileName;
        // A uid of 7 gives "<image dir>/7", while -1 saves straight into the image directory.
        if (uid != -1) {
            parentFileName = AppFileConfig.getImageDir().getAbsolutePath() + "/" + uid;
        } else {
            parentFileName = AppFileConfig.getImageDir().getAbsolutePath();
        }

        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        if (file.exists()) {
            FileOpener.saveBitmap(getContext(), bitmap, parentFileName);
        }
    }

    /**
     * Sends the cached file's absolute path to ShareToChatActivity, and shows the
     * send_failed_image toast when the file is gone.
     */
    private void shareImage() {
        ChatImage image = adapter.getItem(viewPager.getCurrentItem());
        ImageRequest imageRequest = ImageRequest.fromUri(image.getPath());
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
        File file = ((FileBinaryResource) resource).getFile();

        if (file.exists()) {
            startActivity(ShareToChatActivity.createTextIntent(getContext(), file.getAbsolutePath()));
        } else {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.send_failed_image), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Each button dismisses the sheet before acting, and every action works on the page currently
     * shown.
     */
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                moreDialog.dismiss();
                break;
            case R.id.btn_save:
                moreDialog.dismiss();

                ChatImage image = adapter.getItem(viewPager.getCurrentItem());
                ImageRequest imageRequest = ImageRequest.fromUri(image.getPath());
                final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
                BinaryResource resource = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                // A null resource means the image is not in the disk cache, for example because it
                // has not been downloaded yet. In that case nothing is saved and no message is
                // shown.
                if (resource == null) {
                    break;
                }
                File file = ((FileBinaryResource) resource).getFile();

                String parentFileName;
                if (uid != -1) {
                    parentFileName = AppFileConfig.getImageDir().getAbsolutePath() + "/" + uid;
                } else {
                    parentFileName = AppFileConfig.getImageDir().getAbsolutePath();
                }

                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (file.exists()) {
                    FileOpener.saveBitmap(getContext(), bitmap, parentFileName);
                }
                break;
            case R.id.btn_send_contact:
                moreDialog.dismiss();

                image = adapter.getItem(viewPager.getCurrentItem());
                imageRequest = ImageRequest.fromUri(image.getPath());
                final CacheKey cacheKey2 = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
                BinaryResource resource2 = ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey2);
                // A missing cache entry and a missing file both lead to the same failure toast.
                File file2 = resource2 != null ? ((FileBinaryResource) resource2).getFile() : null;

                if (file2 != null && file2.exists()) {
                    startActivity(ShareToChatActivity.createTextIntent(getContext(), file2.getAbsolutePath()));
                } else {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.send_failed_image), Toast.LENGTH_SHORT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Creates one zoomable page per ChatImage and keeps no page views between instantiate and
     * destroy. It holds the fragment so that a tap can close the activity.
     */
    static final class PreviewImageAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        ChatImagePreviewFragment fragment;
        ArrayList<ChatImage> images;

        PreviewImageAdapter(ChatImagePreviewFragment fragment, ArrayList<ChatImage> images) {
            this.fragment = fragment;
            this.images = images;
            this.inflater = LayoutInflater.from(fragment.getContext());
        }

        public final int getCount() {
            // A null list counts as zero pages.
            return images == null ? 0 : images.size();
        }

        public final ChatImage getItem(int position) {
            return this.images.get(position);
        }

        public final Object instantiateItem(ViewGroup container, int position) {
            ZoomableDraweeView view = (ZoomableDraweeView) this.inflater.inflate(R.layout.list_dynamic_preview_image_item, container, false);

            // A confirmed single tap leaves the preview through the activity's back handling.
            // Because it waits for confirmation, double taps can still reach the zoom handling.
            attachTapListener(view);

            ChatImage image = getItem(position);
            String path = image.getPath();

            // Local files are shown directly, anything else is treated as a remote URL
            File file = new File(path);
            if (file.exists()) {
                ImageLoader.showZoomableImage(Uri.fromFile(file), view);
            } else {
                ImageLoader.showZoomableImage(Uri.parse(path), view);
            }

            // Returning the same view that was added lets isViewFromObject match pages by
            // identity.
            container.addView(view);
            return view;
        }

        public final void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public final boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        private void attachTapListener(ZoomableDraweeView view) {
            view.setTapListener(new GestureDetector.SimpleOnGestureListener() {
                public final boolean onSingleTapConfirmed(MotionEvent e) {
                    fragment.getActivity().onBackPressed();
                    // SimpleOnGestureListener returns false here, so the tap is reported as
                    // unhandled after the back press.
                    return super.onSingleTapConfirmed(e);
                }
            });
        }
    }
}
