/*
 * Keeps one ProgressDialog in a static field. Each show first hides the open one, and hide clears
 * the field.
 */
package com.zalrinex.bookreader.util;

import android.app.Activity;
import android.app.ProgressDialog;

/** The one loading dialog shown while a request runs, e.g. a login. */
public class LoadingHelper {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        show(activity, message, false);
    }

    public static void show(Activity activity, String message, boolean cancelable) {
        // Hiding first means a second show replaces the dialog instead of stacking another over
        // it.
        hide();
        dialog = ProgressDialog.show(activity, null, message, true, cancelable);
    }

    public static void hide() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next show starts
        // fresh.
        dialog = null;
    }
}
