/*
 * Reads JSON files and images bundled in the app's assets or resources and turns them into Java
 * objects. The JSON loaders read the whole file into one string and pass it to Gson. The list
 * loader builds a List<T> type at run time through newParameterizedType and ParameterizedTypeImpl,
 * so Gson knows the element class. The bitmap loaders ask BitmapMemoryCache first and decode only
 * on a miss.
 */
package com.android.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * asset资源读取工具
 *
 */
public final class AssetLoader {

    /*asset文件读取成list*/
    private static <T> List<T> loadList(Context context,Class<T> t ,String fileName) {
        // Capacity 0; this empty list is returned for a null context and, from the catch below,
        // for any exception.
        List<T> items = new ArrayList<>(0);
        if (context == null) {
            return items;
        }
        AssetManager am = context.getAssets();
        try (InputStream isr = am.open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(isr))) {
            StringBuffer sb = new StringBuffer();
            String str;
            while ((str = br.readLine()) != null) {
                // readLine strips line terminators, so the text handed to Gson is the file's lines
                // joined directly together.
                sb.append(str);
            }

            // T is erased, so the element class must be supplied at run time; e.g. t = Item.class
            // gives List<Item>, and array entries become Item objects rather than maps.
            Type type = newParameterizedType(List.class,t);
            Gson gson = new Gson();
            // For an empty file Gson gets an empty string and returns null, not the empty list.
            return gson.fromJson(sb.toString(), type);
        } catch (Exception e) {
            // Missing asset, bad JSON or a type mismatch are all printed and swallowed, so the
            // caller sees the same result as for a file holding [].
            e.printStackTrace();
            return items;
        }
    }

    /*asset 文件加载成对象*/
    private static <T> T loadObject(Context context,Class<T> clz,String fileName) throws IOException {
        // Unlike loadList, open and read failures propagate as IOException and parse failures as
        // Gson's unchecked exceptions; only a null context is answered with null.
        T item = null;
        if (context == null) {
            return item;
        }
        AssetManager am = context.getAssets();
        try (InputStream isr = am.open(fileName);
             BufferedReader br = new BufferedReader(new InputStreamReader(isr))) {
            StringBuffer sb = new StringBuffer();
            String str;
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            Gson gson = new Gson();
            return gson.fromJson(sb.toString(), clz);
        }
    }

    /*加载图片*/
    public static Bitmap loadBitmap(Context context, String filePath) {
        Bitmap bmp = null;
        if (context == null || TextUtils.isEmpty(filePath)) {
            return bmp;
        }
        // The asset path itself is the cache key.
        bmp = BitmapMemoryCache.getInstance().get(filePath);
        if (bmp == null) {
            try (InputStream is = context.getAssets().open(filePath)) {
                // decodeStream returns null for data that is not a decodable image; that null and
                // any swallowed exception both reach the caller as null.
                bmp = BitmapFactory.decodeStream(is);
            } catch (Exception e) {

            }
        }
        return bmp;
    }

    /*资源id-》bitmap*/
    private static Bitmap loadBitmapResource(Context context, int resId) {
        Bitmap bmp = null;
        if (context == null || TextUtils.isEmpty(String.valueOf(resId))) {
            return bmp;
        }
        // The resource id written as a decimal string is the cache key, e.g. id 42 is looked up as
        // "42".
        bmp = BitmapMemoryCache.getInstance().get(String.valueOf(resId));
        if (bmp == null) {
            try {
                bmp = BitmapFactory.decodeResource(context.getResources(), resId);
            } catch (Exception e) {

            }
        }
        return bmp;
    }

    /*asset文件-》Drawable*/
    private static Drawable loadDrawable(Context context, String filePath) {
        Drawable drawable = null;
        if (context == null || TextUtils.isEmpty(filePath)) {
            return drawable;
        }
        try (InputStream is = context.getAssets().open(filePath)) {
            // IO failures are printed and leave the result null.
            drawable = Drawable.createFromStream(is, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return drawable;
    }
    //辅助方法
    private static ParameterizedType newParameterizedType(
            Class<?> rawType, Type... typeArguments) {
        // Supplies the run-time List<T> type that loadList hands to Gson.
        return new ParameterizedTypeImpl(rawType, typeArguments);
    }
}
