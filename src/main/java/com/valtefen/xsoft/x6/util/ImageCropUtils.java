/*
 * Launches the crop intent action on an image and returns where the cropped result will be
 * written. createCropIntent builds a square 200 by 200 JPEG crop request that writes to a file
 * rather than returning bitmap data. The startCrop methods point it at a fixed 'avatar' file in
 * the app's base directory and start it for a result.
 */
package com.valtefen.xsoft.x6.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.valtefen.xsoft.x6.R;
import com.android.common.util.AppFileConfig;

import java.io.File;

public final class ImageCropUtils {

    private static final String CROP_ACTION = "com.android.camera.action.CROP";

    private static Intent createCropIntent(Context context, File cache, File out) {
        Uri outputUri = Uri.fromFile(out);
        Intent i;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i = new Intent(CROP_ACTION);
            Uri oUri = FileProvider.getUriForFile(
                    context,
                    context.getString(R.string.authorities_fileprovider),
                    cache);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            i.setDataAndType(oUri, "image/*");
        } else {
            i = new Intent(CROP_ACTION);
            Uri oUri = Uri.fromFile(cache);
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            i.setDataAndType(oUri, "image/*");
        }
        i.putExtra("crop", "true");
        i.putExtra("aspectX", 1);
        i.putExtra("aspectY", 1);
        i.putExtra("outputX", 200);
        i.putExtra("outputY", 200);
        i.putExtra("scale", true);
        i.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        // With return-data false, the result intent is asked not to carry the bitmap; only the
        // output file holds it.
        i.putExtra("return-data", false);
        i.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        i.putExtra("noFaceDetection", true);// no face detection
        return i;
    }

    /**
     * @param act        Activity
     * @param src        源图片
     * @param requestCode 记得在onActivityResult中处理
     * @return 返回处理后的图片路径
     */
    public static String startCrop(Activity act, String src, int requestCode) {
        try {
            File in = new File(src);
            File out = new File(AppFileConfig.getBaseDir(), "avatar");
            act.startActivityForResult(createCropIntent(act, in, out), requestCode);
            // The path is returned right after launch, before any crop has been written to it.
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the Activity version, but the result goes to this fragment's onActivityResult.
     */
    private static String startCrop(Fragment f, String src, int requestCode) {
        try {
            File in = new File(src);
            File out = new File(AppFileConfig.getBaseDir(), "avatar");
            f.startActivityForResult(createCropIntent(f.getContext(), in, out), requestCode);
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
