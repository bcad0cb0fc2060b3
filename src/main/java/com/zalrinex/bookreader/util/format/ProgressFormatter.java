package com.zalrinex.bookreader.util.format;

import java.util.Locale;

/** The shelf's read percentage: "33.3" stays, "50.0" becomes "50", text that is no number "0". */
public class ProgressFormatter {
    public static String format(String readProgress) {
        try {
            float value = Float.parseFloat(readProgress.trim());
            return value == (int) value ? String.valueOf((int) value) : String.format(Locale.US, "%.1f", value);
        } catch (RuntimeException e) {
            return "0";
        }
    }
}
