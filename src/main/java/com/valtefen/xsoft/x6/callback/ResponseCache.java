/*
 * Wraps an OkHttp DiskLruCache with version 201606, one value per entry and a 52428800-byte (50
 * MB) limit, and uses it to store response bodies. Entries use two key schemes. buildKey hashes
 * the URL with the user id appended and serves readResponse and the write helpers; keyFor hashes
 * the request URL alone and serves cacheResponse. readResponse parses a stored entry as JSON into
 * the requested type and falls back to an empty HttpResponse on a miss or error. cacheResponse
 * returns a copy of a live response whose body copies itself into the cache as it is read, and the
 * entry is committed only when that body reaches its end.
 */
package com.valtefen.xsoft.x6.callback;

import android.text.TextUtils;

import com.android.common.entity.HttpResponse;
import com.android.common.util.JsonUtil;
import com.google.gson.GsonBuilder;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.Util;
import okhttp3.internal.http.RealResponseBody;
import okhttp3.internal.io.FileSystem;
import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public final class ResponseCache implements Closeable, Flushable {
    private static final String TAG = "Cache";
    private static final int VERSION = 201606;
    private static final int VALUE_COUNT = 1;
    /**
     * Package-visible so other classes in this package can write entries directly.
     */
    final DiskLruCache diskCache;

    public ResponseCache(File cacheDir) {
        this(cacheDir, FileSystem.SYSTEM);
    }

    private ResponseCache(File cacheDir, FileSystem fileSystem) {
        diskCache = DiskLruCache.create(fileSystem, cacheDir, VERSION, VALUE_COUNT, 52428800L);
    }

    public <T> HttpResponse<T> readResponse(long userId, String url, Type type) {
        HttpResponse<T> response;
        try {
            String key = buildKey(url, userId);
            // A null snapshot means no entry exists for this key.
            DiskLruCache.Snapshot snapshot = diskCache.get(key);
            if (snapshot != null) {
                BufferedSource in = Okio.buffer(snapshot.getSource(0));
                try {
                    // The snapshot is closed even if parsing throws, and the exception then falls
                    // to the catch below.
                    response = new GsonBuilder().create().fromJson(new InputStreamReader(in.inputStream()), type);
                } finally {
                    snapshot.close();
                }
            } else {
                response = new HttpResponse<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, whether IO or parsing, yields an empty HttpResponse instead of an
            // exception.
            response = new HttpResponse<>();
        }
        return response;
    }

    private static void init() {

    }


    private void writeBytes(byte[] bytes, long userId, String url) {
        String key = buildKey(url, userId);
        DiskLruCache.Editor editor = null;
        try {
            // Removing first drops the old entry even if the new edit cannot be opened.
            diskCache.remove(key);
            editor = diskCache.edit(key);
            if (editor != null) {
                BufferedSink out = Okio.buffer(editor.newSink(0));
                if (bytes != null) {
                    out.write(bytes);
                }
                out.close();
                editor.commit();
            }
        } catch (Exception ignore) {
            abortQuietly(editor);
        }
    }

    private <T> void writeResponse(HttpResponse<T> response, long userId, String url) {
        String key = buildKey(url, userId);
        DiskLruCache.Editor editor = null;
        try {
            diskCache.remove(key);
            editor = diskCache.edit(key);
            if (editor != null) {
                BufferedSink out = Okio.buffer(editor.newSink(0));
                String json = JsonUtil.toJson(response);
                if (json != null) {
                    // getBytes uses the platform default charset.
                    out.write(json.getBytes());
                }
                out.close();
                editor.commit();
            }
        } catch (Exception ignore) {
            abortQuietly(editor);
        }
    }

    public Response cacheResponse(Response response) {
        DiskLruCache.Editor editor = null;
        Response _response = response;
        try {
            Request request = response.request();
            // This key ignores the user id, so it differs from buildKey's key for the same URL.
            String key = keyFor(request);
            // Index 0 is the only value slot because VALUE_COUNT is 1.
            int entryIndex = 0;
            diskCache.remove(key);
            editor = diskCache.edit(key);
            // Another edit of this key is still open: the response goes on uncached.
            if (editor == null) {
                return response;
            }
            final DiskLruCache.Editor cacheEditor = editor;
            BufferedSink out = Okio.buffer(editor.newSink(entryIndex));
            BufferedSource source = response.body().source();
            BufferedSink cacheSink = Okio.buffer(out);
            // Copies everything read from the network into the cache entry
            Source cacheWritingSource = new Source() {
                boolean closed;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead;
                    try {
                        // The delegate appends to the caller's sink, so the new bytes are its last
                        // bytesRead bytes.
                        bytesRead = source.read(sink, byteCount);
                    } catch (IOException e) {
                        if (!closed) {
                            closed = true;
                            Util.closeQuietly(cacheSink);
                            // A network read error discards the partial entry once and then
                            // rethrows to the caller.
                            abortQuietly(cacheEditor);
                        }
                        throw e;
                    }
                    // End of stream closes the cache sink and commits the entry once; the closed
                    // flag stops a second close.
                    if (bytesRead == -1) {
                        if (!closed) {
                            closed = true;
                            cacheSink.close();
                            cacheEditor.commit();
                        }
                        return -1;
                    }
                    // Copies only the tail just read: e.g. if sink now holds 100 bytes and 30 were
                    // read, it copies from offset 70 for 30 bytes.
                    sink.copyTo(cacheSink.buffer(), sink.size() - bytesRead, bytesRead);
                    // Writes completed segments to the cache file as they fill, so buffered data
                    // stays small.
                    cacheSink.emitCompleteSegments();
                    return bytesRead;
                }

                @Override
                public Timeout timeout() {
                    return source.timeout();
                }

                @Override
                public void close() throws IOException {
                    source.close();
                }
            };
            ResponseBody responseBody = new RealResponseBody(response.headers(), Okio.buffer(cacheWritingSource));
            _response = response.newBuilder().body(responseBody).build();
        } catch (IOException ignore) {
            // If setting up the entry fails, the edit is dropped and the original response is
            // returned.
            abortQuietly(editor);
        }
        return _response;
    }

    static void abortQuietly(DiskLruCache.Editor editor) {
        // Give up because the cache cannot be written.
        try {
            if (editor != null) {
                editor.abort();
            }
        } catch (IOException ignored) {
        }
    }

    private static String keyFor(Request request) {
        String contentType = request.header("Content-Type");
        if (!TextUtils.isEmpty(contentType)) {
            contentType.contains("application/json");
        }
        // Key is the MD5 hex of the full URL, including the query string.
        return Util.md5Hex(request.url().toString());
    }

    static String buildKey(String url, long userId) {
        // The user id is appended in decimal, e.g. a URL followed by id 42 hashes that URL text
        // with "42" at its end.
        return Util.md5Hex(new StringBuilder(url).append(userId).toString());
    }

    @Override
    public void close() throws IOException {

    }

    @Override
    public void flush() throws IOException {

    }

}
