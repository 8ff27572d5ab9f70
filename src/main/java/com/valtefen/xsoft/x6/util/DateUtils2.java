/*
 * Parses server date strings and formats dates for display, picking the output by how far the date
 * lies from today. Input text is sorted by DATE_TIME_PATTERN or DATE_PATTERN, parsed with the
 * single shared FORMATTER after its pattern is reset, and the result is rendered with
 * android.text.format.DateFormat. Day distance is measured between local midnights through
 * getStartOfDayMillis and getDayDiffSeconds, while formatRelativeDate instead compares elapsed
 * time with the time already passed today. Null or unparseable input comes back as null, an empty
 * string or the original text, depending on the method.
 */
package com.valtefen.xsoft.x6.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Time format
 */

public final class DateUtils2 {
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_DATE_TIME_MILLIS = "yyyy-MM-dd HH:mm:ss.SSS";
    public static final String FORMAT_DATE_TIME_MINUTE = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_YESTERDAY_TIME = "昨天 HH:mm";      //昨天
    public static final String FORMAT_BEFORE_YESTERDAY_TIME = "前天 HH:mm";   //前天
    public static final String FORMAT_MONTH_DAY = "MM-dd";    //月-日
    public static final String FORMAT_MONTH_DAY_TIME = "MM-dd HH:mm";   //月-日 时:分
    public static final String FORMAT_DATE = "yyyy-MM-dd"; //某年-某月-某日
    public static final String FORMAT_CHINESE_DATE = "yyyy年MM月dd日"; //某年-某月-某日
    public static final String FORMAT_TIME_SECONDS = "HH:mm:ss"; // 时:分:秒


    /**
     * A day is 86,400 seconds, two days 172,800, three 259,200; the 30-day month is 2,592,000 and
     * the 360-day year 31,104,000, all well inside int range.
     */
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * 60;
    private static final int SECONDS_PER_DAY = SECONDS_PER_HOUR * 24;
    private static final int SECONDS_PER_TWO_DAYS = SECONDS_PER_DAY * 2;
    private static final int SECONDS_PER_THREE_DAYS = SECONDS_PER_DAY * 3;

    private static final int SECONDS_PER_30_DAYS = //单位:秒, 月取30天
            SECONDS_PER_DAY * 30;
    private static final int SECONDS_PER_360_DAYS = //单位:秒, 年取360天
            SECONDS_PER_DAY * 360;

    /**
     * matches() needs the whole string: four-digit year with one- or two-digit month, day and time
     * fields, so single-digit parts pass but a millisecond suffix does not.
     */
    private static Pattern DATE_TIME_PATTERN = Pattern.compile(
            "\\d{4}\\-\\d{1,2}\\-\\d{1,2} \\d{1,2}:\\d{1,2}:\\d{1,2}");

    private static Pattern DATE_PATTERN = Pattern.compile(
            "\\d{4}\\-\\d{1,2}\\-\\d{1,2}");

    /**
     * Shared by every parse method, each of which sets its pattern first with applyPattern because
     * the previous call may have left another; parsing uses the default locale and time zone.
     */
    private static SimpleDateFormat FORMATTER =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * yyyy-MM-dd
     */
    public static String formatDate(Date date) {
        // A null date gives null rather than an empty string.
        return date == null ? null : DateFormat.format("yyyy-MM-dd", date).toString();
    }

    /**
     * 格式化日期
     */
    public static String formatDateWithPattern(String pattern, Date date) {
        return date == null ? null : DateFormat.format(pattern, date).toString();
    }

    //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
    private static long getDayDiffSeconds(@NonNull Calendar now, @NonNull Calendar day) {
        // Seconds between the two local midnights, so the time of day is ignored: now at 09:00 and
        // day at 23:00 the previous evening give 86,400, one whole day. A day after now gives a
        // negative value.
        long diffSeconds = (getStartOfDayMillis(now) - getStartOfDayMillis(day)) / 1000;
        return diffSeconds;
    }

    /**
     * 格式化时间
     *
     * @param timestamp 时间戳
     * @return 当年以 "时:分"、"昨天 时:分"、"前天 时:分" 或 "月-日 时:分" 的形式显示，不是当年则以 "年-月-日 时:分" 的形式显示
     */
    public static CharSequence formatSmartTime(String timestamp) {
        // Null gives null; text that does not parse as yyyy-MM-dd HH:mm:ss is returned unchanged
        // so the caller still shows something.
        if (timestamp == null) return null;
        Calendar time = Calendar.getInstance();
        FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss");
        try {
            time.setTime(FORMATTER.parse(timestamp));
        } catch (ParseException e) {
            e.printStackTrace();
            return timestamp; // 时间解析失败, 返回原字符串
        }
        return formatSmartCalendar(time);
    }

    public static CharSequence formatSecondsTimestamp(long secondsTimestamp) {
        Calendar time = Calendar.getInstance();
        // Input is in seconds since the epoch; the multiply happens in long, so large values do
        // not overflow.
        time.setTimeInMillis(secondsTimestamp * 1000);
        return formatSmartCalendar(time);
    }

    /**
     * 格式化时间
     */
    //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
    public static CharSequence formatSmartCalendar(@NonNull Calendar time) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        CharSequence timeString;
        // A time in another year always gets the full date, even one a minute before midnight at
        // the end of last year.
        if (time.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            long diffSeconds = getDayDiffSeconds(now, time);
            // Below 86,400 seconds (today, or a later day this year, whose difference is negative)
            // shows HH:mm; below 172,800 yesterday; below 259,200 the day before; else MM-dd
            // HH:mm. Example: now on the 5th, time on the 3rd gives 172,800, so "前天 HH:mm".
            if (diffSeconds < SECONDS_PER_DAY) {
                timeString = DateFormat.format("HH:mm", time.getTimeInMillis());
            } else if (diffSeconds < SECONDS_PER_TWO_DAYS) {
                timeString = DateFormat.format("昨天 HH:mm", time.getTimeInMillis());
            } else if (diffSeconds < SECONDS_PER_THREE_DAYS) {
                timeString = DateFormat.format("前天 HH:mm", time.getTimeInMillis());
            } else {
                timeString = DateFormat.format("MM-dd HH:mm", time.getTimeInMillis());
            }
        } else {
            timeString = DateFormat.format("yyyy-MM-dd HH:mm", time.getTimeInMillis());
        }
        return timeString;
    }

    //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
    public static CharSequence formatDateForList(String timestamp) {
        Calendar time = Calendar.getInstance();
        // Null gives an empty string; text matching neither pattern is returned as is without
        // parsing.
        if (timestamp == null) return "";
        try {
            if (DATE_TIME_PATTERN.matcher(timestamp).matches()) {
                FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss");
                time.setTime(FORMATTER.parse(timestamp));
            } else if (DATE_PATTERN.matcher(timestamp).matches()) {
                // A date-only string parses to local midnight of that day.
                FORMATTER.applyPattern("yyyy-MM-dd");
                time.setTime(FORMATTER.parse(timestamp));
            } else {
                return timestamp;
            }
            Calendar nowCalendar = Calendar.getInstance();
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            // Within 360 days by midnight distance the year is dropped: 400 days back gives
            // 34,560,000 seconds, above 31,104,000, so yyyy-MM-dd is used. Future dates give a
            // negative distance and so MM-dd.
            return getDayDiffSeconds(nowCalendar, time) < SECONDS_PER_360_DAYS ?
                    DateFormat.format("MM-dd", time.getTimeInMillis()) :
                    DateFormat.format("yyyy-MM-dd", time.getTimeInMillis());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse error after a pattern match also ends here, returning the original text.
        return timestamp;
    }

    private static long getStartOfDayMillis(@NonNull Calendar now) {
        // Works on a clone so the caller's Calendar keeps its fields; clearing hour, minute,
        // second and millisecond gives local midnight of that day.
        Calendar nowTodayTime = (Calendar) now.clone();
        nowTodayTime.set(Calendar.HOUR_OF_DAY, 0);
        nowTodayTime.set(Calendar.MINUTE, 0);
        nowTodayTime.set(Calendar.SECOND, 0);
        nowTodayTime.set(Calendar.MILLISECOND, 0);
        return nowTodayTime.getTimeInMillis();
    }

    public static Date parseDate(String timestamp) {
        Date date = null;
        // Null or empty input gives null; text matching neither pattern is tried with
        // milliseconds, and any failure in any branch is swallowed, also giving null.
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                if (DATE_TIME_PATTERN.matcher(timestamp).matches()) {
                    FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss");
                    date = FORMATTER.parse(timestamp);
                } else if (DATE_PATTERN.matcher(timestamp).matches()) {
                    FORMATTER.applyPattern("yyyy-MM-dd");
                    date = FORMATTER.parse(timestamp);
                } else {
                    FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
                    date = FORMATTER.parse(timestamp);
                }
            } catch (Exception e) { //ParseException
            }
        }
        return date;
    }

    // 按给定日期与当天0点的远近格式化日期
    //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
    public static String formatRelativeDate(Date date, boolean alternativeWord) {
        String result = "";
        try {
            // A null date throws here and the catch returns an empty string.
            long then = date.getTime();
            Calendar calendar = Calendar.getInstance();
            //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
            long now = calendar.getTimeInMillis();
            //于当前时间的0点对应的毫秒

            //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
            long nisdTime = (calendar.get(Calendar.HOUR_OF_DAY) * SECONDS_PER_HOUR +
                    calendar.get(Calendar.MINUTE) * SECONDS_PER_MINUTE +
                    calendar.get(Calendar.SECOND)) * 1000;
            //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
            if (now - then < nisdTime) { //今天
                // Elapsed time now - then below nisdTime, the milliseconds already passed since
                // local midnight (seconds precision), means today; each next 86,400,000 ms band is
                // yesterday, then the day before. At 10:00 nisdTime is 36,000,000, so a date 11
                // hours back lands in yesterday.
                result = DateUtils2.formatDateWithPattern(FORMAT_TIME, date);
            } else if (now - then < nisdTime + (1000 * 60 * 60 * 24)) { //昨天
                // alternativeWord swaps the forms carrying HH:mm for bare words or dates: "昨天",
                // "前天", FORMAT_DATE or FORMAT_MONTH_DAY.
                result = alternativeWord ? "昨天" : DateUtils2.formatDateWithPattern(FORMAT_YESTERDAY_TIME, date);
            } else if (now - then < nisdTime + (1000 * 60 * 60 * 24) * 2) { //前天
                result = alternativeWord ? "前天" : DateUtils2.formatDateWithPattern(FORMAT_BEFORE_YESTERDAY_TIME, date);
            } else { //日期显示
                Calendar thenCalendar = Calendar.getInstance();
                thenCalendar.setTime(date);
                //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
                int yearDiff = thenCalendar.get(Calendar.YEAR) - calendar.get(Calendar.YEAR);
                // A negative yearDiff means an earlier calendar year, which keeps the year in the
                // output.
                if (yearDiff < 0) { //年份不同，显示年份
                    result = alternativeWord ? formatDateWithPattern(FORMAT_DATE, date) :
                            DateUtils2.formatDateWithPattern(FORMAT_DATE_TIME_MINUTE, date);
                } else { //同一年显示格式为"月-日 小时:分钟"
                    result = alternativeWord ?
                            DateUtils2.formatDateWithPattern(FORMAT_MONTH_DAY, date) :
                            DateUtils2.formatDateWithPattern(FORMAT_MONTH_DAY_TIME, date);
                }
            }
        } catch (Exception ignore) {
        }
        return result;
    }

    //CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINE
    public static CharSequence formatParsedDate(String format, String dateString) {
        CharSequence timeString;
        if (TextUtils.isEmpty(dateString)) {
            timeString = "";
        } else {
            try {
                // The parse pattern follows the string's shape, with unmatched text tried as
                // yyyy-MM-dd HH:mm:ss.SSS; the parsed Date is then rendered in the caller's
                // format, and a ParseException gives an empty string, as empty input does.
                if (DATE_TIME_PATTERN.matcher(dateString).matches()) {
                    FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss");
                } else if (DATE_PATTERN.matcher(dateString).matches()) {
                    FORMATTER.applyPattern("yyyy-MM-dd");
                } else {
                    FORMATTER.applyPattern("yyyy-MM-dd HH:mm:ss.SSS");
                }
                timeString = DateFormat.format(format, FORMATTER.parse(dateString));
            } catch (ParseException e) {
                e.printStackTrace();
                timeString = "";
            }
        }
        return timeString;
    }
}
