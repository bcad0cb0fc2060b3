/*
 * Turns millisecond timestamps into display text and back, using three shared formatters built
 * once from decoded patterns, plus a new formatter on each call for caller-given patterns. The two
 * display methods catch any failure, print its trace and return an empty string.
 * normalizeTimestamp falls back to its input, and normalizeDate falls back to 0. daysBetween
 * divides the time elapsed until now by the length of a unit.
 */
package com.zalrinex.bookreader.util;

import com.zalrinex.bookreader.StringLookup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期时间工具类
 * 提供日期格式化、转换等功能
 */
public class DateUtils {

    /**
     * Built once at class load and reused by every formatDateTime call.
     */
    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat(
        StringLookup.decode("")
    );
    private static final SimpleDateFormat dayFormat = new SimpleDateFormat(
        StringLookup.decode("")
    );
    private static final SimpleDateFormat parseFormat = new SimpleDateFormat(
        StringLookup.decode("")
    );

    /**
     * 格式化日期时间
     * @param timestamp 时间戳
     * @return 格式化后的日期时间字符串
     */
    public static String formatDateTime(long timestamp) {
        try {
            return dateTimeFormat.format(new Date(timestamp));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 格式化月日和星期
     * @param timestamp 时间戳
     * @return 格式化后的字符串
     */
    public static String formatMonthDayWeek(long timestamp) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(timestamp);
            StringBuilder builder = new StringBuilder();
            // Calendar months count from 0, so adding 1 gives 1 for January up to 12 for December.
            int month = calendar.get(Calendar.MONTH) + 1;
            builder.append(month);
            builder.append(StringLookup.decode(""));
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            builder.append(day);
            builder.append(StringLookup.decode(""));
            builder.append("  ");
            builder.append(StringLookup.decode(""));
            String[] weekDays = new String[] {
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode(""),
                StringLookup.decode("")
            };
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes 0..6 and
            // Sunday maps to weekDays[0]. Any value outside that range appends no weekday.
            if (dayOfWeek > 0 && dayOfWeek < weekDays.length + 1) {
                builder.append(weekDays[dayOfWeek - 1]);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 按 dayFormat 格式化后再解析，得到标准化的时间戳
     * @param timestamp 时间戳
     * @return 标准化后的时间戳，解析失败时返回原值
     */
    public static long normalizeTimestamp(long timestamp) {
        // Reparsing the formatted text keeps only the fields the day pattern prints and drops the
        // rest. Formatting sits outside the try, so only a parse failure is caught, and then the
        // original timestamp is returned.
        String dateStr = dayFormat.format(new Date(timestamp));
        try {
            Date date = dayFormat.parse(dateStr);
            timestamp = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    public static String formatDate(long timestamp, String pattern) {
        // The US locale makes month and weekday names print in English whatever the device locale
        // is.
        return new SimpleDateFormat(pattern, java.util.Locale.US).format(new Date(timestamp));
    }

    /** The start of the given date in ms; 0 when it does not match the pattern. */
    public static long normalizeDate(String date, String pattern) {
        try {
            // Only ParseException is caught, so a bad pattern still throws. Parsing reads from the
            // start of the text and may ignore text after the match.
            return new SimpleDateFormat(pattern, java.util.Locale.US).parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** Whole units from the time (in ms) to now. */
    public static long daysBetween(long from, com.zalrinex.bookreader.util.date.DateUnit unit) {
        // Integer division truncates toward zero, so with a unit of 86,400,000 ms, 36 hours
        // elapsed gives 1. A from value in the future gives a negative result.
        return (System.currentTimeMillis() - from) / unit.millis;
    }
}
