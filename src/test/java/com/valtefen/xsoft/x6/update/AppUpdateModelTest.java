package com.valtefen.xsoft.x6.update;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.valtefen.xsoft.x6.AppConstants;
import com.valtefen.xsoft.x6.UserPreferences;
import com.valtefen.xsoft.x6.dao.DaoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check against the local server with a newer release in its static folder: the
 * release is offered, downloading it hands it to DownloadManager and records the download, and
 * the finished download opens the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateModelTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    private final List<AppUpdate> offered = new ArrayList<>();

    @Before
    public void start() throws Exception {
        Files.copy(new File("stubs/localserver/seed.json").toPath(), new File(home.getRoot(), "seed.json").toPath());
        assertTrue(home.newFolder("static").isDirectory());
        assertTrue(new File(home.getRoot(), "static/x6-999-9.9.9.apk").createNewFile());
        System.setProperty("localserver.home", home.getRoot().getPath());
        UserPreferences.init(RuntimeEnvironment.getApplication());
        LocalServer.start(AppConstants.HttpClients.baseUrl.port());
    }

    @After
    public void stop() {
        LocalServer.stop();
        System.clearProperty("localserver.home");
    }

    @Test
    public void newerReleaseIsOfferedAndDownloaded() throws Exception {
        AppUpdateModel model = new AppUpdateModel(RuntimeEnvironment.getApplication(), new UpdateView() {
            @Override
            public void showUpdate(AppUpdate version) {
                offered.add(version);
            }

            @Override
            public void showMessage(String msg) {
                throw new AssertionError(msg);
            }
        });

        model.checkNewVersion(false);
        for (int i = 0; i < 500 && offered.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        AppUpdate update = offered.get(0);
        assertEquals(999L, update.versionCode);
        assertEquals("9.9.9", update.verName);

        model.downloadApp(update);
        AppUpdate stored = (AppUpdate) DaoProvider.getAppUpdateDao().load(999L);
        assertNotNull(stored);
        assertEquals("x6-999-9.9.9.apk", stored.fileName);
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(AppConstants.HttpClients.baseUrl + "static/x6-999-9.9.9.apk",
                shadowOf(shadowOf(downloads).getRequest(stored.downloadId)).getUri().toString());

        // DownloadManager reports it done: the receiver opens the installer on the file.
        shadowOf(shadowOf(downloads).getRequest(stored.downloadId)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, stored.downloadId));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
