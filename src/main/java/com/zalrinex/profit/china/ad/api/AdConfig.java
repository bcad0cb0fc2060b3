package com.zalrinex.profit.china.ad.api;

import org.json.JSONObject;

import java.util.List;

/**
 * The settings of one ad unit of one network, read from its JSON (id, app_id, retry_count,
 * retry_delay_time, banner_size, mask_rate, close_time).
 */
public interface AdConfig {
    void Deserialization(JSONObject json);

    JSONObject Serialization();

    String getAppId();

    String getAdType();

    String getAdId();

    int getRetryCount();

    long getRetryDelayTime();

    int getCurrentRetryCount();

    void setCurrentRetryCount(int count);

    /** The failure codes after which the same unit is asked again. */
    List<Integer> getRetryErrorCodes();

    String getExtraInfo();

    int getSortOrder();

    String getBannerSize();

    double getMaskRate();
}
