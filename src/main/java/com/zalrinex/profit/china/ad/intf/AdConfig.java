/*
 * Lets a config implement four short-named getters and get the api config's longer names as
 * defaults that forward to them, so each pair returns the same value.
 */
package com.zalrinex.profit.china.ad.intf;

import java.util.List;

/** The Baidu config's names for {@link com.zalrinex.profit.china.ad.api.AdConfig}. */
public interface AdConfig extends com.zalrinex.profit.china.ad.api.AdConfig {
    String getId();

    String getTag();

    List<Integer> getIntegerList();

    int getFlag();

    @Override
    default String getAdId() {
        return getId();
    }

    @Override
    default String getExtraInfo() {
        return getTag();
    }

    @Override
    default List<Integer> getRetryErrorCodes() {
        return getIntegerList();
    }

    @Override
    default int getSortOrder() {
        return getFlag();
    }
}
