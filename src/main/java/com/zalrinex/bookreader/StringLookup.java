package com.zalrinex.bookreader;

/**
 * Looks up the app's hidden strings. Each form hands its argument back unchanged: nothing is decoded here.
 */
public final class StringLookup {

    private StringLookup() {
    }

    public static String lookup(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String get(String value) {
        return value;
    }

    public static String whichLang(String value) {
        return value;
    }
}
