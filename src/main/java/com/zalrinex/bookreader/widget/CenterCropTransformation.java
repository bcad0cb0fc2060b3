/*
 * Hands the crop to Glide's TransformationUtils.centerCrop, sized to the target's outWidth and
 * outHeight.
 */
package com.zalrinex.bookreader.widget;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/** Scales the image to fill the target and crops what sticks out, keeping the centre. */
public class CenterCropTransformation extends BitmapTransformation {

    private static final String ID = "com.zalrinex.bookreader.widget.CenterCropTransformation";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // With no parameters the key is the ID alone, and every instance equals every other, so
        // they all share one cache entry per image.
        messageDigest.update(ID.getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterCropTransformation;
    }

    @Override
    public int hashCode() {
        // Agrees with equals: every instance hashes alike.
        return ID.hashCode();
    }
}
