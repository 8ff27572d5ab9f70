/*
 * Builds the network settings as static finals, created when HttpClients or H5 is first used. That
 * first use therefore needs MainApplication's context to exist already.
 */
package com.valtefen.xsoft.x6;

import com.valtefen.xsoft.x6.callback.HttpLoggingInterceptor;
import com.valtefen.xsoft.x6.callback.OkHttpCookieJar;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class AppConstants {

    private AppConstants() {
    }

    /**
     * Server addresses, read from the string resources server_base_url and h5_base_url, and the
     * one OkHttpClient every request goes through.
     */
    public static final class HttpClients {
        /**
         * apiUrl resolves "api/" against this URL. A base path of /v1/ gives /v1/api/, while /v1
         * without the slash gives /api/. A malformed resource string makes parse return null.
         */
        public static final HttpUrl baseUrl = HttpUrl.parse(MainApplication.getContext().getString(R.string.server_base_url));
        /**
         * Base of the HttpServiceApi routes.
         */
        public static final HttpUrl apiUrl = baseUrl.resolve("api/");
        /**
         * Every request built on this client shares its cookie jar and logging interceptor.
         */
        public static final OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor())
                .cookieJar(new OkHttpCookieJar())
                .build();
        /**
         * This is the same object as H5.baseUrl, and reading it also initialises H5.
         */
        public static final HttpUrl H5UrlBuilder = H5.baseUrl;

        private HttpClients() {
        }

        public static final class H5 {
            public static final HttpUrl baseUrl = HttpUrl.parse(MainApplication.getContext().getString(R.string.h5_base_url));

            private H5() {
            }
        }
    }
}
