package com.zalrinex.bookreader.widget;

import android.content.Context;

/** A {@link BlurTransformation} of the image shrunk by scale (e.g. 0.2 to a fifth) first. */
public class BlurRadiusTransformation extends BlurTransformation {

    public BlurRadiusTransformation(Context context, int radius, float scale) {
        super(context, radius, scale);
    }
}
