// Chat service: replacement written for this project. The chat list shows a new time stamp only
// between messages more than five minutes apart.
package com.hyphenate.util;

public final class DateUtils {

    private static final long CLOSE_ENOUGH_MS = 5 * 60 * 1000L;

    private DateUtils() {
    }

    public static boolean isCloseEnough(long time1, long time2) {
        return Math.abs(time1 - time2) < CLOSE_ENOUGH_MS;
    }
}
