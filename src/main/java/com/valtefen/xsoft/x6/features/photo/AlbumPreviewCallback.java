package com.valtefen.xsoft.x6.features.photo;

import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;

import java.util.ArrayList;

/**
 * 相册选择界面，接收 {@link com.valtefen.xsoft.x6.features.photo.presenter.MediaPresenterImpl}
 * 读取到的相册、图片和视频。<br/>
 * The album picker screen as the media presenter sees it.<br/>
 */
public interface AlbumPreviewCallback {

    /**
     * 读取开始（true）或结束（false）。<br/>
     */
    void showLoading(boolean show);

    /**
     * 一个相册的图片或视频读取完成。<br/>
     */
    void onMediaItemsLoaded(ArrayList<? extends MediaItem> medias);

    /**
     * 相册列表读取完成。<br/>
     */
    void onAlbumsLoaded(ArrayList<Album> albums);

    /**
     * 按 Uri 读取的视频（刚录制的视频）读取完成，找不到时为 null。<br/>
     */
    void onVideoLoaded(MediaVideo video);
}
