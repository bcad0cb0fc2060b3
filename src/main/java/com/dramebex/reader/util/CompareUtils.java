/*
 * Two string comparison helpers; both return -1 whatever their arguments.
 */
package com.dramebex.reader.util;

public class CompareUtils {

    public static int compareNames(String name1, String name2) {
        return -1;
    }

    public static int compareKeys(String keys1, String keys2) {
        return -1;
    }
}
