package com.zalrinex.bookreader.util.ui;

import com.zalrinex.bookreader.core.CoreContext;

/** A string resource of the app, for code with no context at hand. */
public class ProgressFormatter {

    public static String getString(int resId) {
        return CoreContext.getContext().getString(resId);
    }
}
