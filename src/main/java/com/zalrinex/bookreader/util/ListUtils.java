package com.zalrinex.bookreader.util;

/** Another name for {@link CollectionUtil}. */
public class ListUtils extends CollectionUtil {
}
