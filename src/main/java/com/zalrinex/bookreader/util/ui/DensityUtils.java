package com.zalrinex.bookreader.util.ui;

/** Another name for the app's density and screen helper, {@link com.zalrinex.bookreader.util.DensityUtil}. */
public class DensityUtils extends com.zalrinex.bookreader.util.DensityUtil {
}
