package com.valtefen.xsoft.x6.callback;

import com.valtefen.xsoft.x6.MainApplication;
import com.valtefen.xsoft.x6.UserPreferences;
import com.android.common.util.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.http.RealResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public final class HttpLoggingInterceptor implements Interceptor {
    private static final String TAG = "HttpInterceptor";
    private static final String CACHE_CONTROL = "Cache-Control";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long t1 = System.nanoTime();
        String.format("Sending request %s on %s%n%s",
                request.url().encodedPath(),
                chain.connection(),
                request.headers());

        // 要检查网络的话在这里加,拦截器统一做
        if (!NetworkUtil.isNetworkAvailable(MainApplication.getInstance())) {
            // Thrown before proceed, so no connection is attempted.
            throw new ConnectException();
        }

        okhttp3.Response originalResponse = chain.proceed(request);

        // 添加服务器的缓存配置
        okhttp3.Response.Builder builder = originalResponse.newBuilder()
                .removeHeader(CACHE_CONTROL)
                .header(CACHE_CONTROL, "public, max-age=60")
                .removeHeader("Pragma");


        String urlString = request.url().toString();
        // Boolean.valueOf is case-insensitive, and a missing header (null) gives false.
        boolean cache = Boolean.valueOf(request.headers().get("Cache"));
        if (urlString.contains("dynamic/get") && cache) {
            BufferedSource source = originalResponse.body().source();
            // This consumes the original body, so a new body over the same bytes is attached
            // further down.
            byte[] bytes = source.readByteArray();
            MainApplication mainApplication = (MainApplication) MainApplication.getInstance();
            ResponseCache cache1 = mainApplication.httpCache;
            UserPreferences prefsUtil = UserPreferences.instance;
            long userId = prefsUtil.getLong("login_user_id");
            // Uses the same key scheme as ResponseCache.readResponse, so a read with the same URL
            // and user id finds this entry.
            String key = ResponseCache.buildKey(urlString, userId);
            DiskLruCache.Editor editor = null;
            try {
                // Removing first drops any stale entry; edit returns null while another edit of
                // the key is open, and then nothing is stored.
                cache1.diskCache.remove(key);
                editor = cache1.diskCache.edit(key);
                if (editor != null) {
                    BufferedSink out = Okio.buffer(editor.newSink(0));
                    if (bytes != null) {
                        out.write(bytes);
                    }
                    out.close();
                    editor.commit();
                }
            } catch (Exception ignore) {
                // Aborting discards the partial entry; the caller still receives the bytes.
                ResponseCache.abortQuietly(editor);
            }
            // Keeps the original headers over the in-memory copy.
            ResponseBody body = new RealResponseBody(originalResponse.headers(), Okio.buffer(Okio.source(new ByteArrayInputStream(bytes, 0, bytes.length))));
            builder.body(body);
        }
        Response response = builder.build();
        long t2 = System.nanoTime();
        String.format("Received response for %s in %.1fms%ncode:%d%n%s",
                response.request().url(),
                (t2 - t1) / 1e6d,
                response.code(),
                response.headers());


        return response;

    }


}
