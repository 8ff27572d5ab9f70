/*
 * Reacts to DownloadManager completion broadcasts for app update downloads. onReceive stores the
 * context and the DownloadManager, then posts the download id to a Handler. The Handler's callback
 * looks up the matching AppUpdate record, reads the status and file location from DownloadManager,
 * and saves the status. A successful download launches the package installer on the file; a failed
 * one shows a toast and removes the download. Notification clicks are received but do nothing.
 */
package com.valtefen.xsoft.x6.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.valtefen.xsoft.x6.dao.DaoProvider;
import com.valtefen.xsoft.x6.update.AppUpdate;
import com.valtefen.xsoft.x6.update.AppUpdateDao;
import com.android.common.util.ToastUtil;

import java.io.File;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 下载管理器 DownloadManager 广播
 */

public class AppDownloadReceiver extends BroadcastReceiver {

    /**
     * Both fields are set in onReceive just before posting, and read later by
     * handleDownloadComplete.
     */
    private DownloadManager downloadManager;
    private Context context;

    /**
     * Bound to the looper of the thread that constructed the receiver, so handling is queued
     * rather than run inside onReceive.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // obj holds the boxed id posted by onReceive.
            long downId = (long) msg.obj;
            handleDownloadComplete(downId);
            return false;
        }
    });

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {// 下载完成
            this.context = context;
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // The id is -1 when the extra is missing, and it is passed on like any other id.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            handler.obtainMessage(0, downId).sendToTarget();
        } else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) { // 点中了正在下载或完成的通知栏
        }
    }

    private void handleDownloadComplete(long downId) {
        try {
            // unique() returns null when no record has this download id, so downloads the table
            // does not track are ignored. Several matches throw, and the catch below absorbs that.
            AppUpdateDao dao = DaoProvider.getAppUpdateDao();
            // 按下载 id 查询唯一的更新记录
            AppUpdate update = (AppUpdate) QueryBuilder.internalCreate(dao)
                    .where(AppUpdateDao.Properties.DOWNLOAD_ID.eq(downId))
                    .build()
                    .unique();
            if (update != null) {
                DownloadManager.Query dmQuery = new DownloadManager.Query();
                dmQuery.setFilterById(downId);
                // Filtered by id, so the cursor holds at most that download's row.
                Cursor cursor = downloadManager.query(dmQuery);
                try {
                if (cursor.moveToNext()) {
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));  //状态所在列索引
                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));//获取文件路径
                    Uri uri = uriString == null ? null : Uri.parse(uriString);
                    // The file path is replaced by a FileProvider content URI.
                    // FLAG_GRANT_READ_URI_PERMISSION below lets the installer read it.
                    if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // 适配 android 7.0 以上版本
                        String authority = context.getString(R.string.authorities_fileprovider);
                        uri = FileProvider.getUriForFile(context, authority, new File(uri.getPath()));
                    }

                    // Without a local file, only a failure goes on to be recorded. For any other
                    // status the method returns early, leaving the stored status unchanged;
                    // finally still closes the cursor.
                    if (uri == null && status != DownloadManager.STATUS_FAILED) {
                        return;
                    }

                    // update status
                    update.status = status;
                    dao.update(update);

                    // Statuses other than successful or failed, such as paused, are only saved.
                    switch (status) {
                        case DownloadManager.STATUS_SUCCESSFUL://STATUS_SUCCESSFUL为下载完成
                            // 调用系统安装
                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                            context.startActivity(installIntent);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            ToastUtil.showToast(context, "新版本下载失败!", Toast.LENGTH_SHORT);
                            downloadManager.remove(downId); // 删除下载
                            break;
                    }


                }
                } finally {
                    // Runs on the early return too.
                    cursor.close();
                }
            }

        } catch (Exception e) {
            // Any exception from the lookup, the query or the launch is printed and dropped.
            e.printStackTrace();
        }


    }

}
