/*
 * Shows centred toasts with a custom background and text colour, at most one of its own at a time.
 * Every public entry point funnels into showToast, which cancels the toast kept in the static
 * lastToast before building and showing the new one. Resource-id variants resolve the string
 * first, and empty messages show nothing.
 */
package com.android.common.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.R;

/**
 * Toast 管理类
 */

public final class ToastUtil {

    /**
     * Kept between calls so the next call can cancel it; it is built on the application context,
     * not an Activity.
     */
    private static Toast lastToast;

    private static void showShortToast(@NonNull Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showShortMessage(@NonNull Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    private static void showLongToast(@NonNull Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    private static void showShortResToast(@NonNull Context context, @StringRes int msgId) {
        showShortRes(context, msgId);
    }

    public static void showShortRes(@NonNull Context context, @StringRes int msgId) {
        // getString throws Resources.NotFoundException for an unknown id before any toast is
        // built.
        String message = context.getString(msgId);
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLongRes(@NonNull Context context, @StringRes int msgId) {
        String message = context.getString(msgId);
        showToast(context, message, Toast.LENGTH_LONG);
    }

    public static Toast showToast(@NonNull Context context, String message, int duration) {
        // A null or empty message returns null and leaves any current toast showing, since this
        // check comes before the cancel.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        if (lastToast != null) {
            lastToast.cancel();
        }
        // With the application context the toast keeps no reference to the calling Activity.
        lastToast = Toast.makeText(context.getApplicationContext(), message, duration);
        //实现自己的需要的内容
        // Where the system draws text toasts itself (Android 11 on) the toast has no view to style.
        if (lastToast.getView() != null) {
            lastToast.getView().setBackgroundResource(R.drawable.bg_toast);
            // The cast relies on the toast layout having a TextView with id android.R.id.message.
            TextView textMsg = (TextView) lastToast.getView().findViewById(android.R.id.message);
            textMsg.setTextColor(context.getResources().getColor(R.color.withe));
        }
        // 设置toast的位置
        lastToast.setGravity(Gravity.CENTER,0,0);
        lastToast.show();
        // The same instance lastToast now holds, so a caller who cancels it and the next call here
        // act on one toast.
        return lastToast;
    }

    public static Toast show(@NonNull Context context, String message, int duration) {
        return showToast(context, message, duration);
    }

    public static void show(@NonNull Context context, @StringRes int msgId) {
        showShortRes(context, msgId);
    }

    public static Toast showMessage(@NonNull Context context, String message, int duration) {
        return showToast(context, message, duration);
    }

    /*dp toast边距等 -> px*/
    private static int dpToPx(@NonNull Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by screen density, e.g. 8 dp at density 2.0 gives 16 px; the cast drops
        // fractions.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    private static int getScreenWidth(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics2(@NonNull Context context){
        return context.getResources().getDisplayMetrics();
    }
}
