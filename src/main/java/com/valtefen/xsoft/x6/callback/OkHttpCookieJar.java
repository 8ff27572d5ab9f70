/*
 * Persists OkHttp cookies in UserPreferences as one JSON list per origin. The key is the MD5 hex
 * of the scheme-host-port base URL. Each save replaces the stored list for that origin with the
 * response's cookies. loadForRequest parses the list back and drops expired cookies and those that
 * do not match the request URL. syncWebViewCookies clears the WebView cookie store and copies in
 * the stored cookies for the app's base URL.
 */
package com.valtefen.xsoft.x6.callback;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.AppConstants.HttpClients;
import com.android.common.util.JsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.internal.Util;

public final class OkHttpCookieJar implements CookieJar {
    private static final String TAG = "OkHttpCookie";

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        new StringBuilder().append("saveFromResponse ").append(url).append("\n").append(cookies);
        url.toString();
        // A null or empty list returns early, so the stored list is kept rather than cleared.
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        // Path and query are dropped, so two URLs that differ only in path share one stored list.
        HttpUrl baseUrl = new HttpUrl.Builder()
                .scheme(url.scheme())
                .host(url.host())
                .port(url.port())
                .build();
        String host = baseUrl.toString();
        UserPreferences prefsUtil = UserPreferences.instance;
        prefsUtil.getString(host);
        // Overwrites rather than merges: cookies saved from earlier responses that are absent from
        // this one are lost.
        prefsUtil.putString(Util.md5Hex(host), JsonUtil.toJson(cookies));
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = loadCookies(url);
        List<Cookie> result = new ArrayList<>(cookies.size());
        long now = System.currentTimeMillis();
        for (Cookie cookie : cookies) {
            // Expired cookies are only filtered out here; they stay in storage until the next save
            // for that origin.
            if (cookie.expiresAt() >= now && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private static List<Cookie> loadCookies(HttpUrl url) {
        HttpUrl baseUrl = new HttpUrl.Builder()
                .scheme(url.scheme())
                .host(url.host())
                .port(url.port())
                .build();
        String base = baseUrl.toString();
        UserPreferences prefsUtil = UserPreferences.instance;
        String json = prefsUtil.getString(Util.md5Hex(base));
        TypeToken<ArrayList<Cookie>> cookiesType = new TypeToken<ArrayList<Cookie>>() {
        };
        ArrayList<Cookie> cookies = JsonUtil.parseArrayList(json, cookiesType);
        new StringBuilder().append("loadForRequest ").append(baseUrl).append("\n").append(cookies);
        // When parsing yields null, such as when nothing is stored, an empty list is returned so
        // callers can iterate.
        return cookies == null ? new ArrayList<>(0) : cookies;
    }

    public static void syncWebViewCookies(Context context) {
        CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Clears every WebView cookie, including those for other sites, before adding the stored
        // ones.
        cookieManager.removeAllCookie();
        List<Cookie> cookies = loadCookies(HttpClients.baseUrl);
        String url = HttpClients.baseUrl.toString();
        for (int i = 0, size = cookies.size(); i < size; i++) {
            Cookie cookie = cookies.get(i);
            // Only name=value is passed, so domain, path and expiry attributes are not carried
            // over and each cookie is set against the base URL.
            String value = TextUtils.concat(cookie.name(), "=", cookie.value()).toString();
            cookieManager.setCookie(url, value);
        }
        // Pushes the WebView cookie changes to persistent storage.
        cookieSyncManager.sync();
    }

}
