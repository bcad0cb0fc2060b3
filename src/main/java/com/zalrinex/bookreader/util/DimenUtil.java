package com.zalrinex.bookreader.util;

/** Other names for the text-size scale of {@link FontSizeUtil} and dp of {@link DensityUtil}. */
public class DimenUtil extends FontSizeUtil {

    public static int getTextSizeLevel() {
        return getSizeLevel();
    }

    public static float scaleSize(float size) {
        return scaleTextSize(size);
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dpToPx(dp);
    }
}
