/*
 * Shows or hides LoadingHelper's shared dialog.
 */
package com.zalrinex.bookreader.util;

import android.app.Activity;

/** Another name for {@link LoadingHelper}. */
public class DialogUtil {

    public static void showLoading(Activity activity, String message) {
        // No dialog is opened for a null or finishing activity; the call is dropped.
        if (activity != null && !activity.isFinishing()) {
            LoadingHelper.show(activity, message);
        }
    }

    public static void hideLoading() {
        LoadingHelper.hide();
    }
}
