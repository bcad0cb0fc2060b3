package com.draronex.push.util;

/** Another name for {@link com.draronex.push.utils.Logger}. */
public class Logger extends com.draronex.push.utils.Logger {
}
