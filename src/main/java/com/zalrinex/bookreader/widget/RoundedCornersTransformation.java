/*
 * Fills a rounded-rectangle path the size of the source with a shader of the source, so the
 * corners outside the path are not drawn in the pooled bitmap of the same size.
 */
package com.zalrinex.bookreader.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Rounds the corners that the corner type names by a radius in px; the others stay square. */
public class RoundedCornersTransformation extends BitmapTransformation {

    /** Which corners are rounded: top-left, top-right, bottom-right, bottom-left. */
    public enum CornerType {
        TOP_LEFT_TOP_RIGHT(true, true, false, false);

        /**
         * Four flags in the order top-left, top-right, bottom-right, bottom-left, which is the
         * order addRoundRect reads its radii in.
         */
        final boolean[] rounded;

        CornerType(boolean... rounded) {
            this.rounded = rounded;
        }
    }

    private static final String ID = "com.zalrinex.bookreader.widget.RoundedCornersTransformation";
    private final int radius;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // The output needs alpha for the corners the path leaves undrawn.
        result.setHasAlpha(true);
        float[] radii = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each corner takes an x and a y radius: TOP_LEFT_TOP_RIGHT with radius 10 gives 10,
            // 10, 10, 10, 0, 0, 0, 0.
            radii[2 * i] = radii[2 * i + 1] = cornerType.rounded[i] ? radius : 0;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP never comes into play, since the path does not reach past the source's bounds.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The enum is appended by its name, so each corner type gives its own key.
        messageDigest.update((ID + radius + cornerType).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // An enum constant's hashCode is fixed within one run, which is all an in-memory hash
        // needs.
        return ID.hashCode() + 31 * radius + cornerType.hashCode();
    }
}
