/*
 * Decodes image files into Bitmaps, downsampled so the decoded pixel count stays near a target
 * area. decodeSampled reads the bounds, gets a factor from calculateSampleSizeByArea, then decodes
 * for real. The private lookups consult the shared BitmapMemoryCache first, keyed by path plus
 * size or by the bare path, and only loadBitmap stores what it decodes.
 */
package com.android.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

public final class BitmapDecoder
{
    private static Bitmap getBitmap(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        else
        {
            Bitmap bitmap = null;
            int reqWidth = 1920;
            int reqHeight = 1920;
            // The key carries the requested dimensions, so the same path asked for at another size
            // is a separate cache entry.
            String key = url + "_" + reqWidth + "_" + reqHeight;
            BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
            bitmap = memoryCache.get(key);

            if (bitmap == null)
            {
                bitmap = decodeSampled(url, reqWidth, reqHeight);
            }
            return bitmap;
        }
    }

    public static Bitmap decodeSampled(String url, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels. The second
        // pass, after inJustDecodeBounds is reset, returns the real bitmap, or null if the file
        // cannot be decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

        // A 4000x3000 image against 1920x1920 gives ceil(sqrt(12,000,000 / 3,686,400)) = 2, so it
        // is decoded at 2000x1500.
        int inSampleSize = calculateSampleSizeByArea(options, reqWidth * reqHeight);

        new StringBuilder("decodeBitmap ").append(inSampleSize).append(" width ").append(options.outWidth).append(" height ").append(options.outHeight);
        options.inSampleSize = inSampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(url, options);
    }

    private static Bitmap loadBitmap(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return null;
        }
        else
        {
            BitmapMemoryCache memoryCache = BitmapMemoryCache.getInstance();
            Bitmap bitmap = memoryCache.get(url);
            if (bitmap == null)
            {
                bitmap = BitmapFactory.decodeFile(url);

                if (bitmap != null)
                {
                    memoryCache.put(url, bitmap);
                }
            }
            return bitmap;
        }
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth)
        {
            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);

            // Choose the larger ratio as inSampleSize value.
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }

        return inSampleSize;
    }

    private static int calculateSampleSizeByArea(BitmapFactory.Options options, int mArea)
    {
        final double srcWidth = (double) options.outWidth;
        final double srcHeight = (double) options.outHeight;

        // An area of -1 means no limit and gives factor 1. Up to 8 the factor is rounded up to a
        // power of two, so 3 becomes 4 and 5 becomes 8. Above 8 it is rounded up to a multiple of
        // 8, so 9 becomes 16.
        int sampleSizeByArea = mArea == -1 ? 1 : (int) Math.ceil(Math.sqrt((srcWidth * srcHeight) / mArea));

        int n = 1;
        if (128 >= sampleSizeByArea && mArea == -1)
        {
            sampleSizeByArea = 1;
        }

        if (sampleSizeByArea <= 8)
        {
            while (n < sampleSizeByArea)
            {
                n <<= 1;
            }
        }
        else
        {
            n = (sampleSizeByArea + 7) / 8 * 8;
        }
        return n;
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int mSize, int mArea)
    {
        final double srcWidth = (double) options.outWidth;
        final double srcHeight = (double) options.outHeight;

        int sampleSizeByArea = mArea == -1 ? 1 : (int) Math.ceil(Math.sqrt((srcWidth * srcHeight) / mArea));

        int sampleSizeBySize = mSize == -1 ? 128 : (int) Math.min(Math.floor(srcWidth / mSize), Math.floor(srcHeight / mSize));

        int sampleSize = sampleSizeByArea;
        if (sampleSizeBySize >= sampleSizeByArea)
        {
            // This yields the larger of the two factors when mSize is set, and otherwise the area
            // factor. For example, 4000x3000 with mSize 1000 and no area limit gives min(4, 3) =
            // 3.
            sampleSize = (mArea == -1 && mSize == -1) ? 1 : mSize != -1 ? sampleSizeBySize : sampleSizeByArea;
        }
        return sampleSize;
    }
}
