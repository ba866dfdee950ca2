/*
 * Turns a past time into Chinese relative text such as "3分钟前". String input is parsed with the
 * same pattern CommonUtils.nowDataString produces.
 */
package com.caltevex.ysyspai.commons;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把时间显示为“x分钟前”这样的相对时间
 */
public class RelativeDateFormat {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static String format(String date) {
        try {
            // Input that is null or does not parse comes back unchanged, so callers still have
            // something to show.
            return format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    public static String format(Date date) {
        // Times in the future give a negative delta and show as "刚刚".
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < MINUTE) return "刚刚";
        if (delta < HOUR) return delta / MINUTE + "分钟前";
        if (delta < DAY) return delta / HOUR + "小时前";
        if (delta < 30 * DAY) return delta / DAY + "天前";
        // Months are 30-day blocks and years are 365 days. For example, 45 days gives 1个月前, 400
        // days gives 1年前, and 90 minutes gives 1小时前.
        if (delta < 365 * DAY) return delta / (30 * DAY) + "个月前";
        return delta / (365 * DAY) + "年前";
    }
}
