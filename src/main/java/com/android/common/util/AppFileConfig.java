/*
 * Resolves the app's working directories under one base directory and creates each one when it is
 * asked for. Every getter calls getBaseDir first, so the base is chosen again and created if
 * missing on each call. The base is external storage when it is usable, otherwise internal
 * storage.
 */
package com.android.common.util;

import android.content.Context;
import android.os.Environment;

import com.android.common.BaseApplication;

import java.io.File;

/**
 * 应用文件目录：下载、图片、照片、语音、日志，均在应用自己的存储目录下，取用时创建。
 */
public final class AppFileConfig {

    private AppFileConfig() {
    }

    /**
     * The app's directory on external storage when it is mounted, else its internal files
     * directory.
     */
    public static File getBaseDir() {
        Context context = BaseApplication.getInstance();
        // getExternalFilesDir can return null even when the state reads mounted, so the null check
        // below also covers that case and falls back to internal storage.
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return makeDir(dir);
    }

    public static File getDownloadDir() {
        return makeDir(new File(getBaseDir(), "download"));
    }

    public static File getImageDir() {
        return makeDir(new File(getBaseDir(), "image"));
    }

    /**
     * Photos taken with the camera.
     */
    public static File getPictureDir() {
        return makeDir(new File(getBaseDir(), "picture"));
    }

    public static File getVoiceDir() {
        return makeDir(new File(getBaseDir(), "voice"));
    }

    public static File getLogDir() {
        return makeDir(new File(getBaseDir(), "log"));
    }

    /**
     * mkdirs creates any missing parents too, so getLogDir works even when the base is absent. The
     * same File is returned whatever mkdirs reports.
     */
    private static File makeDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
