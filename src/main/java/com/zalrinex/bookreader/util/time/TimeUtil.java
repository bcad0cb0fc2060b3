package com.zalrinex.bookreader.util.time;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The text form of the shelf's times (CollBookBean updated / lastRead) and its milliseconds. */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String format(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /** 0 for an empty or unreadable time. */
    public static long toMillis(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** No time (null) for 0, which toMillis gives an unset time. */
    public static String fromMillis(Long millis) {
        return millis == null || millis == 0 ? null : format(millis);
    }
}
