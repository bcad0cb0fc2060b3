/*
 * Copies the source onto a pooled bitmap of the same size, then strokes a rectangle in the given
 * colour over its edges; the key, equals and hashCode all use the width and the colour.
 */
package com.zalrinex.bookreader.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Draws a border of the given width (px) and colour along the image's edges. */
public class ColorBorderTransformation extends BitmapTransformation {

    private static final String ID = "com.zalrinex.bookreader.widget.ColorBorderTransformation";
    private final int borderWidth;
    private final int color;

    public ColorBorderTransformation(int borderWidth, int color) {
        this.borderWidth = borderWidth;
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A null paint draws the source pixels as they are.
        canvas.drawBitmap(toTransform, 0, 0, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(borderWidth);
        paint.setColor(color);
        float inset = borderWidth / 2f;
        canvas.drawRect(inset, inset, width - inset, height - inset, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The comma keeps width and colour apart in the key, so width 1 with colour 23 differs
        // from width 12 with colour 3.
        messageDigest.update((ID + borderWidth + "," + color).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorBorderTransformation && ((ColorBorderTransformation) o).borderWidth == borderWidth
                && ((ColorBorderTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * borderWidth + color;
    }
}
