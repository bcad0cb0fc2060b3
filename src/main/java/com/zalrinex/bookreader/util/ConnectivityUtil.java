package com.zalrinex.bookreader.util;

/** Another name for {@link obnerel.li.util.NetworkUtils}. */
public class ConnectivityUtil extends obnerel.li.util.NetworkUtils {
}
