/*
 * Catches uncaught exceptions for the whole process and saves a stack trace to a log file only
 * when its text contains the package prefix below. The single instance is created lazily through
 * InstanceHolder, and its constructor remembers the previous default handler and installs itself.
 * On each crash, uncaughtException formats the trace with StackTraceFormatter and repeats
 * CrashFileWriter's folder, naming and temp-then-rename steps inline. It then logs the time spent
 * and passes the crash on to the remembered handler.
 */
package com.umeng.socialize.crash;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.umeng.socialize.utils.ContextUtil;
import com.umeng.socialize.utils.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 异常捕获类，捕获异常并保存到本地文件中
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final String tag = getClass().getSimpleName();
    /** 发生异常时默认的处理方式 */
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Matched as a plain substring of the whole trace text, so class names, messages and cause
     * traces all count.
     */
    private static final String targetPackage = "com.umeng";
    private StackTraceFormatter formatter;
    private CrashFileWriter fileWriter;
    
    /**
     * The JVM creates INSTANCE, and so runs the constructor, once, on the first call to
     * getInstance, and class initialization makes this thread-safe.
     */
    private static final class InstanceHolder {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    private static CrashHandler getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Start time for the duration logged at the end: a start of 1000 and an end of 1120 log
        // "spend 120 ms".
        long t = System.currentTimeMillis();
        try {
            // A null throwable gives a null string, and the NullPointerException from contains is
            // then caught by the outer catch.
            String stackTrace = formatter.getStackTrace(throwable);
            if (stackTrace.contains(targetPackage)) {
                // 保存异常日志到外部存储设备
                CrashFileWriter writer = fileWriter;
                if (!TextUtils.isEmpty(stackTrace)) {
                    File dir = null;
                    Context context = ContextUtil.context;
                    if (context != null) {
                        // These are the same checks as in CrashFileWriter.getLogDir, and any
                        // failure leaves dir null and skips the write.
                        boolean isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
                        if (!isMounted) {
                            LogUtil.log(writer.tag, "SD card not mounted");
                        } else {
                            File externalStorageDir = context.getExternalFilesDir(null);
                            String externalStoragePath;
                            if (externalStorageDir != null) {
                                externalStoragePath = externalStorageDir.getPath();
                            } else {
                                String packageName = context.getPackageName();
                                externalStoragePath = Environment.getExternalStorageDirectory() + File.separator + "Android"
                                        + File.separator + "data" + File.separator + packageName + File.separator + "files";
                            }
                            dir = new File(externalStoragePath + File.separator + "crash");
                            // mkdirs also returns false for a folder that already exists, so
                            // existence is tested afterwards instead.
                            dir.mkdirs();
                            if (!dir.exists()) {
                                LogUtil.log(writer.tag, "Directory not created");
                                dir = null;
                            }
                        }
                    }
                    if (null != dir) {
                        // The log is written to this name plus ".tmp" and gets the ".log" name
                        // only after the stream is closed.
                        String name = "crash-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + "-"
                                + System.currentTimeMillis() + ".log";
                        String tempName = name + ".tmp";
                        File file = new File(dir, tempName);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(file, true);
                            fos.write(stackTrace.getBytes());
                        } catch (FileNotFoundException e) {
                            LogUtil.log(writer.tag, "write exception error");
                            e.printStackTrace();
                            CrashFileWriter.deleteFile(file);
                        } catch (IOException e) {
                            LogUtil.log(writer.tag, "write exception error");
                            e.printStackTrace();
                            CrashFileWriter.deleteFile(file);
                        } finally {
                            CrashFileWriter.closeQuietly(fos);
                            // Runs after success or failure; after a failed write the temp file is
                            // already deleted, so the rename fails and the extra delete does
                            // nothing.
                            if (!writer.renameFile(file, name)) {
                                CrashFileWriter.deleteFile(file);
                            }
                        }
                    }
                }
            } else {
                LogUtil.log(tag, "no target log,don't write exception to file");
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log(tag, "handle exception error");
        }
        LogUtil.log(tag, "write exception log spend " + (System.currentTimeMillis() - t) + " ms");
        // The crash is forwarded only when an earlier handler was captured and it is not the
        // handler currently registered as the default.
        if (null != defaultHandler && defaultHandler != Thread.getDefaultUncaughtExceptionHandler()) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    /**
     * Runs once through InstanceHolder, and if this object is already the default handler the
     * setup is skipped and formatter and fileWriter stay null.
     */
    private CrashHandler() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.formatter = new StackTraceFormatter();
            this.fileWriter = new CrashFileWriter();
            // Captured before the replacement so that uncaughtException can pass crashes on to it.
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // 为线程设置默认的未捕获异常处理器
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }
}
