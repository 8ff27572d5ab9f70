/*
 * Converts text to pinyin one character at a time with pinyin4j. All calls share one output format
 * that is set up once in the static block. LetterUtil takes its index letter from the start of
 * this result.
 */
package com.android.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：每个汉字换成大写、不带声调的拼音（多音字取第一个读音），其他字符原样保留。
 * 例如 "张三" 为 "ZHANGSAN"，"李a1" 为 "LIa1"。
 */
public final class PinyinUtil {

    /**
     * Shared by every call and configured only in the static initializer, so each conversion uses
     * the same case, tone and ü settings.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as V, so 绿 comes out as "LV".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtil() {
    }

    /**
     * Null gives an empty string.
     */
    public static String getPinyin(String text) {
        if (text == null) {
            return "";
        }
        // The capacity allows about four output characters per input character. The builder grows
        // when a syllable is longer, as with "ZHUANG".
        StringBuilder builder = new StringBuilder(text.length() * 4);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            String[] readings = null;
            try {
                // pinyin4j returns null for a character that is not Chinese, which sends it to the
                // else branch unchanged.
                readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format above is a valid combination.
            }
            if (readings != null && readings.length > 0) {
                // Only the first reading is kept, so a character with several readings always maps
                // to the same syllable whatever the context.
                builder.append(readings[0]);
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static String toPinyin(String text) {
        return getPinyin(text);
    }
}
