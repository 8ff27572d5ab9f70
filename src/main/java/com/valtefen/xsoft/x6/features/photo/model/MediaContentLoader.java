/*
 * Loads local images and videos, and their albums, from the Android media store and passes the
 * results to a MediaView. Most load methods wrap a MediaQuery call or a ContentResolver query in
 * an Observable that runs on the io scheduler. They deliver the result on the Android main thread
 * to the matching view method: showMediaItems, showAlbums or showVideo. Each subscription is
 * registered through addRequest under a fixed string key. findVideoByPath is the exception: it
 * queries synchronously on the caller's thread. After release, resolver is null, so load methods
 * are meant to be called before it.
 */
package com.valtefen.xsoft.x6.features.photo.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.features.photo.entity.MediaItem;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;
import com.valtefen.xsoft.x6.features.photo.presenter.MediaView;
import com.valtefen.xsoft.x6.util.MediaQuery;
import com.android.common.presenter.CancellablePresenter;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;

/**
 * 媒体内容加载类。读取本机视频或者图片内容。<br/>
 * A class for loading local medias.<br/>
 */
public final class MediaContentLoader extends CancellablePresenter implements MediaLoader {

    /**
     * Taken from the Context once in the constructor and cleared in release.
     */
    ContentResolver resolver;
    /**
     * Receives every asynchronous result, always on the main thread because of observeOn.
     */
    MediaView view;

    public MediaContentLoader(Context context, MediaView view) {
        this.resolver = context.getContentResolver();
        this.view = view;
    }

    @Override
    public final void loadVideos(final String albumName) {
        Observable<ArrayList<? extends MediaItem>> observable =
                Observable.create(new Observable.OnSubscribe<ArrayList<? extends MediaItem>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<? extends MediaItem>> subscriber) {
                        // The literal album name "all" is forwarded as null, the same argument
                        // loadAllVideos passes. Any other name, including null, is forwarded
                        // unchanged.
                        subscriber.onNext(MediaQuery.queryVideos(resolver,
                                "all".equals(albumName) ? null : albumName));
                    }
                });
        // subscribeOn keeps the media store query off the main thread. observeOn moves the result
        // back to the main thread, where the view can update its UI.
        addRequest("loadVideoList", observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new Action1<ArrayList<? extends MediaItem>>() {
                            @Override
                            public void call(ArrayList<? extends MediaItem> mediaItems) {
                                view.showMediaItems(mediaItems);
                            }
                        }));
    }

    @Override
    public final void loadAllVideos() {
        Observable<ArrayList<? extends MediaItem>> observable =
                Observable.create(new Observable.OnSubscribe<ArrayList<? extends MediaItem>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<? extends MediaItem>> subscriber) {
                        // The cast fixes the compile-time type of null as String, so it binds to
                        // the String-parameter form of queryVideos.
                        subscriber.onNext(MediaQuery.queryVideos(resolver, (String)null));
                    }
                });
        addRequest("loadAllVideoList", observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new Action1<ArrayList<? extends MediaItem>>() {
                            @Override
                            public void call(ArrayList<? extends MediaItem> mediaItems) {
                                view.showMediaItems(mediaItems);
                            }
                        }));
    }

    @Override
    public final void loadVideoAlbums() {
        Observable<ArrayList<Album>> observable = Observable.create(
                new Observable.OnSubscribe<ArrayList<Album>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Album>> subscriber) {
                        // The cursor has four columns: file path, bucket display name, date added
                        // and size. It is sorted oldest first, and buildAlbums receives it along
                        // with a fixed label string for the combined album.
                        subscriber.onNext(MediaQuery.buildAlbums(resolver.query(
                                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                new String[] {
                                        MediaStore.Video.Media.DATA,
                                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                                        MediaStore.Video.Media.DATE_ADDED,
                                        MediaStore.Video.Media.SIZE
                                }, null, null, "date_added asc"), "所有视频"));
                    }
                });

        addRequest("loadVideoAlbumList", observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Album>>() {
                    @Override
                    public void call(ArrayList<Album> albums) {
                        view.showAlbums(albums);
                    }
                }));
    }

    @Override
    public final void loadImages(final String albumName) {
        Observable<ArrayList<? extends MediaItem>> observable =
                Observable.create(new Observable.OnSubscribe<ArrayList<? extends MediaItem>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<? extends MediaItem>> subscriber) {
                        subscriber.onNext(MediaQuery.queryImages(resolver,
                                "all".equals(albumName) ? null : albumName, -1));
                    }
                });
        addRequest("loadImageList", observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new Action1<ArrayList<? extends MediaItem>>() {
                            @Override
                            public void call(ArrayList<? extends MediaItem> images) {
                                view.showMediaItems(images);
                            }
                        }));
    }

    @Override
    public final void loadAllImages() {
        // With null, "all".equals(null) is false, so loadImages forwards null itself to
        // queryImages. The request then runs under the loadImageList key, like a call to
        // loadImages.
        loadImages(null);
    }

    @Override
    public final void loadImageAlbums() {
        Observable<ArrayList<Album>> observable = Observable.create(
                new Observable.OnSubscribe<ArrayList<Album>>() {
                    @Override
                    public void call(Subscriber<? super ArrayList<Album>> subscriber) {
                        // Mirrors loadVideoAlbums with the image table and image column names, and
                        // passes a different fixed label to buildAlbums.
                        subscriber.onNext(MediaQuery.buildAlbums(resolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[] {
                                        MediaStore.Images.ImageColumns.DATA,
                                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                                        MediaStore.Images.ImageColumns.DATE_ADDED,
                                        MediaStore.Images.ImageColumns.SIZE
                                }, null, null, "date_added asc"), "所有照片"));
                    }
                });
        addRequest("loadImageAlbumList", observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                        new Action1<ArrayList<Album>>() {
                            @Override
                            public void call(ArrayList<Album> albums) {
                                view.showAlbums(albums);
                            }
                        }));
    }

    @Override
    public final MediaVideo findVideoByPath(String videoPath) {
        // Runs on the caller's thread and returns directly, not through the view. The path is
        // bound as a selection argument against the DATA column, so only exact path matches are
        // selected.
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        BaseColumns._ID,
                        MediaStore.Video.Media.DURATION,
                        MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DATA
                }, MediaStore.Video.Media.DATA + "=?", new String[] {videoPath}, null);
        return MediaQuery.readVideo(resolver, cursor);
    }

    @Override
    public final void loadVideo(final Uri uri) {
        Observable<MediaVideo> observable = Observable.create(
                new Observable.OnSubscribe<MediaVideo>() {
                    @Override
                    public void call(Subscriber<? super MediaVideo> subscriber) {
                        // The given uri is queried as-is, with no selection or sort order. What
                        // matches therefore depends on the uri itself.
                        Cursor cursor = resolver.query(uri,
                                new String[] {
                                        BaseColumns._ID,
                                        MediaStore.Video.Media.DURATION,
                                        MediaStore.Video.Media.SIZE,
                                        MediaStore.Video.Media.DATA
                                }, null, null, null);
                        subscriber.onNext(MediaQuery.readVideo(resolver, cursor));
                    }
                });
        // Only this request supplies an error action. On error, that action does nothing, so
        // showVideo is not called.
        addRequest("loadVideo", observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<MediaVideo>() {
                    @Override
                    public void call(MediaVideo video) {
                        view.showVideo(video);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed query delivers no video.
                    }
                }));
    }

    @Override
    public final void release() {
        // The base class's release runs first, and resolver is cleared only after it.
        super.release();
        this.resolver = null;
    }
}
