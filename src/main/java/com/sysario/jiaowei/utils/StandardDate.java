/*
 * Formats time stamps for display. getStandardDate turns a millisecond time stamp into a relative
 * phrase in days, hours, minutes or seconds ago, and formatData renders a stamp with a
 * SimpleDateFormat pattern.
 */
package com.sysario.jiaowei.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StandardDate {

    public static String getStandardDate(String timestr) {

        StringBuffer sb = new StringBuffer();

        // Dividing to whole seconds and multiplying back drops the milliseconds; a non-numeric
        // string throws NumberFormatException.
        long t = Long.parseLong(timestr) / 1000;
        long time = System.currentTimeMillis() - t * 1000;
        long second = (long) Math.ceil(time / 1000);//秒前
        long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
        long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
        long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

        // The largest unit above one wins. For example, 90000 ms gives minute 2 and hour 1, so the
        // result is 2分钟 followed by 前. A future stamp gives a negative time and falls through to
        // 刚刚.
        if (day - 1 > 0) {
            sb.append(day + "天");
        } else if (hour - 1 > 0) {
            if (hour >= 24) {
                sb.append("1天");
            } else {
                sb.append(hour + "小时");
            }
        } else if (minute - 1 > 0) {
            if (minute == 60) {
                sb.append("1小时");
            } else {
                sb.append(minute + "分钟");
            }
        } else if (second - 1 > 0) {
            if (second == 60) {
                sb.append("1分钟");
            } else {
                sb.append(second + "秒");
            }
        } else {
            sb.append("刚刚");
        }
        if (!sb.toString().equals("刚刚")) {
            sb.append("前");
        }
        return sb.toString();
    }

    public static String formatData(String dataFormat, long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(dataFormat);
        return format.format(new Date(timeStamp));
    }

}
