package com.zalrinex.bookreader.util;

import com.dramebex.reader.util.CollectionUtils;

import java.util.Collection;

/** Another name for {@link CollectionUtils}; getSize and count are its size. */
public class CollectionUtil extends CollectionUtils {

    public static int getSize(Collection<?> collection) {
        return size(collection);
    }

    public static int count(Collection<?> collection) {
        return size(collection);
    }
}
