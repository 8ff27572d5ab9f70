/*
 * Turns a throwable into the text printStackTrace produces, collected in memory and followed by
 * the full trace of each cause in turn, for CrashHandler to match and save.
 */
package com.umeng.socialize.crash;

import com.umeng.socialize.utils.LogUtil;

import java.io.Closeable;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 把异常堆栈信息转换成字符串格式
 */
final class StackTraceFormatter {

    private final String tag = getClass().getSimpleName();

    /**
     * 把异常堆栈信息转换成字符串格式
     * @param throwable 异常
     * @return 信息
     */
    protected final String getStackTrace(Throwable throwable) {
        // The result stays null for a null throwable or when printing throws.
        String log = null;
        if (throwable != null) {
            PrintWriter printWriter = null;
            StringWriter stringWriter = null;
            try {
                stringWriter=new StringWriter();
                printWriter=new PrintWriter(stringWriter);
                throwable.printStackTrace(printWriter);
                Throwable cause = throwable.getCause();
                // Walks the cause chain and prints each cause again as a complete trace after the
                // top-level one.
                while (cause != null) {
                    cause.printStackTrace(printWriter);
                    cause = cause.getCause();
                }
                log = stringWriter.toString();
            } catch (Exception e) {
                LogUtil.log(tag, "parse exception error");
                e.printStackTrace();
            } finally {
                // Closing the PrintWriter also closes the StringWriter it wraps, and closing a
                // StringWriter has no effect, so the text read above is unaffected.
                closeQuietly(printWriter);
                closeQuietly(stringWriter);
            }
        }
        return log;
    }

    /**
     * Same behaviour as CrashFileWriter.closeQuietly, kept as a private copy in this class.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
