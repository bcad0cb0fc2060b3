// Part of the app's renamed copy of an image-picking library, which can't be had here: a small
// working replacement.
package com.zalrinex.bookreader.core.photo.model;

import java.io.Serializable;

/** The crop's aspect ratio. The copy has no crop screen of its own: the system's always crops. */
public class CropOptions implements Serializable {

    private int aspectX;
    private int aspectY;
    private boolean withOwnCrop;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int aspectX) {
            options.aspectX = aspectX;
            return this;
        }

        public Builder setAspectY(int aspectY) {
            options.aspectY = aspectY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
