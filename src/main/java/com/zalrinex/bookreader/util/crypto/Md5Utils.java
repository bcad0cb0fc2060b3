package com.zalrinex.bookreader.util.crypto;

/** Another name for {@link obnerel.li.util.HashUtil}. */
public class Md5Utils extends obnerel.li.util.HashUtil {
}
