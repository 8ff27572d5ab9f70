package com.android.common;

import android.os.Environment;

import com.android.common.util.AppFileConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertTrue;

/**
 * An uncaught exception is written, with its causes, to the day's crash log. The handler's own
 * exit (after opening the crash screen) would end the test JVM, so its logging step is called
 * directly.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void exceptionAndCauseLogged() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        CrashHandler.init(RuntimeEnvironment.getApplication());
        Thread.setDefaultUncaughtExceptionHandler(previous);
        Field instance = CrashHandler.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Method handle = CrashHandler.class.getDeclaredMethod("handleException", Throwable.class);
        handle.setAccessible(true);

        boolean handled = (Boolean) handle.invoke(instance.get(null),
                new IllegalStateException("打卡失败", new ArithmeticException("除零")));

        File log = new File(AppFileConfig.getLogDir(),
                "crash_" + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(handled);
        assertTrue(text.contains("java.lang.IllegalStateException: 打卡失败"));
        assertTrue(text.contains("java.lang.ArithmeticException: 除零"));
    }
}
