/*
 * String helpers: empty checks that also treat the literal text "null" as empty, and formatting of
 * numeric counts into 万 or 亿 units.
 */
package com.zalrinex.bookreader.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class StringUtils {
    public static boolean isNullOrEmpty(String src) {
        return src == null || "null".equals(src) || src.length() == 0;
    }

    public static String nullToEmpty(String src)
    {
        if (isNullOrEmpty(src)) return "";
        return src;
    }

    public static String formatCount(String countstr) {
        if(!TextUtils.isEmpty(countstr)) {
            float count = Float.parseFloat(countstr);
            float tenThousands = count/10000;
            float hundredMillions = count/100000000;
            // Counts above 10000 and below 100000000 use 万; "123456" gives 12.3456, which is
            // formatted as "12.3万". Exactly 10000 gives a ratio of 1, which is not above 1, so it
            // is returned unchanged.
            if(tenThousands>1&&hundredMillions<1){
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.applyPattern("#,##0.#");
                return  trimDecimals(decimalFormat.format(tenThousands)) +"万";
            }else if(hundredMillions>=1){
                DecimalFormat decimalFormat = new DecimalFormat();
                decimalFormat.applyPattern("#,##0.#");
                return trimDecimals(decimalFormat.format(hundredMillions))+"亿";
            }
            return trimDecimals(countstr);
        }
        return "0";
    }

    /**
     * Drops the fraction when the integer part is longer than three characters: "1,234.5" becomes
     * "1,234", while "12.5" stays.
     */
    private static String trimDecimals(String str){
        if(TextUtils.isEmpty(str)) return str;
        String [] strtmp = str.split("\\.");
        if (strtmp.length != 2) return str;
        String pre = strtmp[0];
        String backstr = strtmp[1];
        if(pre.length() > 3) return pre;
        return pre + "." + backstr;
    }
}
