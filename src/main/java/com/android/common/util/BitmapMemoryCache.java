/*
 * A process-wide LRU cache of Bitmaps keyed by string, created lazily under a class lock and sized
 * in kilobytes.
 */
package com.android.common.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class BitmapMemoryCache extends LruCache<String, Bitmap>
{
    /**
     * The budget is one eighth of the maximum heap, in KB to match sizeOf, so a 256 MB heap gives
     * 32768.
     */
    private static final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
    private static BitmapMemoryCache instance;

    public static BitmapMemoryCache getInstance()
    {
        synchronized (BitmapMemoryCache.class)
        {
            // The lock makes concurrent first calls share one instance.
            if (instance == null)
                instance = new BitmapMemoryCache(cacheSize);
            return instance;
        }
    }

    /**
     * An entry weighs rowBytes * height / 1024, so 100 rows of 400 bytes count as 39.
     */
    @Override protected int sizeOf(String key, Bitmap value)
    {
        int size = BitmapMemoryCache.sizeOfBitmap(value) / 1024;
        return size;
    }

    private BitmapMemoryCache(int cacheSize)
    {
        super(cacheSize);
    }

    private static int sizeOfBitmap(Bitmap data)
    {
        return data.getRowBytes() * data.getHeight();
    }
}
