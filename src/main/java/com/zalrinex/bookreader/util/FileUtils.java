package com.zalrinex.bookreader.util;

import android.content.Context;

import java.io.File;

/** The app's file helper: {@link obnerel.li.util.FileUtils} and the app's cache folder. */
public class FileUtils extends obnerel.li.util.FileUtils {

    /** The external cache folder when there is one, else the internal one. */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }
}
