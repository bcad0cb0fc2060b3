package com.zalrinex.profit.china.ad.helper;

/** Another name for {@link com.zalrinex.profit.china.ad.util.AdLogger}. */
public class AdLogger extends com.zalrinex.profit.china.ad.util.AdLogger {
}
