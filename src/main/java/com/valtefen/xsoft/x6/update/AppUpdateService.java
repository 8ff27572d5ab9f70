/*
 * Background service that runs update checks and decides when to show the update prompt. A start
 * request runs a background check. Binding with ACTION_CHECK_UPDATE runs a manual check whose
 * messages are shown as toasts. Results reach the UpdateView set up in onCreate. If the app is in
 * the foreground, it opens AppUpdateActivity; otherwise the update waits in pendingUpdate until
 * the next check. Once updateHandled is set, by the activity's buttons or by handleUpdate,
 * checkUpdate does nothing more for the life of this instance.
 */
package com.valtefen.xsoft.x6.update;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.valtefen.xsoft.x6.broadcast.AppDownloadReceiver;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.util.AppUtils;
import com.android.common.util.ToastUtil;

public class AppUpdateService extends Service {
    public static final String ACTION_CHECK_UPDATE = "com.valtefen.xsoft.x6.action.CHECK_UPDATE";
    private IBinder binder;
    private boolean checkRequested = false; // 用于区分是手动请求检查还是默认的自动检查
    /**
     * Package-private so AppUpdateActivity can set it directly through the binder.
     */
    boolean updateHandled = false;
    private AppUpdate pendingUpdate;
    AppUpdateModel updater;

    public AppUpdateService() {
    }

    public static void start(Context context) {
        context.startService(new Intent(context, AppUpdateService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, AppUpdateService.class));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (binder == null) {
            binder = new UpdateBinder(this);
        }
        // Android calls onBind once per equal intent. Binds made after all clients have left go to
        // onRebind instead, which repeats this check.
        if (ACTION_CHECK_UPDATE.equals(intent.getAction())) {
            checkRequested = true;
            checkUpdate(false);
        }
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        updater = new AppUpdateModel(this, new UpdateView() {
            @Override
            public void showUpdate(AppUpdate update) {
                // In the background the prompt is deferred, and the latest result replaces any
                // pending one.
                if (!AppUtils.isAppInForeground(getApplicationContext())) {
                    pendingUpdate = update;
                } else {
                    showUpdateActivity(update);
                }
            }

            @Override
            public void showMessage(String msg) {
                // Messages appear only during a manual check, so background checks stay silent.
                if (checkRequested) {
                    ToastUtil.showToast(getApplicationContext(), msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request triggers a background check (bg = true), subject to updateHandled.
        checkUpdate(true);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Clears the manual flag so that later background results show no toast.
        checkRequested = false;
        super.onUnbind(intent);
        // Returning true makes Android call onRebind when clients bind again.
        return true;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        if (ACTION_CHECK_UPDATE.equals(intent.getAction())) {
            checkRequested = true;
            checkUpdate(false);
        }
    }

    @Override
    public void onDestroy() {
        updateHandled = false;
        super.onDestroy();
    }

    private void markHandled() {
        updateHandled = true;
    }


    private static void resetStatus(AppUpdate update) {
        update.status = AppUpdate.STATUS_DEFAULT;
        // insertOrReplace overwrites any row with the same versionCode.
        DaoProvider.getAppUpdateDao().insertOrReplace(update);
    }

    /**
     * Same choice as the dialog's positive button: hand completion to the receiver if already
     * downloaded, otherwise start the download.
     */
    private void handleUpdate(AppUpdate parcelableExtra) {
        updateHandled = true;
        if (parcelableExtra.status == DownloadManager.STATUS_SUCCESSFUL) {
            Intent intent = new Intent();
            intent.setAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, parcelableExtra.downloadId);
            new AppDownloadReceiver().onReceive(this, intent);
        } else {
            updater.downloadApp(parcelableExtra);
        }
    }

    /**
     * Example: with updateHandled false and an update waiting in pendingUpdate, a call opens the
     * prompt and clears the update without asking the model. With nothing pending, the call goes
     * to AppUpdateModel.checkNewVersion.
     */
    private void checkUpdate(boolean bg) {
        if (!updateHandled) {
            if (pendingUpdate == null) {
                updater.checkNewVersion(bg);
            } else {
                showUpdateActivity(pendingUpdate);
                pendingUpdate = null;
            }
        }
    }

    private void showUpdateActivity(AppUpdate update) {
        Intent intent = new Intent(getApplicationContext(), AppUpdateActivity.class);
        // The key "data" must match the key AppUpdateActivity reads.
        intent.putExtra("data", update);
        // Required because the context starting the activity is a service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public static final class UpdateBinder extends Binder {

        /**
         * AppUpdateActivity reads this field directly after binding, which works only for clients
         * in the same process.
         */
        AppUpdateService service;

        public UpdateBinder(AppUpdateService service) {
            this.service = service;
        }

        private AppUpdateService getService() {
            return service;
        }
    }
}
