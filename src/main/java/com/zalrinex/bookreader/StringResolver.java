package com.zalrinex.bookreader;

/** The other name under which hidden strings are looked up; see {@link StringLookup}. */
public final class StringResolver {

    private StringResolver() {
    }

    public static String lookup(String value) {
        return StringLookup.lookup(value);
    }
}
