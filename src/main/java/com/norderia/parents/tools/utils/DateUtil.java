/*
 * Static helpers that parse and format date strings, read calendar fields with months shifted to
 * 1-12, and compute dates offset from today. Each formatter is new for its call and uses
 * Locale.CHINA with the default time zone. Parse failures become null, an empty string or 0 rather
 * than exceptions.
 */
package com.norderia.parents.tools.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类；月份对外一律为 1-12
 */
public class DateUtil {

    private static SimpleDateFormat format(String pattern) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 日期字符串转 Date
     *
     * @return 无法解析时返回 null
     */
    public static Date convertDateStrToDate(String date, String pattern) {
        // A null date returns null here; parse itself would throw on null.
        if (date == null) {
            return null;
        }
        try {
            // parse reads only as much text as the pattern needs. For example, "2020-01-02
            // 08:30:00" with "yyyy-MM-dd" gives midnight of that day.
            return format(pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 日期字符串从一种格式转为另一种格式，如 ("yyyy-MM-dd HH:mm:ss", "HH:mm", "2020-01-02 08:30:00") 得 "08:30"
     *
     * @return 无法解析时返回空字符串
     */
    public static String convertDateStrToNewDateStr(String fromPattern, String toPattern, String date) {
        Date d = convertDateStrToDate(date, fromPattern);
        return d == null ? "" : format(toPattern).format(d);
    }

    /**
     * 日期字符串转毫秒时间戳
     *
     * @return 无法解析时返回 0
     */
    public static long convertDateStrToTimeMillis(String pattern, String date) {
        Date d = convertDateStrToDate(date, pattern);
        // A failed parse gives 0, which is the same value as the epoch instant.
        return d == null ? 0 : d.getTime();
    }

    public static Calendar convertDateToCalendar(Date date) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance(Locale.CHINA);
    }

    /**
     * 当前日期按格式输出
     */
    public static String getCurrentDate(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * 当前时间戳，毫秒部分舍去
     */
    public static long getCurrentTimeMillisAccurateToSecond() {
        // Integer division drops the milliseconds. For example, 12345 becomes 12 and then 12000.
        return System.currentTimeMillis() / 1000 * 1000;
    }

    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    /**
     * @return 1-12
     */
    public static int getMonth(Calendar calendar) {
        // Calendar.MONTH counts from 0, so January, stored as 0, comes out as 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 相对今天偏移若干天的日期，如 ("yyyy-MM-dd", -1) 为昨天
     */
    public static String getWhichDateByDay(String pattern, int offsetDays) {
        Calendar calendar = getCurrentCalendar();
        // add carries across months and years. For example, -1 on the first of March gives the
        // last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return format(pattern).format(calendar.getTime());
    }

    /**
     * 相对今天偏移若干个月的日期，如 -3 为三个月前的今天
     */
    public static Calendar getWhichDateByMonth(int offsetMonths) {
        Calendar calendar = getCurrentCalendar();
        // When the target month is shorter, add clamps the day. For example, -1 from March 31
        // gives February 28 or 29.
        calendar.add(Calendar.MONTH, offsetMonths);
        return calendar;
    }
}
