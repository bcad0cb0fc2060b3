package com.zalrinex.bookreader.util;

import android.preference.PreferenceManager;

import com.zalrinex.bookreader.core.CoreContext;

/**
 * The app-wide text size the user picked: level 1 small, 2 middle (the default), 3 big, the levels
 * of the Default_TextSize_* themes (13, 15 and 18 sp). scaleTextSize scales a size taken at the
 * middle level to the picked one.
 */
public class FontSizeUtil {

    static final String KEY_LEVEL = "font_size_level";
    private static final float[] SCALES = {13f / 15f, 1f, 18f / 15f};

    public static int getSizeLevel() {
        return PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).getInt(KEY_LEVEL, 2);
    }

    public static void setSizeLevel(int level) {
        PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext()).edit().putInt(KEY_LEVEL, level).apply();
    }

    public static float scaleTextSize(float size) {
        int level = getSizeLevel();
        return level >= 1 && level <= SCALES.length ? size * SCALES[level - 1] : size;
    }
}
