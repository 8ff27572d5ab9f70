/*
 * Checks a server-hosted XML file for a newer app version and decides whether to offer it, using
 * the installed version, a stored record and the system download queue; it also queues the APK
 * download. checkNewVersion subscribes to loadUpdateObservable, which calls fetchVersionInfo on an
 * IO thread and delivers results to UpdateView on the main thread. downloadApp hands the file to
 * DownloadManager and stores the returned download id and a timestamp on the AppUpdate record. The
 * next check loads that record by version code to see whether the download finished, is still
 * running or has to be offered again.
 */
package com.valtefen.xsoft.x6.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.webkit.MimeTypeMap;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.callback.HttpCallback;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.android.common.entity.HttpResponse;
import com.android.common.presenter.CancellablePresenter;
import com.android.common.util.AppFileConfig;
import com.android.common.util.AppInfo;
import com.android.common.util.JsonUtil;

import rx.functions.Func1;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.Subscriber;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

final class AppUpdateModel extends CancellablePresenter {

    private static final String TAG = "AppUpdaterModel";

    /**
     * Receives results from both flows; for checkNewVersion these calls arrive on the main thread
     * because of observeOn.
     */
    UpdateView view;
    DownloadManager downloadManager;
    Context context;

    AppUpdateModel(Context context, UpdateView view) {
        this.view = view;
        // Only the application context is kept; the download service is looked up from the context
        // passed in.
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * load new version from server, if not has latest version, do nothing, or show update view.
     */
    final void checkNewVersion(boolean delay) {
        // With delay set, a one-second timer fires first and flatMap then switches to the real
        // check; otherwise the check starts as soon as it is subscribed.
        Observable<HttpResponse<AppUpdate>> observable = delay ? Observable.timer(1, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<HttpResponse<AppUpdate>>>() {
            @Override
            public Observable<HttpResponse<AppUpdate>> call(Long aLong) {
                return loadUpdateObservable();
            }
        }) : loadUpdateObservable();

        addRequest("loadNewVersion", observable.subscribe(new Subscriber<HttpResponse<AppUpdate>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                view.showMessage("检测最新版本失败！");
            }

            @Override
            public void onNext(HttpResponse<AppUpdate> response) {
                // Status 0 comes from a failed request, an error code or an empty body, each with
                // a message. Any other response passes its data to showUpdate. When
                // loadUpdateObservable completes without a value, neither branch runs and the view
                // is left unchanged.
                if (response.getStatus() == 0) {
                    view.showMessage(response.getMsg());
                    return;
                }

                final AppUpdate appUpdate = response.getData();
                view.showUpdate(appUpdate);
            }
        }));
    }
    /**
     * Load new update info from x6 packages static dir and contrast with local app info.
     */
    final Observable<HttpResponse<AppUpdate>> loadUpdateObservable() {
        // The whole decision runs inside the subscription on an IO thread; every case where no
        // prompt should appear ends the stream without emitting.
        return Observable.create(new Observable.OnSubscribe<HttpResponse<AppUpdate>>() {
            @Override
            public void call(Subscriber<? super HttpResponse<AppUpdate>> subscriber) {
                HttpResponse<AppUpdate> response = fetchVersionInfo();
                AppUpdate appUpdate = response.getData();
                Log.d(TAG, "appUpdate " + appUpdate);

                // No parsed data means the fetch did not produce an update, so the response is
                // passed on as is and its status and message reach the view.
                if (appUpdate == null) {
                    subscriber.onNext(response);
                    subscriber.onCompleted();
                    return;
                }

                int localVersion = AppInfo.getVersionCode(context);

                // An equal or newer installed version ends the stream silently. For example,
                // installed 12 against server 12 completes with nothing shown, while server 13
                // continues.
                if (localVersion >= appUpdate.versionCode) {
                    subscriber.onCompleted();
                    return;
                }

                try {
                    // The record stored under the server's versionCode replaces the fetched
                    // object; when there is none, the server data is emitted unchanged.
                    appUpdate = (AppUpdate) DaoProvider.getAppUpdateDao().load(Long.valueOf(appUpdate.versionCode));
                    if (appUpdate == null) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                        return;
                    }

                    // not show update if has ignored this version.
                    if (appUpdate.status == 4097) {
                        // Whole days since updateTime, by integer division by 86,400,000 ms. A
                        // record updated 3.5 days ago gives 3, which is under 7, so the check ends
                        // silently. At 7 days or more, the check goes on to the download state.
                        if (((System.currentTimeMillis() - appUpdate.updateTime) / (1000 * 24 * 60 * 60)) < 7) {
                            //认为是最新版，不进行更新
                            subscriber.onCompleted();
                            return;
                        }
                    }

                    // The id saved by downloadApp selects the row in the system download queue.
                    DownloadManager.Query query = new DownloadManager.Query();
                    long downloadId = appUpdate.downloadId;
                    query.setFilterById(downloadId);

                    Cursor cursor = downloadManager.query(query);
                    // moveToLast is false when the queue has no row for that id, and the server
                    // response is then emitted as fetched.
                    if (cursor.moveToLast()) {
                        int downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        String fileUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        switch (downloadStatus) {
                            // A finished download makes the stored record the emitted data. The
                            // status 16 is set only on this in-memory copy, when the file at
                            // COLUMN_LOCAL_URI no longer exists.
                            case DownloadManager.STATUS_SUCCESSFUL:
                                // check download file is exists for ROM clean APP data.
                                if (fileUri != null) {
                                    Uri uri = Uri.parse(fileUri);
                                    File file = new File(uri.getPath());
                                    if (!file.exists()) {
                                        // the downloaded file is gone, so mark the record.
                                        appUpdate.status = 16;
                                    }
                                }
                                response.setData(appUpdate);
                                break;
                            // A download in progress ends the check without a value; the cursor is
                            // closed here because the return skips the close below.
                            case DownloadManager.STATUS_RUNNING:
                                cursor.close();
                                subscriber.onCompleted();
                                return;
                            // Pending, paused and failed downloads are removed from the queue, and
                            // the server data is emitted so showUpdate can offer the version
                            // again.
                            default:
                                downloadManager.remove(downloadId);
                                break;
                        }
                    }
                    cursor.close();
                    subscriber.onNext(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(null);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Blocking GET on the shared OkHttp client, so it must run off the main thread. Status 1 means
     * a non-empty body was read and parsed. Status 0 means an empty body, an HTTP code other than
     * 200 or 304, or an exception, each with a message.
     */
    static HttpResponse<AppUpdate> fetchVersionInfo() {
        // addPathSegments splits on the slash, so a base path p/ becomes
        // p/static/x6_customer_version.xml.
        String baseUrl = AppConstants.HttpClients.baseUrl
                .newBuilder()
                .addPathSegments("static/x6_customer_version.xml")
                .build()
                .toString();
        OkHttpClient okHttpClient = AppConstants.HttpClients.client;
        Request request = new Request.Builder().url(baseUrl).build();

        HttpResponse<AppUpdate> response = new HttpResponse<>();
        try {

            Response resp = okHttpClient.newCall(request).execute();
            int code = resp.code();
            if (code == 200 || code == 304) {
                response.setStatus(1);
                String xml = new String(resp.body().bytes(), "UTF-8");
                if (TextUtils.isEmpty(xml)) {
                    response.setStatus(0);
                    response.setMsg("当前已是最新版本");
                } else {
                    final XmlPullParser parser = Xml.newPullParser();
                    JSONObject jObject = new JSONObject();
                    parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");

                    int eventType = parser.getEventType();
                    // Flattens the XML: every start tag except Data becomes a JSON key whose value
                    // is that element's text. For
                    // <Data><versionCode>13</versionCode><fileName>a.apk</fileName></Data> this
                    // gives keys versionCode and fileName with string values 13 and a.apk. A
                    // repeated tag overwrites the earlier value. An element with child tags makes
                    // nextText throw, which ends in status 0.
                    while (eventType != XmlPullParser.END_DOCUMENT) {
                        switch (eventType) {
                            case XmlPullParser.START_DOCUMENT:
                                break;
                            case XmlPullParser.START_TAG:
                                String name = parser.getName();
                                if (!"Data".equals(name)) {
                                    // nextText also moves the parser to the matching end tag, so
                                    // the following next() continues after this element.
                                    jObject.put(name, parser.nextText());
                                }
                                break;
                            default:
                                break;
                        }
                        eventType = parser.next();
                    }
                    AppUpdate appUpdate = JsonUtil.fromJson(jObject.toString(), AppUpdate.class);
                    response.setData(appUpdate);
                }
            } else {
                // The unread body is closed on this path; the success path consumes it with
                // bytes().
                resp.body().close();
                response.setStatus(0);
                response.setMsg(HttpCallback.messageForCode(code));
            }
        } catch (Exception e) {
            response.setStatus(0);
            response.setMsg(HttpCallback.messageForThrowable(e));
        }
        return response;
    }

    /**
     * Runs synchronously on the calling thread, because no scheduler is set. The file URL is
     * static/<fileName> under the base URL, and fileName may add further segments if it contains
     * slashes. The updateTime stored here is what the seven-day check in loadUpdateObservable
     * compares against. Any exception yields false and a failure message.
     */
    final void downloadApp(AppUpdate appUpdate) {

        addRequest("downloadNewApp", Observable.just(appUpdate).map(new Func1<AppUpdate, Boolean>() {
            @Override
            public Boolean call(AppUpdate appUpdate) {
                Boolean success;
                try {

                    String baseUrl = AppConstants.HttpClients.baseUrl
                            .newBuilder()
                            .addPathSegments("static")
                            .addPathSegments(appUpdate.fileName)
                            .build()
                            .toString();
                    Uri uri = Uri.parse(baseUrl);

                    // A leftover update.apk is deleted first so the new download can be written to
                    // the same fixed path.
                    File appFile = new File(AppFileConfig.getDownloadDir(), "update.apk");
                    if (appFile.exists()) {
                        appFile.delete();
                    }

                    DownloadManager.Request request = new DownloadManager.Request(uri);
                    // The MIME type comes from the URL's extension and is null when the extension
                    // is unknown.
                    String fileType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(baseUrl));
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    // Older platforms only offer the running-notification flag.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    } else {
                        request.setShowRunningNotification(true);
                    }
                    request.setAllowedOverRoaming(true).setMimeType(fileType);
                    request.addRequestHeader("Content-Encoding", "gzip");
                    request.setTitle(appUpdate.fileName);
                    request.setDestinationUri(Uri.fromFile(appFile));

                    long downloadId = downloadManager.enqueue(request);
                    appUpdate.downloadId = downloadId;
                    appUpdate.updateTime = System.currentTimeMillis();
                    // mark this for new download id;
                    DaoProvider.getAppUpdateDao().insertOrReplace(appUpdate);

                    success = true;
                } catch (Exception e) {
                    success = false;
                }
                return success;
            }
        }).subscribe(new rx.functions.Action1<Boolean>() {
            @Override
            public void call(Boolean success) {
                if (!success) {
                    view.showMessage("更新下载失败！");
                }
            }
        }));
    }

}
