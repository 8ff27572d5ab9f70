/*
 * Writes a crash text to a new log file in a "crash" folder on external storage. saveLog gets the
 * folder from getLogDir, which checks the storage state through isSdCardMounted and creates the
 * folder. It then names the file with createFileName, writes a ".tmp" file and renames it to the
 * final name, deleting the temporary file if the write or the rename fails. CrashHandler also
 * calls deleteFile, closeQuietly and renameFile, and logs its write steps under this object's tag.
 */
package com.umeng.socialize.crash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 把异常写入文件
 */
final class CrashFileWriter {

    /**
     * Used as the log tag here and also by CrashHandler for its own write steps.
     */
    final String tag = getClass().getSimpleName();
    private static final String crashDirName = "crash";

    /**
     * Renames within the same parent folder and returns false, rather than throwing, when
     * File.renameTo fails or raises, so the caller can delete the source instead.
     */
    final boolean renameFile(File file, String newName) {
        boolean ret = false;
        try {
            File to = new File(file.getParent(), newName);
            ret = file.renameTo(to);
        } catch (Exception e) {
            LogUtil.log(tag, "rename file error");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Any exception is printed and swallowed, and the boolean from File.delete is ignored.
     */
    static void deleteFile(File file) {
        try {
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null is accepted, because a stream whose opening failed is still null here.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
/**
 * 保存异常日志到外部存储设备
 */
private void saveLog(String content) {
    // Null or empty content writes nothing, and a null folder from getLogDir also skips the write.
    if (!TextUtils.isEmpty(content)) {
        File dir = getLogDir();
        if (null != dir) {
            String name = createFileName();
            // The text goes to "<name>.tmp" first and takes the ".log" name only after the stream
            // is closed, so a file with the final name never holds a half-written log.
            String tempName = name + ".tmp";
            File file = new File(dir, tempName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file, true);
                // String.getBytes encodes with the platform default charset.
                fos.write(content.getBytes());
            } catch (FileNotFoundException e) {
                LogUtil.log(tag, "write exception error");
                e.printStackTrace();
                deleteFile(file);
            } catch (IOException e) {
                LogUtil.log(tag, "write exception error");
                e.printStackTrace();
                deleteFile(file);
            } finally {
                closeQuietly(fos);
                // Runs after success and failure alike: after a failed write the temp file is
                // already gone, so the rename returns false and the second delete has nothing to
                // remove.
                if (!renameFile(file, name)) {
                    deleteFile(file);
                }
            }
        }
    }
}

/**
 * 返回写入文件的目录，若获取失败返回null
 */
private File getLogDir() {
    File dir = null;
    // Without a context the result stays null and nothing is written.
    Context context = ContextUtil.context;
    if (context != null) {
        if (isSdCardMounted()) {
            File externalStorageDir = context.getExternalFilesDir(null);// 存在sdcard/Android/data/应用包名/files目录下
            String externalStoragePath;
            // If getExternalFilesDir returns null, the same path is built by hand as <external
            // storage>/Android/data/<package>/files.
            if (externalStorageDir != null) {
                externalStoragePath = externalStorageDir.getPath();
            } else {
                //默认位置
                String packageName = context.getPackageName();
                externalStoragePath = Environment.getExternalStorageDirectory() + File.separator + "Android"
                        + File.separator + "data" + File.separator + packageName + File.separator + "files";
            }
            // mkdirs returns false both on failure and when the folder already exists, so the
            // existence check below decides instead of its return value.
            dir = new File(externalStoragePath + File.separator + crashDirName);
            // 创建目录
            dir.mkdirs();
            // 目录不存在的情况下，直接不写入
            if (!dir.exists()) {
                dir = null;
                LogUtil.log(tag, "Directory not created");
            }
        }
    }
    return dir;
}

/**
 * 判断sdcard是否已装载
 *
 * @return true：装载成功；false：装载失败
 */
private boolean isSdCardMounted() {
    // Only the MEDIA_MOUNTED state counts, so storage mounted read-only also returns false.
    boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    if (!isMounted) {
        LogUtil.log(tag, "SD card not mounted");
    }
    return isMounted;
}

private static String createFileName() {
    // Produces "crash-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.log" in the default time zone, and the
    // millisecond part keeps two crashes within the same second apart.
    String now = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date());
    StringBuilder sb = new StringBuilder();
    sb.append("crash");
    sb.append("-");
    sb.append(now);
    sb.append("-");
    sb.append(System.currentTimeMillis());
    sb.append(".log");
    return sb.toString();
}
}
