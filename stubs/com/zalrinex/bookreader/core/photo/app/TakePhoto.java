// Part of the app's renamed copy of an image-picking library (pick from the gallery, crop,
// compress), which can't be had here: a small working replacement with the members the app calls.
package com.zalrinex.bookreader.core.photo.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zalrinex.bookreader.core.photo.compress.CompressConfig;
import com.zalrinex.bookreader.core.photo.model.CropOptions;
import com.zalrinex.bookreader.core.photo.model.TResult;
import com.zalrinex.bookreader.core.photo.permission.PermissionManager;

/** Picks an image for an activity; the activity hands on its results and saved state. */
public interface TakePhoto {

    /** Picks an image from the gallery, has it cropped into outPutUri, then answers the listener. */
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    /** Compresses each image taken from now on. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** What the permission check answered for the method about to run. */
    void permissionNotify(PermissionManager.TPermissionType type);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
