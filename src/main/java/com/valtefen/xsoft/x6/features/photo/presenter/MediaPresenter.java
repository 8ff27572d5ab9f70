package com.valtefen.xsoft.x6.features.photo.presenter;

import android.net.Uri;

import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.android.common.presenter.Clearable;

/**
 * 媒体内容读取控制器。<br/>
 * Presenter for loading medias. It communicate with
 * {@link com.valtefen.xsoft.x6.features.photo.model.MediaLoader} and
 * {@link MediaView}.<br/>
 */
public interface MediaPresenter extends Clearable {
    /**
     * 返回图片相册。<br/>
     * Get image albums.
     */
    void loadImageAlbums();

    /**
     * 返回全部图片。<br/>
     * Get all images.
     */
    void loadAllImages();

    /**
     * 指定相册加载图片。<br/>
     * Load photos for given album.<br/>
     *
     * @param albumName 相册名称。如“海贼王”<br/>Album name. e.g. “One Piece”<br/>
     */
    void loadImages(String albumName);

    /**
     * 加载全部视频。<br/>
     * Load all videos.
     */
    void loadAllVideos();

    /**
     * 返回视频相册。<br/>
     * Get video albums.
     */
    void loadVideoAlbums();

    /**
     * 指定相册加载视频。<br/>
     * Load videos for given album.<br/>
     *
     * @param albumName 相册名称。如“海贼王”<br/>Album name. e.g. “One Piece”<br/>
     */
    void loadVideos(String albumName);

    /**
     * 加载给定视频Uri的视频。<br/>
     * Load video info based on given uri.<br/>
     *
     * @param uri 视频Uri。<br/> Video Uri.<br/>
     */
    void loadVideo(Uri uri);

    /**
     * 根据视频绝对路径查找视频。<br/>
     *
     * @param videoPath 视频绝对路径
     * @return 视频信息类。
     */
    MediaVideo findVideoByPath(String videoPath);
}
