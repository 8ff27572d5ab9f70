/*
 * Sits between an AlbumPreviewCallback and a MediaLoader. It acts as the presenter for callers and
 * as the MediaView for the loader. Every asynchronous load first calls showLoading(true) and then
 * delegates to the loader. The show methods turn loading off and forward the result to the
 * matching callback. findVideoByPath returns directly and leaves the loading state untouched.
 */
package com.valtefen.xsoft.x6.features.photo.presenter;

import android.content.Context;
import android.net.Uri;

import com.valtefen.xsoft.x6.features.photo.AlbumPreviewCallback;
import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.valtefen.xsoft.x6.features.photo.model.MediaContentLoader;
import com.valtefen.xsoft.x6.features.photo.model.MediaLoader;

import java.util.ArrayList;

/**
 * 媒体内容读取控制器。用于视频和图片读取的实现类。<br/>
 */
public final class MediaPresenterImpl implements MediaPresenter, MediaView {

    private MediaLoader loader;
    private AlbumPreviewCallback view;

    public MediaPresenterImpl(Context context, AlbumPreviewCallback view) {
        this.view = view;
        // Passing this as the MediaView makes the loader's results come back through the show
        // methods below.
        this.loader = new MediaContentLoader(context, this);
    }

    @Override
    public final void loadAllImages() {
        this.view.showLoading(true);
        loader.loadAllImages();
    }

    @Override
    public final void loadImageAlbums() {
        this.view.showLoading(true);
        loader.loadImageAlbums();
    }

    @Override
    public final void loadImages(String albumName) {
        this.view.showLoading(true);
        loader.loadImages(albumName);
    }

    @Override
    public final void loadAllVideos() {
        this.view.showLoading(true);
        loader.loadAllVideos();
    }

    @Override
    public final void loadVideoAlbums() {
        this.view.showLoading(true);
        loader.loadVideoAlbums();
    }

    @Override
    public final void loadVideos(String albumName) {
        this.view.showLoading(true);
        loader.loadVideos(albumName);
    }

    @Override
    public final MediaVideo findVideoByPath(String videoPath) {
        return loader.findVideoByPath(videoPath);
    }

    @Override
    public final void loadVideo(Uri uri) {
        this.view.showLoading(true);
        loader.loadVideo(uri);
    }

    /**
     * Called by MediaContentLoader on the main thread. The loading indicator is switched off
     * before the list is forwarded.
     */
    @Override
    public final void showMediaItems(ArrayList<? extends MediaItem> medias) {
        this.view.showLoading(false);
        this.view.onMediaItemsLoaded(medias);
    }

    @Override
    public final void showAlbums(ArrayList<Album> albums) {
        this.view.showLoading(false);
        this.view.onAlbumsLoaded(albums);
    }

    @Override
    public final void showVideo(MediaVideo video) {
        this.view.showLoading(false);
        this.view.onVideoLoaded(video);
    }

    /**
     * Releasing the loader also clears its ContentResolver, so no further loads should follow this
     * call.
     */
    @Override
    public final void release() {
        loader.release();
    }
}
