// Part of the app's renamed copy of an image-picking library, which can't be had here: a small
// working replacement.
package com.zalrinex.bookreader.core.photo.model;

/** What a take gave. */
public class TResult {

    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
