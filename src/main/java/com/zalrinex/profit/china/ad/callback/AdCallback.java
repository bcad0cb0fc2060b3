package com.zalrinex.profit.china.ad.callback;

import com.zalrinex.profit.china.ad.api.AdLoader;

/** An ad holder outside an activity: it places ads like a screen and releases them. */
public interface AdCallback extends AdLoader {
    void release();
}
