package com.zalrinex.bookreader.util;

/** Another name for {@link StringUtils}. */
public class StringUtil extends StringUtils {
}
