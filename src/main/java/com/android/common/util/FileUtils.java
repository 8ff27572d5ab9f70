package com.android.common.util;

import java.io.File;

/**
 * 文件工具：目录大小、删除文件或目录。
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Total size in bytes of the files under dir; 0 for null or a missing directory. A plain file
     * gives its own length.
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /**
     * Deletes a file, or a directory with everything in it. Returns whether it is gone; null
     * counts as gone.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }
}
