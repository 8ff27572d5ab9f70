/*
 * Picks the index letter of a name from the pinyin of its first character. It falls back to the
 * given default whenever no A–Z letter results.
 */
package com.android.common.util;

import android.text.TextUtils;

import java.util.Locale;

/**
 * 名字的索引字母：汉字取拼音首字母，拉丁字母取其大写，其余（数字、符号等）归入给定的默认分组。
 */
public final class LetterUtil {

    private LetterUtil() {
    }

    /**
     * "张三" gives "Z", "bob" gives "B", "123" or an empty name gives defaultLetter.
     */
    public static String getFirstLetter(String name, String defaultLetter) {
        if (TextUtils.isEmpty(name)) {
            return defaultLetter;
        }
        String pinyin = PinyinUtil.getPinyin(name.substring(0, 1));
        if (pinyin.isEmpty()) {
            return defaultLetter;
        }
        String letter = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        // PinyinUtil leaves non-Chinese characters unchanged. So "b" stays "b" and is uppercased
        // to "B", while "1" fails the [A-Z] test and gives the default.
        return letter.matches("[A-Z]") ? letter : defaultLetter;
    }
}
