/*
 * Small text helpers: blank tests that trim before checking, a placeholder for missing addresses,
 * and a count message whose number is drawn in the primary colour.
 */
package com.valtefen.xsoft.x6.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.valtefen.xsoft.x6.R;

public final class TextHelper {
    public static CharSequence withPlaceholder(String text) {
        CharSequence charSequence = text;
        if (TextHelper.isBlank(text)) {
            // Blank or null text becomes the fixed placeholder at 12dp. Non-blank text is returned
            // unstyled.
            SpannableString ss = new SpannableString("暂无地址");
            ss.setSpan(new AbsoluteSizeSpan(12, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charSequence = ss;
        }
        return charSequence;
    }

    public static CharSequence buildSelectedCountText(@NonNull Context context, int count) {
        String middle = context.getString(R.string.format_selected_contact_toast);
        // The resource must contain %1$d; its four characters are replaced by the coloured count.
        // If the token is absent, start is -1 and replace throws.
        int start = middle.indexOf("%1$d");

        SpannableStringBuilder builder = new SpannableStringBuilder(middle);
        SpannableString spannableCount = new SpannableString(String.valueOf(count));
        spannableCount.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0,
                spannableCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.replace(start, start + 4, spannableCount);
        return builder;
    }

    public static String nullIfBlank(@Nullable String in) {
        return TextHelper.isBlank(in) ? null : in;
    }

    public static boolean isBlank(@Nullable String text) {
        // Null and whitespace-only strings count as blank; for example, "  " trims to empty.
        return TextUtils.isEmpty(text == null ? null : text.trim());
    }

    private static int safeLength(CharSequence text) {
        return (text == null) ? 0 : text.length();
    }

}
