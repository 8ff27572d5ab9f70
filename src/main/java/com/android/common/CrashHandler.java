/*
 * Installs itself as the default uncaught exception handler for every thread on the first init
 * call, keeping the handler that was set before. On a crash it logs the throwable and appends its
 * stack trace and cause chain to a per-day log file in the app log directory, if external storage
 * is mounted. It then opens CrashActivity in a fresh task and kills the process. The earlier
 * handler runs only when handleException returns false, which happens only for a null throwable.
 */
package com.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Log;

import com.android.common.activity.CrashActivity;
import com.android.common.util.AppFileConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * //出现异常，捕获后保存到 SD 卡。
 * //1.捕获异常并处理
 * //2.保存日志（保存至 SD 卡）
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> deviceInfo = new HashMap<>();
    //日期格式化器
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The application context is stored so the handler does not hold on to an activity. The
     * existing default is read before this object replaces it; in the other order defaultHandler
     * would point back at this handler.
     */
    private CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的 UncaughtException 处理器
        Thread.setDefaultUncaughtExceptionHandler(this);//设置捕获异常处理器
    }

    private static CrashHandler getInstance() {
        return instance;
    }

    /**
     * The null check makes repeated calls no-ops, so the handler is never installed over itself,
     * and contexts passed in later calls are ignored.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "", ex);
        boolean handled = handleException(ex);
        if (!handled && defaultHandler != null) {//如果自定义异常处理没有处理，且系统默认的异常处理器不为空，则交给系统去结束我们的程序
            defaultHandler.uncaughtException(thread, ex);
        } else {//自定义处理异常后，打开崩溃页面并自行退出
            Intent intent = new Intent(context, CrashActivity.class);
            // NEW_TASK is needed because the application context is not an activity; CLEAR_TASK
            // removes the crashed task's existing activities before CrashActivity starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());//终止当前程序
            System.exit(0);//退出虚拟机
        }
    }

    /**
     * //自定义异常处理
     *
     * @return 返回 true，表示该异常是自定义处理的。
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is left to the earlier handler, if one exists.
        if (ex == null) {
            return false;
        }

        //保存错误日志文件
        saveCrashLog(ex);

        return true;
    }

    @SuppressWarnings("UnusedDeclaration")
    private void collectDeviceInfo(Context context) {
        try {
            //获取 App 软件版本号
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A missing version name is stored as the literal string "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        //获取设备信息
        Field[] filed = Build.class.getDeclaredFields();
        for (Field f : filed) {
            try {
                f.setAccessible(true);
                // Each static field of Build is read by reflection and stored as a string under
                // the field's own name.
                deviceInfo.put(f.getName(), f.get(null).toString());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * //保存错误信息到文件中
     *
     * @return 返回文件名称，未能保存时返回 null
     */
    private String saveCrashLog(Throwable ex) {
        StringBuilder s = new StringBuilder();

        // The name carries only the date, for example crash_yyyy-MM-dd.log, so every crash on the
        // same day appends to the same file.
        String fileName = "crash_" + dateFormat.format(new Date()) + ".log";
        File file = new File(AppFileConfig.getLogDir(), fileName);

        //转化奔溃信息为字符串
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // printStackTrace already prints the "Caused by" chain, so each cause appears inside the
        // first trace and again as its own trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.flush();
        printWriter.close();
        String result = writer.toString();
        s.append(result);

        //判断存储设备是否可读写
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            try {
                // The stream opens in append mode. Each entry is two newlines, a 24-hour kk:mm:ss
                // time, a newline, then the traces. The file name is returned on success; null is
                // returned when storage is not mounted or the write throws.
                FileOutputStream fos = new FileOutputStream(file, true);
                fos.write("\n\n".getBytes());
                fos.write(DateFormat.format("kk:mm:ss", System.currentTimeMillis()).toString().getBytes());
                fos.write("\n".getBytes());
                fos.write(s.toString().getBytes());
                fos.flush();
                fos.close();
                return file.getName();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
