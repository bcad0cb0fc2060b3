package com.zalrinex.bookreader.core.image.callback;

/** Hears whether an image loaded for saving was written to a file, and where. */
public interface BitmapSaveCallback {
    void onSuccess(String path);

    void onFailure();
}
