/*
 * Builds a four-column grid of extra chat actions. A tap either starts a picker activity for a
 * result or shows a call-script panel in the host activity's ChatBottomToolbar. Picker results go
 * to the AppActionCallback listener, each kind through its own callback, and are dropped when the
 * result is not RESULT_OK or no listener is set. The menu is rebuilt on every onResume and
 * includes the call-script entry only for matching contacts. The camera's output path is kept in a
 * field that is carried through the saved-instance bundle, because the camera result is reported
 * from that field.
 */
package com.valtefen.xsoft.x6.features.chat.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.entity.BaseUser;
import com.valtefen.xsoft.x6.entity.ChatMoreMenuItem;
import com.valtefen.xsoft.x6.entity.LatLngAddress;
import com.valtefen.xsoft.x6.entity.contacts.Contacts;
import com.valtefen.xsoft.x6.entity.contacts.UserGroup;
import com.valtefen.xsoft.x6.features.chat.adapter.ChatMoreMenuAdapter;
import com.valtefen.xsoft.x6.features.crm.ui.fragment.CustomerWebFragment;
import com.valtefen.xsoft.x6.features.file.ui.activity.FileListActivity;
import com.valtefen.xsoft.x6.features.location.picker.LocationPickerFragment;
import com.valtefen.xsoft.x6.features.photo.AlbumPreviewFragment;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.valtefen.xsoft.x6.listener.AppActionCallback;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.valtefen.xsoft.x6.widget.ChatBottomToolbar;
import com.android.common.adapter.BaseRecyclerAdapter;
import com.android.common.fragment.BaseFragment;

import java.util.ArrayList;

import okhttp3.HttpUrl;

public final class ChatMoreMenuFragment extends BaseFragment implements BaseRecyclerAdapter.OnItemClickListener {

    /**
     * These public ids also serve as menu item ids, and for the call-script item as the fragment
     * tag of its panel.
     */
    public static final int ITEM_ID_CALL_SCRIPT = 5;
    public static final int ITEM_ID_CUSTOMER_CENTER = 6;
    public static final int ITEM_ID_KNOWLEDGE = 7;
    private static final int REQUEST_GALLERY = 0x101; //选择图片
    private static final int REQUEST_CAMERA = 0x102; //使用相机
    private static final int REQUEST_VIDEO = 0x103; //选择视频
    private static final int REQUEST_FILE = 0x104; //选择文件
    private static final int REQUEST_LOCATION = 0x105; //位置
    private static final int REQUEST_EXTRA = 0x106;

    private static final int ITEM_ID_GALLERY = 0; //选择图片
    private static final int ITEM_ID_CAMERA = 1; //使用相机
    private static final int ITEM_ID_VIDEO = 2; //选择视频
    private static final int ITEM_ID_LOCATION = 3; //位置
    private static final int ITEM_ID_FILE = 4; //选择文件

    /**
     * Bundle key under which cameraSaveUri is saved in onSaveInstanceState and restored in
     * onCreate.
     */
    private static final String CAMERA_SAVE_URI_KEY = "cameraSaveUri";

    private RecyclerView menuList;
    private ChatMoreMenuAdapter adapter;
    private ChatBottomToolbar toolbar;

    public AppActionCallback listener;
    private Bundle savedState;
    /**
     * Set when the camera is launched and read back when its result arrives. It is saved across
     * recreation so the path is kept if the fragment is rebuilt while the camera is open.
     */
    private String cameraSaveUri; //相机照片输出文件路径
    private Contacts contacts; //当前聊天对象

    public static ChatMoreMenuFragment newInstance(Contacts contacts) {
        Bundle args = new Bundle();
        args.putParcelable("data", contacts);
        ChatMoreMenuFragment fragment = new ChatMoreMenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        // Reads the arguments without a null check, which relies on the fragment coming from
        // newInstance.
        contacts = getArguments().getParcelable("data");

        if (savedState != null) {
            cameraSaveUri = savedState.getString(CAMERA_SAVE_URI_KEY);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The grid is inflated only on the first call and reused afterwards.
        if(menuList == null) { //加载View
            menuList = (RecyclerView) inflater.inflate(R.layout.layout_chat_send_more, container, false);
            // The toolbar is looked up in the activity's layout rather than this fragment's, so
            // the host activity must contain R.id.chat_toolbar.
            toolbar = (ChatBottomToolbar) getActivity().findViewById(R.id.chat_toolbar);
            // Four columns: with the call-script entry there are five items, which gives one full
            // row and one item on a second row.
            menuList.setLayoutManager(new GridLayoutManager(getContext(), 4));
            menuList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        return menuList;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(CAMERA_SAVE_URI_KEY, cameraSaveUri);
    }

    //重设可用菜单
    @Override
    public final void onResume() {
        super.onResume();
        // The list is rebuilt on each resume so the optional call-script entry follows the current
        // contacts; the adapter is created once and afterwards only gets its data replaced.
        ArrayList<ChatMoreMenuItem> items = new ArrayList<>();
        items.add(new ChatMoreMenuItem(ITEM_ID_GALLERY, "图库", R.drawable.ic_chat_tool_gallery));
        items.add(new ChatMoreMenuItem(ITEM_ID_CAMERA, "拍照", R.drawable.ic_chat_tool_camera));
        items.add(new ChatMoreMenuItem(ITEM_ID_VIDEO, "视频", R.drawable.ic_chat_tool_video));
        items.add(new ChatMoreMenuItem(ITEM_ID_LOCATION, "定位", R.drawable.ic_chat_tool_gps));
        addCallScriptItem(items);
        if(adapter == null) {
            adapter = new ChatMoreMenuAdapter(getContext(), items);
            adapter.itemClickListener = this;
            menuList.setAdapter(adapter);
        } else {
            adapter.replaceAll(items);
        }
    }

    /*
    * 初始化菜单网格
    * */
    private void initMenuGrid() {
        toolbar = (ChatBottomToolbar) getActivity().findViewById(R.id.chat_toolbar);
        menuList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuList.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /*
    * 重设可用菜单
    * */
    private void reloadMenuItems() {
        ArrayList<ChatMoreMenuItem> items = new ArrayList<>();
        items.add(new ChatMoreMenuItem(ITEM_ID_GALLERY, "图库", R.drawable.ic_chat_tool_gallery));
        items.add(new ChatMoreMenuItem(ITEM_ID_CAMERA, "拍照", R.drawable.ic_chat_tool_camera));
        items.add(new ChatMoreMenuItem(ITEM_ID_VIDEO, "视频", R.drawable.ic_chat_tool_video));
        items.add(new ChatMoreMenuItem(ITEM_ID_LOCATION, "定位", R.drawable.ic_chat_tool_gps));
        if(adapter == null) {
            adapter = new ChatMoreMenuAdapter(getContext(), items);
            adapter.itemClickListener = this;
            menuList.setAdapter(adapter);
        } else {
            adapter.replaceAll(items);
        }
    }

    /*
    * 添加通话话术菜单
    * */
    private void addCallScriptItem(ArrayList<ChatMoreMenuItem> items) {
        // The entry is added unless the contact is a BaseUser whose type is not 1 or a UserGroup
        // whose type is not 4. A BaseUser of type 1 or a UserGroup of type 4 gets it, a BaseUser
        // of type 2 does not, and a null contact fails both instanceof checks and so gets it.
        if((!(contacts instanceof BaseUser) || ((BaseUser) contacts).getType() == 1)
                && (!(contacts instanceof UserGroup) || ((UserGroup) contacts).getType() == 4)) {
            items.add(new ChatMoreMenuItem(ITEM_ID_CALL_SCRIPT, "服务话术", R.drawable.ic_chat_tool_call_script));
        }
    }

    //设置菜单点击监听
    private void setListener(AppActionCallback listener) {
        this.listener = listener;
    }


    private CallScriptFragment2 findOrCreatePanel(String tag) {
        // Reuses a panel already registered under the tag, so reopening shows the existing
        // instance; a new one is created for the current contact only when none is found.
        CallScriptFragment2 panel = (CallScriptFragment2) getFragmentManager().findFragmentByTag(tag);
        if (panel == null) {
            panel = CallScriptFragment2.newInstance(contacts);
        }
        return panel;
    }

    @Override
    public final void onItemClick(View view, int position, int viewType) {
        // The action is chosen by the item's id, not its position, so reordering the list does not
        // change what a tap does.
        ChatMoreMenuItem item = (ChatMoreMenuItem) adapter.getItem(position);
        switch (item.getId()) {
            case ITEM_ID_GALLERY: //图库
                AlbumPreviewFragment.Builder builder = new AlbumPreviewFragment.Builder(getContext());
                // The gallery picker allows up to 9 items of media type 1; the video picker below
                // uses media type 0 with a single choice.
                builder.maxChoiceNumber = 9;
                builder.mediaType = 1;
                startActivityForResult(builder.build(), REQUEST_GALLERY);
                break;

            case ITEM_ID_CAMERA: //相机
                // The path returned for the camera output is kept so the REQUEST_CAMERA result can
                // report it; the result Intent itself is not read for that case.
                cameraSaveUri = AppUtils.takePhotoFromFragment(this, REQUEST_CAMERA);
                break;

            case ITEM_ID_VIDEO: //视频
                AlbumPreviewFragment.Builder videoBuilder = new AlbumPreviewFragment.Builder(getContext());
                videoBuilder.mediaType = 0;
                videoBuilder.maxChoiceNumber = 1;
                startActivityForResult(videoBuilder.build(), REQUEST_VIDEO);
                break;

            case ITEM_ID_LOCATION: //位置
                Intent intent = LocationPickerFragment.createIntent(getContext());
                startActivityForResult(intent, REQUEST_LOCATION);
                break;

            case ITEM_ID_FILE: //选择文件
                startActivityForResult(FileListActivity.createIntent(getContext(), contacts.getId()), REQUEST_FILE);
                break;

            case ITEM_ID_CALL_SCRIPT: { //通话话术
                String tag = String.valueOf(item.getId());
                // The item id as a string is the fragment tag, so each tap finds the same panel
                // through findOrCreatePanel.
                toolbar.showFragment(findOrCreatePanel(tag), tag);
                break;
            }
            case ITEM_ID_CUSTOMER_CENTER: //客户中心
                openWebPage(contacts.getName(), "H5-client/#/customer-center");
                break;

            case ITEM_ID_KNOWLEDGE: //知识库
                openWebPage("知识库", "H5-client/#/knowledge");
                break;
        }
    }

    private void openWebPage(String name, String path) {
        // Appends the given path to the app's base URL. Group chats add the group's id as groupID
        // and pass getEmGroupId() as the hxGroupId extra; single chats add the user's uid as
        // userID and leave hxGroupId null.
        HttpUrl.Builder builder = AppConstants.HttpClients.baseUrl.newBuilder().addPathSegments(path);
        String emGroupId = null;
        if(contacts instanceof UserGroup) { //群聊
            emGroupId = ((UserGroup) contacts).getEmGroupId();
            builder.addQueryParameter("groupID", String.valueOf(contacts.getId()));
        } else { //单聊
            long to = ((BaseUser) contacts).getUid();
            builder.addQueryParameter("userID", String.valueOf(to));
        }
        Intent intent = CustomerWebFragment.urlIntent(getContext(), name, builder.build());
        intent.putExtra("hxGroupId", emGroupId);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only if the picker returned RESULT_OK and a listener is set;
        // otherwise they are dropped.
        if (resultCode == Activity.RESULT_OK && listener != null) {
            switch (requestCode) {
                case REQUEST_GALLERY: //图库选取
                    // Each selected image is reported through its own onQueryChanged call with its
                    // path, in the order the picker returned them.
                    ArrayList<MediaItem> items = data.getParcelableArrayListExtra("resultData");
                    for (MediaItem item : items) {
                        listener.onQueryChanged(((MediaImage) item).path);
                    }
                    break;

                case REQUEST_CAMERA: //拍照
                    // Reports the path chosen before launch, which was restored from the saved
                    // state if the fragment was recreated in the meantime.
                    listener.onQueryChanged(cameraSaveUri);
                    break;

                case REQUEST_VIDEO: //视频
                    if(data != null) {
                        ArrayList<MediaItem> videos = data.getParcelableArrayListExtra("resultData");
                        // Only the first video is used, matching maxChoiceNumber 1.
                        if (!videos.isEmpty()) {
                            MediaVideo video = (MediaVideo) videos.get(0);
                            listener.onItemPickedWithLabel(video.path, video.title, video.duration);
                        }
                    }
                    break;

                case REQUEST_FILE: { //文件
                    if(data != null) {
                        // The picked file's path arrives as a string extra and is passed on
                        // through onKeywordChanged.
                        String filePath = data.getStringExtra("resultData");
                        listener.onKeywordChanged(filePath);
                    }
                    break;
                }

                case REQUEST_LOCATION: //地址
                    if(data != null) {
                        LatLngAddress address = data.getParcelableExtra("resultData");
                        // The picked position arrives as a LatLngAddress parcel and is passed to
                        // onLocationPicked.
                        listener.onLocationPicked(address);
                    }
                    break;
            }
        }
    }

}
