/*
 * Null-tolerant collection helpers: a null collection counts as empty and has size 0.
 */
package com.dramebex.reader.util;

import java.util.Collection;

/**
 * 集合工具类
 */

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The number of elements; 0 for null. */
    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
