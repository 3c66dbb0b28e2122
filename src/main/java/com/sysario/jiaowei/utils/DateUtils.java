/*
 * Formats epoch-millisecond times as minute-precision date strings, and second counts as either
 * clock text or a Chinese hours/minutes/seconds phrase. Every method is static and keeps no state.
 */
package com.sysario.jiaowei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and duration texts. Dates are epoch ms, durations seconds.
 */
public class DateUtils {

    private static final String DATE_MINUTE = "yyyy-MM-dd HH:mm";

    /**
     * Epoch ms as "yyyy-MM-dd HH:mm" in the device's time zone.
     */
    public static String getDateToString(long time) {
        // A new formatter is made per call because SimpleDateFormat is not safe to share between
        // threads.
        return new SimpleDateFormat(DATE_MINUTE, Locale.CHINA).format(new Date(time));
    }

    /**
     * The current time as "yyyy-MM-dd HH:mm".
     */
    public static String getCurrentDateHour() {
        return getDateToString(System.currentTimeMillis());
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 95 -> "00:01:35".
     */
    public static String secToTime(int time) {
        // Zero and all negative counts give the zero clock.
        if (time <= 0) {
            return "00:00:00";
        }
        // Hours are not wrapped at 24 and may run past two digits, e.g. 90000 -> "25:00:00".
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * Seconds as "m分s秒", with hours in front when there are any, e.g. 95 -> "1分35秒".
     */
    public static String secToTimeSecond(int time) {
        if (time <= 0) {
            return "0秒";
        }
        int hour = time / 3600;
        int minute = time % 3600 / 60;
        int second = time % 60;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour).append("小时");
        }
        // Minutes are printed whenever hours are, even at zero, e.g. 3605 -> "1小时0分5秒". Seconds
        // are always printed, e.g. 60 -> "1分0秒".
        if (hour > 0 || minute > 0) {
            sb.append(minute).append("分");
        }
        sb.append(second).append("秒");
        return sb.toString();
    }
}
