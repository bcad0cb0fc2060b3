/*
 * Keeps a status int for the store's back-to-top guide in default preferences. shouldShowGuide is
 * true unless the stored value is exactly 1, so an unsaved status (read as -1) still shows the
 * guide.
 */
package com.zalrinex.bookreader.util;

import android.preference.PreferenceManager;

import com.zalrinex.bookreader.core.CoreContext;

public class StoreGuidePrefs {
    public static void saveGuideBackTop(int status) {
        PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext())
                .edit()
                .putInt("store_guide_back_top", status)
                .apply();
    }

    private static int getGuideBackTop() {
        return PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext())
                .getInt("store_guide_back_top", -1);
    }

    public static boolean shouldShowGuide() {
        return getGuideBackTop() != 1;
    }
}
