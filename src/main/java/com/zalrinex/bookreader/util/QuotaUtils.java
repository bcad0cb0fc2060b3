package com.zalrinex.bookreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrinex.bookreader.core.CoreContext;

/** The chapters a user may still download today: DAILY_QUOTA a day, counted in preferences by day. */
public class QuotaUtils {

    public static final int DAILY_QUOTA = 300;

    private static SharedPreferences prefs() {
        return CoreContext.getContext().getSharedPreferences("download_quota", Context.MODE_PRIVATE);
    }

    private static String today() {
        return RecommendBooks.formatDate(System.currentTimeMillis());
    }

    public static int getRemainingQuota() {
        return DAILY_QUOTA - prefs().getInt(today(), 0);
    }

    public static void useQuota(int count) {
        String day = today();
        prefs().edit().clear().putInt(day, prefs().getInt(day, 0) + count).apply();
    }
}
