package com.valtefen.xsoft.x6.features.photo.presenter;

import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;

import java.util.ArrayList;

/**
 * 媒体显示界面，用于显示图片视频和相册列表。<br/>
 * View for showing photos, videos and albums.<br/>
 */
public interface MediaView {
    /**
     * 显示媒体列表。<br/>
     * Showing medias rely on {@link MediaPresenter}<br/>
     *
     * @param medias 媒体列表。<br/> The media list.<br/>
     */
    void showMediaItems(ArrayList<? extends MediaItem> medias);

    /**
     * 显示相册列表。<br/>
     * Showing albums rely on {@link MediaPresenter}.<br/>
     */
    void showAlbums(ArrayList<Album> albums);

    /**
     * 显示视频。<br/>
     * Showing a video rely on {@link MediaPresenter}.<br/>
     *
     * @param video 视频信息。<br/>
     */
    void showVideo(MediaVideo video);
}
