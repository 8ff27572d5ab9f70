/*
 * Interceptor that forwards each request unchanged and returns the response as rewritten by
 * ResponseCache.cacheResponse, whose body fills the disk cache as the caller reads it.
 */
package com.valtefen.xsoft.x6.callback;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class NetworkCacheInterceptor implements Interceptor {
    private static final String TAG = "NetworkInterceptor";
    private final ResponseCache cache;

    private NetworkCacheInterceptor(ResponseCache cache) {
        this.cache = cache;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return cache.cacheResponse(response);
    }
}
