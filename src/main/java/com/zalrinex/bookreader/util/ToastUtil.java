/*
 * Shows a short toast with the given text; showToast makes the same call.
 */
package com.zalrinex.bookreader.util;

import android.content.Context;
import android.widget.Toast;

import com.zalrinex.bookreader.core.CoreContext;

/** Short toasts; a null context falls back to the app's. */
public class ToastUtil {

    public static void show(Context context, String text) {
        Context ctx = context != null ? context : CoreContext.getContext();
        // The toast uses the application context, whichever context was passed in.
        Toast.makeText(ctx.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }
}
