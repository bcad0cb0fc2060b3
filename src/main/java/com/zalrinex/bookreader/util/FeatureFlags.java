/*
 * Holds two mutable global switches, one on and one off by default.
 */
package com.zalrinex.bookreader.util;

/**
 * 应用功能开关配置
 */
public class FeatureFlags {

    public static boolean featureEnabled = true;

    public static boolean debugMode = false;
}
