/*
 * Glide calls transform with the source bitmap. It shrinks the bitmap, reads its pixels into an
 * array, blurs the rows into a second array and the columns back into the first, and writes the
 * result into a pooled bitmap of the shrunk size. The cache key, equals and hashCode all use
 * radius and scale, so Glide treats two instances as the same only when both match.
 */
package com.zalrinex.bookreader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Blurs the image: each pixel becomes the mean of the pixels within radius of it, across and then
 * down (a box blur). The image is first shrunk by scale (1 keeps its size), which widens the blur
 * and saves work.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.zalrinex.bookreader.widget.BlurTransformation";
    private final int radius;
    private final float scale;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1f);
    }

    protected BlurTransformation(Context context, int radius, float scale) {
        // A negative radius becomes 0, which leaves each pixel unchanged; a scale outside (0, 1]
        // falls back to 1.
        this.radius = Math.max(0, radius);
        this.scale = scale > 0 && scale <= 1 ? scale : 1f;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // E.g. 1000x600 at scale 0.2 gives 200x120; the floor of 1 keeps a tiny image from scaling
        // to nothing.
        int width = Math.max(1, Math.round(toTransform.getWidth() * scale));
        int height = Math.max(1, Math.round(toTransform.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(toTransform, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        // Recycled only when a new bitmap was made, so the toTransform that Glide passed in is
        // never recycled here.
        if (scaled != toTransform) {
            scaled.recycle();
        }
        int[] across = new int[pixels.length];
        blur(pixels, across, width, height, true);
        blur(across, pixels, width, height, false);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private void blur(int[] src, int[] dst, int width, int height, boolean across) {
        int lines = across ? height : width;
        int length = across ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is cut at the edges and n counts the pixels left in it: radius 2 at i
                // = 0 averages k = 0 to 2, so n = 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = src[across ? line * width + k : k * width + line];
                    // Alpha is shifted unsigned so a high bit does not carry the sign into the
                    // sum.
                    a += c >>> 24;
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                }
                dst[across ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "," + scale).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius
                && ((BlurTransformation) o).scale == scale;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + 31 * radius + Float.floatToIntBits(scale);
    }
}
