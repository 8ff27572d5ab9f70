package com.valtefen.xsoft.x6.features.photo.model;

import android.net.Uri;

import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.android.common.presenter.Releasable;

/**
 * 定义数据获取接口。<br/>
 * Define media loading methods.<br/>
 */
public interface MediaLoader extends Releasable {

    /**
     * 获取视频相册。<br/>
     *
     * @param albumName 视频相册名称。比如“海贼王”<br/>Video Album name. For example “One Piece”<br/>
     */
    void loadVideos(String albumName);

    /**
     * 返回全部视频。<br/>
     */
    void loadAllVideos();

    /**
     * 返回视频相册列表。<br/>
     * Return video albums. e.g. all videos, one piece.<br/>
     */
    void loadVideoAlbums();

    /**
     * 获取图片相册。<br/>
     *
     * @param albumName 图片相册名称。比如“海贼王”<br/>Image Album name. For example “One Piece”<br/>
     */
    void loadImages(String albumName);

    /**
     * 返回全部图片。<br/>
     */
    void loadAllImages();

    /**
     * 返回图片相册列表。<br/>
     * Return image albums. e.g. all images, one piece.<br/>
     */
    void loadImageAlbums();

    /**
     * 根据视频绝对路径查找视频。<br/>
     *
     * @param videoPath 视频绝对路径
     * @return 视频信息类。
     */
    MediaVideo findVideoByPath(String videoPath);

    /**
     * 根据视频Uri查找视频信息。<br/>
     *
     * @param uri 视频Uri
     */
    void loadVideo(Uri uri);
}
