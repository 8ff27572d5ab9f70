/*
 * Shows the update prompt as an activity that holds only a dialog. It binds AppUpdateService and,
 * once connected, takes the service from the in-process UpdateBinder. It then builds the dialog
 * from the AppUpdate in the "data" extra. Either button sets the service's updateHandled flag, so
 * later checks skip. The positive button either reuses a finished download or asks AppUpdateModel
 * to download. Any dismissal or cancel finishes the activity, and onDestroy closes the dialog and
 * unbinds.
 */
package com.valtefen.xsoft.x6.update;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.broadcast.AppDownloadReceiver;
import com.android.common.activity.BaseActivity;

public class AppUpdateActivity extends BaseActivity {

    AlertDialog dialog;
    private ServiceConnection connection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated instance (saved state present) finishes at once rather than binding and
        // showing the prompt again.
        if (savedInstanceState != null) {
            finish();
        } else {
            bindUpdateService();
        }
    }

    private void bindUpdateService() {
        Intent intent = new Intent(this, AppUpdateService.class);
        // Kept in a field because onDestroy must unbind with the same connection object.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The cast holds only while the service runs in this process, since onBind returns
                // its UpdateBinder object itself.
                showDialog(((AppUpdateService.UpdateBinder) service).service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // BIND_AUTO_CREATE creates AppUpdateService if it is not already running.
        bindService(intent, connection, BIND_AUTO_CREATE);
    }

    private void showDialog(final AppUpdateService service) {
        // Read once the service connects; the positive button uses its status and downloadId.
        final AppUpdate parcelableExtra = getIntent().getParcelableExtra("data");
        dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.title_update)
                .setMessage(R.string.alert_app_update)
                .setCancelable(true)
                .setNegativeButton(R.string.ignore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ignoring still counts as handled, so the service's checkUpdate does
                        // nothing further while that service instance lives.
                        service.updateHandled = true;
                    }
                }).setPositiveButton(R.string.download_and_install, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        service.updateHandled = true;
                        // Already downloaded: hand the completion event with the stored download
                        // id to the receiver instead of downloading again. Only the system may
                        // broadcast DOWNLOAD_COMPLETE.
                        if (parcelableExtra.status == DownloadManager.STATUS_SUCCESSFUL) {
                            Intent intent = new Intent();
                            intent.setAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                            intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, parcelableExtra.downloadId);
                            new AppDownloadReceiver().onReceive(service, intent);
                        } else {
                            service.updater.downloadApp(parcelableExtra);
                        }
                    }
                }).create();
        dialog.setCanceledOnTouchOutside(false);
        // Button clicks also dismiss the dialog, so this listener finishes the activity after
        // either choice.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing before the window goes away keeps it from
        // leaking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // connection is null when onCreate finished early, and unbinding is skipped in that case.
        if (connection != null) {
            unbindService(connection);
        }
    }
}
