package com.zalrinex.bookreader.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Writes a bitmap to a file as PNG. */
public class BitmapFileSaver {

    /** The file written, or null when there is no file or writing it failed. */
    public static File saveBitmap(Context context, Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) ? file : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
