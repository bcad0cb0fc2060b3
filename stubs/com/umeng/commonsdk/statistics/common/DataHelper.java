package com.umeng.commonsdk.statistics.common;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Stand-in for the Umeng SDK's DataHelper (not to be had here): the one helper the app calls. */
public class DataHelper {

    /** The throwable's stack trace as text, causes included; "" for null. */
    public static String convertExceptionToString(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
