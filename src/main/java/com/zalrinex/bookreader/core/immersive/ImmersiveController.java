package com.zalrinex.bookreader.core.immersive;

import android.app.Activity;

import com.zalrinex.bookreader.base.CommonActivity;

/** Turns a screen's immersive (translucent status bar) mode on or off. */
public class ImmersiveController {
    public void apply(Activity activity, boolean enable) {
        CommonActivity.setImmersiveMode(activity, enable);
    }
}
