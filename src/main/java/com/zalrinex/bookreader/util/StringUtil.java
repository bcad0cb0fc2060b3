package com.zalrinex.bookreader.util;

/** Another name for {@link StringUtils}; format is its nullToEmpty. */
public class StringUtil extends StringUtils {

    public static String format(String src) {
        return nullToEmpty(src);
    }
}
