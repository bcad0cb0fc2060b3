// Part of the app's renamed copy of an image-picking library, which can't be had here: a small
// working replacement.
package com.zalrinex.bookreader.core.photo.compress;

import java.io.Serializable;

/** How far a taken image is compressed: at most maxSize bytes and maxPixel on its longer side. */
public class CompressConfig implements Serializable {

    private final int maxSize;
    private final int maxPixel;

    private CompressConfig(int maxSize, int maxPixel) {
        this.maxSize = maxSize;
        this.maxPixel = maxPixel;
    }

    public static CompressConfig getDefaultConfig() {
        return new CompressConfig(100 * 1024, 800);
    }

    public int getMaxSize() {
        return maxSize;
    }

    public int getMaxPixel() {
        return maxPixel;
    }
}
