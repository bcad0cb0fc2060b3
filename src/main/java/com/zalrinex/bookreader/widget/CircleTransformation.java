/*
 * Converts the dp radius to pixels once, in the constructor, and passes it to Glide's
 * TransformationUtils.roundedCorners.
 */
package com.zalrinex.bookreader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.zalrinex.bookreader.util.DensityUtil;

import java.security.MessageDigest;

/** Rounds the image's corners by a radius in dp; a radius of half the size or more gives a circle. */
public class CircleTransformation extends BitmapTransformation {

    private static final String ID = "com.zalrinex.bookreader.widget.CircleTransformation";
    private final int radiusPx;

    public CircleTransformation(Context context, int radiusDp) {
        // At least 1px, so a radius of 0dp still rounds by one pixel.
        this.radiusPx = Math.max(1, DensityUtil.dpToPx(context, radiusDp));
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Keyed by the pixel radius, so the same dp value on screens of different density gives
        // different keys, while different dp values that land on the same pixels share one key.
        messageDigest.update((ID + radiusPx).getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleTransformation && ((CircleTransformation) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx;
    }
}
