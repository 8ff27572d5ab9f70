/*
 * Reads images and videos from the external MediaStore tables through a ContentResolver and maps
 * the rows into MediaImage, MediaVideo and Album objects. The list queries sort by DATE_ADDED
 * ascending and then walk the cursor from its last row backwards, so results come newest first.
 * queryImages and queryVideos log failures, return empty lists, and release their cursors in
 * finally blocks. buildAlbums and readVideo instead close the cursor they are handed once they
 * finish reading it. Each video also gets a thumbnail lookup, whose file path is stored in the
 * video's title field.
 */
package com.valtefen.xsoft.x6.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.valtefen.xsoft.x6.features.photo.entity.Album;
import com.valtefen.xsoft.x6.features.photo.entity.MediaImage;
import com.valtefen.xsoft.x6.features.photo.entity.MediaVideo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class MediaQuery {

    /**
     * Images from one bucket, with no limit.
     */
    private static ArrayList<MediaImage> queryImagesByBucket(ContentResolver resolver, String bucket) {
        return queryImages(resolver, bucket, -1);
    }

    /**
     * The ten most recently added images across all buckets.
     */
    private static ArrayList<MediaImage> queryRecentImages(ContentResolver resolver) {
        return queryImages(resolver, null, 10);
    }

    /**
     * Every image in every bucket, newest first.
     */
    private static ArrayList<MediaImage> queryAllImages(ContentResolver resolver) {
        return queryImages(resolver, null, -1);
    }

    /**
     * A null bucket means all buckets. Otherwise the bucket's display name must match exactly,
     * passed as a bound argument so names need no escaping. A limit of zero or less means no
     * limit.
     */
    public static ArrayList<MediaImage> queryImages(ContentResolver resolver, String bucket, int limit) {
        ArrayList<MediaImage> images;
        StringBuilder where = null;
        if (bucket != null) {
            where = new StringBuilder(15);
            where.append(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?");
        }
        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.Images.Media._ID
                    , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    , MediaStore.Images.Media.DATA
                    , MediaStore.Images.Media.DATE_ADDED
                    , MediaStore.Images.Media.SIZE
            };
            cursor = resolver
                    .query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            , projection
                            , where == null
                            ? null
                            : where.toString()
                            , where == null ? null : new String[]{bucket},
                            MediaStore.Images.Media.DATE_ADDED);
            // moveToNext here only checks that at least one row exists; moveToLast then jumps to
            // the newest row.
            if (cursor == null || !cursor.moveToNext()) {
                images = new ArrayList<>(0);
            } else {
                images = new ArrayList<>(cursor.getCount());
                cursor.moveToLast();
                // The loop condition checks the limit after each row. With limit 10 it stops as
                // soon as the tenth kept image is added; with limit -1 it runs until the oldest
                // row has been read.
                do {
                    final String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    // Rows whose path is empty or points at a directory are skipped and do not
                    // count toward the limit.
                    if (!TextUtils.isEmpty(path) && !new File(path).isDirectory()) {
                        MediaImage image = new MediaImage();
                        image.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                        image.mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                        image.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        image.path = path;
                        images.add(image);
                    }
                } while ((limit <= 0 || images.size() < limit) && cursor.moveToPrevious());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            images = new ArrayList<>(0);
        } finally {
            // Also reached after an exception, so the cursor is released on that path too.
            if (cursor != null)
                cursor.close();
        }
        return images;
    }

    /**
     * Follows the same newest-first walk as queryImages but has no limit and no path filter. Each
     * video row costs an extra thumbnail query.
     */
    public static ArrayList<MediaVideo> queryVideos(ContentResolver resolver, String bucket) {
        ArrayList<MediaVideo> videos;

        String[] videoProjection = {MediaStore.Video.Media._ID
                , MediaStore.Video.Media.DATA
                , MediaStore.Video.Media.DATE_ADDED
                , MediaStore.Video.Media.DURATION
                , MediaStore.Video.Media.SIZE
                , MediaStore.Video.Media.BUCKET_DISPLAY_NAME
                                    };

        StringBuilder where = null;
        if (bucket != null) {
            where = new StringBuilder(15);
            where.append(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME + "=?");
        }
        Cursor cursor = null;
        try {
            cursor = resolver
                    .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
                            where == null
                            ? null
                            : where.toString()
                            , where == null ? null : new String[]{bucket},
                            MediaStore.Video.Media.DATE_ADDED);
            if (cursor == null || !cursor.moveToNext()) {
                videos = new ArrayList<>(0);
            } else {
                videos = new ArrayList<>(cursor.getCount());
                cursor.moveToLast();
                do {
                    MediaVideo video = new MediaVideo();
                    video.mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    // DURATION is read as an int, in milliseconds as MediaStore stores it.
                    video.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    video.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                    // The same id is read again as the key for the thumbnail lookup.
                    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.VIDEO_ID
                                                        , MediaStore.Video.Thumbnails.DATA};
                    Cursor thumbCursor = resolver
                            .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns
                                                                , MediaStore.Video.Thumbnails.VIDEO_ID + "=?"
                                                                , new String[]{String.valueOf(id)}, null);
                    // The returned micro thumbnail bitmap is recycled immediately, so no image is
                    // kept from this call.
                    Bitmap bitmap = MediaStore.Video.Thumbnails
                            .getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    if (thumbCursor != null) {
                        if (thumbCursor.moveToFirst()) {
                            // title receives the thumbnail's file path from the thumbnails table,
                            // not a display name. It stays null when no thumbnail row exists.
                            video.title = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                        }
                        thumbCursor.close();
                    }
                    videos.add(video);
                } while (cursor.moveToPrevious());
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            videos = new ArrayList<>(0);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return videos;
    }

    /**
     * Album list for all images. The fixed title string ends up in the coverPath of the leading
     * entry.
     */
    private static ArrayList<Album> queryImageAlbums(ContentResolver resolver){
        Cursor cursor = resolver
                .query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , new String[]{MediaStore.Images.Media.DATA,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.Media.DATE_ADDED,
                                MediaStore.Images.Media.SIZE
                        }
                        , null
                        , null,
                        MediaStore.Images.Media.DATE_ADDED + " asc");
        return buildAlbums(cursor, "所有照片");
    }

    /**
     * Album list for all videos. The fixed title string ends up in the coverPath of the leading
     * entry.
     */
    private static ArrayList<Album> queryVideoAlbums(ContentResolver resolver){
        Cursor cursor = resolver
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        , new String[]{MediaStore.Video.VideoColumns.DATA,
                                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.VideoColumns.DATE_ADDED,
                                MediaStore.Video.VideoColumns.SIZE
                        }
                        , null
                        , null,
                        MediaStore.Video.VideoColumns.DATE_ADDED + " asc");
        return buildAlbums(cursor, "所有视频");
    }

    /**
     * Same as queryImageAlbums but with a title chosen by the caller.
     */
    private static ArrayList<Album> queryImageAlbumsTitled(ContentResolver resolver, String title){
        Cursor cursor = resolver
                .query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        , new String[]{MediaStore.Images.ImageColumns.DATA,
                                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                                MediaStore.Images.ImageColumns.DATE_ADDED,
                                MediaStore.Images.ImageColumns.SIZE
                        }
                        , null
                        , null,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " asc");
        return buildAlbums(cursor, title);
    }

    /**
     * Same as queryVideoAlbums but with a title chosen by the caller.
     */
    private static ArrayList<Album> queryVideoAlbumsTitled(ContentResolver resolver, String title){
        Cursor cursor = resolver
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        , new String[]{MediaStore.Video.VideoColumns.DATA,
                                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                                MediaStore.Video.VideoColumns.DATE_ADDED,
                                MediaStore.Video.VideoColumns.SIZE
                        }
                        , null
                        , null,
                        MediaStore.Video.VideoColumns.DATE_ADDED + " asc");
        return buildAlbums(cursor, title);
    }

    /**
     * Returns an "all" entry followed by one entry per bucket, in the order buckets are first met
     * when reading newest first. For example, rows from oldest to newest in buckets A, B, A give
     * all (count 3, newest A path), then A (count 2, newest A path), then B (count 1). Columns are
     * looked up with the image constants, and the video tables use the same column names, so video
     * cursors work as well.
     */
    public static ArrayList<Album> buildAlbums(Cursor cursor, String title){
        ArrayList<Album> albumNames;
        try {
            albumNames = new ArrayList<>();
            HashMap<String, Album> albumMap = new HashMap<>();
            Album album = new Album();
            // The caller's title goes into coverPath, while name is fixed to "all".
            album.coverPath = title;
            album.name = "all";
            albumNames.add(album);

            // A null or empty cursor yields only the "all" entry, with count 0 and no path.
            if (cursor == null || !cursor.moveToNext()) {
                if (cursor != null)
                    cursor.close();
                return albumNames;
            }

            cursor.moveToLast();
            // The total row count across all buckets.
            album.count = cursor.getCount();
            album.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));

            do {
                // A null bucket name is a valid HashMap key, so rows without a bucket are grouped
                // together into one entry.
                final String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                if (!albumMap.containsKey(bucket)) {
                    album = new Album();
                    album.coverPath = bucket;
                    album.name = bucket;
                    album.count = 1;
                    albumNames.add(album);
                    albumMap.put(bucket, album);

                    // Rows are read newest first, so the first row seen for a bucket supplies its
                    // newest item's path.
                    album.path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                } else {
                    albumMap.get(bucket).count += 1;
                }

            } while (cursor.moveToPrevious());
            cursor.close();
            albumNames.trimToSize();
        } catch (Exception e) {
            // On failure the list is replaced by an empty one, which drops even the "all" entry.
            e.printStackTrace();
            albumNames = new ArrayList<>(0);
        }

        return albumNames;
    }

    /**
     * Reads only the first row of a cursor that must hold the DURATION, _ID, SIZE and DATA
     * columns. Returns null when the cursor is null or empty, and closes any non-null cursor it is
     * given.
     */
    public static MediaVideo readVideo(ContentResolver resolver, Cursor cursor){
        MediaVideo video = null;

        if (cursor != null){
            if (cursor.moveToFirst()){

                video = new MediaVideo();
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));

                Bitmap bitmap = MediaStore.Video.Thumbnails
                        .getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, null);
                if (bitmap != null) {
                    bitmap.recycle();
                }

                String[] thumbColumns = new String[]{MediaStore.Video.Thumbnails.VIDEO_ID
                        , MediaStore.Video.Thumbnails.DATA};
                Cursor thumbCursor = resolver
                        .query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI
                                                                , thumbColumns
                                                                , MediaStore.Video.Thumbnails.VIDEO_ID + "=?"
                                                                , new String[]{String.valueOf(id)}
                                                                , null);

                video.mediaId = id;
                video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                video.duration = duration;
                video.size = size;
                if (thumbCursor != null) {
                    if (thumbCursor.moveToFirst()) {
                        video.title = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    }
                    thumbCursor.close();
                }

            }
            cursor.close();
        }

        return video;
    }


    private static MediaImage queryImageByPath(Context context, String path){
        return queryImageByUri(context, Uri.parse(path));
    }

    /**
     * Returns null when there is no row or the row's path is empty or a directory. Only id, bucket
     * and path are filled in; size is not read. There is no catch block, so resolver exceptions
     * reach the caller, while finally still closes the cursor.
     */
    public static MediaImage queryImageByUri(Context context, Uri path){
        MediaImage image = null;
        Cursor cursor = null;
        try {
            String[] projection = new String[]{MediaStore.Images.Media._ID
                    , MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                    , MediaStore.Images.Media.DATA
                    , MediaStore.Images.Media.DATE_ADDED
                    , MediaStore.Images.Media.SIZE
            };
            cursor = context.getContentResolver()
                    .query(path, projection, null, null, null);
            if (cursor == null || !cursor.moveToFirst()){
                return null;
            }

            final String p = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            if (TextUtils.isEmpty(p) || new File(p).isDirectory())
               return null;

            image = new MediaImage();
            image.mediaId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            image.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            image.path = p;

            cursor.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return image;
    }
}
