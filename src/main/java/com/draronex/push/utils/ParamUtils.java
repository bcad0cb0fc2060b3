package com.draronex.push.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draronex.push.PushContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.UUID;

/** The values the SDK sends with its requests. */
public class ParamUtils {
    private static final String PREFS = "xpush";
    private static final String KEY_TOKEN = "token";

    /** A request value, URL-encoded as UTF-8; null becomes "". */
    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * This device's push token: made on the first call and kept. Throws before the SDK has its
     * context (init has not run in this process).
     */
    public static synchronized String getToken() {
        SharedPreferences prefs = PushContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, "");
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
