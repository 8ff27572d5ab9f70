/*
 * Runs the update flow from About to the installer against the local test server, with Robolectric
 * shadows standing in for service binding and DownloadManager. About's check item starts
 * AppUpdateService with the check action. The test builds and binds the service itself, and its
 * check starts the prompt activity carrying the offered AppUpdate. After the service's binder is
 * registered, the prompt's positive button stores a record keyed by version code with a download
 * id. The test then does DownloadManager's work itself: it fetches the file over HTTP, writes it
 * to the request's destination, marks the request done and broadcasts completion. Finally it
 * checks the installer intent that follows.
 */
package com.valtefen.xsoft.x6.update;

import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.TestServer;
import com.valtefen.xsoft.x6.binding.AboutActivityBinding;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.features.my.ui.activity.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.nio.file.Files;

import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checking for an update from About: the server's version file offers the release in its static
 * folder, the prompt's download hands it to DownloadManager, and the finished download opens the
 * installer on the downloaded file.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @After
    public void stop() {
        TestServer.stop();
    }

    @Test
    public void checkDownloadAndInstall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The activity's content sits under the common library's base layout, and the binding
        // belongs to that layout's first child.
        ViewGroup content = (ViewGroup) about.findViewById(com.android.common.R.id.abc_base_layout);
        AboutActivityBinding binding = DataBindingUtil.getBinding(content.getChildAt(0));
        assertEquals("版本 1.0", binding.versionView.getText().toString());
        // The third item stays hidden until an update is known.
        assertEquals(View.GONE, binding.itemThreeView.getVisibility());

        // 检查更新 binds the service with the user's check; the service asks the server.
        binding.itemOneView.performClick();
        // Robolectric records the start without running the service, so the test creates it from
        // the same intent and calls onBind by hand. The binder it gets back is reused when the
        // prompt binds.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(AppUpdateService.ACTION_CHECK_UPDATE, check.getAction());
        AppUpdateService service = Robolectric.buildService(AppUpdateService.class, check).create().get();
        IBinder binder = service.onBind(check);
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent prompt = shadowOf(app).getNextStartedActivity();
        // Version code 2 is what the server's version file offers.
        assertEquals(2L, ((AppUpdate) prompt.getParcelableExtra("data")).versionCode);

        // 下载并安装
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppUpdateService.class), binder);
        // The binder is registered before the prompt is built, so the prompt's bindService reaches
        // the same service instance that ran the check.
        Robolectric.buildActivity(AppUpdateActivity.class, prompt).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored record appears only once the download is enqueued, and its downloadId is the
        // key to the shadow request.
        TestServer.waitUntil(() -> DaoProvider.getAppUpdateDao().load(2L) != null);
        AppUpdate stored = (AppUpdate) DaoProvider.getAppUpdateDao().load(2L);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(stored.downloadId));
        assertEquals(AppConstants.HttpClients.baseUrl + "static/x6-2-1.0.1.apk", request.getUri().toString());

        // What DownloadManager does: fetch the file to the request's destination, then report it.
        byte[] apk = AppConstants.HttpClients.client.newCall(new Request.Builder().url(request.getUri().toString()).build())
                .execute().body().bytes();
        // The bytes fetched over HTTP must equal the file the server serves from its static
        // folder.
        assertArrayEquals(Files.readAllBytes(new File("stubs/localserver/static/x6-2-1.0.1.apk").toPath()), apk);
        // The file is written to the request's own destination, and only then is the status set
        // and the completion broadcast sent with the same download id, in the order
        // DownloadManager reports a finished download.
        Files.write(new File(request.getDestination().getPath()).toPath(), apk);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, stored.downloadId));
        // The install intent is started in response to the completion broadcast, so the test waits
        // for it.
        TestServer.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // This is the standard MIME type for Android packages.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI ends in update.apk, not in the release's name on the server.
        assertEquals("update.apk", install.getData().getLastPathSegment());
    }
}
