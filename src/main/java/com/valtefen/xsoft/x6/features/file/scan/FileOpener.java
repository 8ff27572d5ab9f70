/*
 * Static helpers that hand a local file to another app through an ACTION_VIEW intent, and that
 * write a bitmap to a JPEG file and report the outcome in a toast. The MIME type for the intent
 * comes from the lowercase suffix that getSuffix extracts. A saved image is also registered with
 * the media scanner.
 */
package com.valtefen.xsoft.x6.features.file.scan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.valtefen.xsoft.x6.R;
import com.android.common.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 打开本地文件、保存图片。
 */
public final class FileOpener {

    private FileOpener() {
    }

    /**
     * 文件后缀（小写，不含点），没有后缀时为空字符串。例如 "报告.PDF" 为 "pdf"。
     */
    public static String getSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        // A name with no dot, or one ending in a dot, has no suffix. A leading dot still counts,
        // so ".bashrc" gives "bashrc" and "a.tar.gz" gives "gz".
        if (dot < 0 || dot == fileName.length() - 1) {
            return "";
        }
        return fileName.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * 调用系统中能打开此类文件的应用。文件类型按后缀取，未知后缀交给所有应用选择；没有可用的应用时提示。
     */
    public static void open(File file, Context context) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getSuffix(file.getName()));
        // MimeTypeMap returns null for suffixes it does not know, including the empty one. The
        // wildcard type then lets any viewer offer itself.
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        final Uri uri;
        // From API 24 on, the file is shared as a content URI under the FileProvider authority,
        // and the read flag lets the receiving app open it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, context.getString(R.string.authorities_fileprovider), file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 把图片以 JPEG 保存到 parentFileName 目录下（不存在时创建），文件名为当前毫秒数，保存后通知媒体库。
     */
    public static void saveBitmap(Context context, Bitmap bitmap, String parentFileName) {
        if (bitmap == null) {
            ToastUtil.showToast(context, "图片保存失败", Toast.LENGTH_SHORT);
            return;
        }
        File dir = new File(parentFileName);
        // mkdirs also creates missing parents. If it fails, opening the stream below throws an
        // IOException and the failure toast is shown.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            ToastUtil.showToast(context, "图片保存失败", Toast.LENGTH_SHORT);
            return;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The scan and the success toast are reached only after the write; the early return on
        // IOException skips both.
        MediaScannerConnection.scanFile(context.getApplicationContext(),
                new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        ToastUtil.showToast(context, "图片已保存到" + file.getAbsolutePath(), Toast.LENGTH_SHORT);
    }
}
