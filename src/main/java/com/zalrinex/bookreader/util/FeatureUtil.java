package com.zalrinex.bookreader.util;

/** Reads {@link FeatureFlags#featureEnabled}, which the start-up version check sets. */
public class FeatureUtil {

    public static boolean isEnabled() {
        return FeatureFlags.featureEnabled;
    }
}
