package com.zalrinex.bookreader.util;

/** Another name for {@link LoadingHelper}. */
public class LoadingDialog extends LoadingHelper {

    public static void dismiss() {
        hide();
    }
}
