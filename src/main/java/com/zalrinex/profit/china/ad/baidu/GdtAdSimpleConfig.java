/*
 * Holds one ad slot's settings read from JSON (ad id, app id, retry count and delay, banner size,
 * mask rate and close time) and exposes them through the AdConfig getters. Deserialization has to
 * run first; a null object leaves the initial values, which are retry count 1, delay 0, mask rate
 * 0 and close time 2000. No retry error codes are reported, and currentRetryCount changes only
 * through its setter.
 */
package com.zalrinex.profit.china.ad.baidu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.zalrinex.profit.china.ad.api.AdConfig;
import obnerel.li.util.JsonMapper;

public class GdtAdSimpleConfig implements AdConfig {

    private String appId = null;
    private String adId = null;
    private int retryCount = 1;
    private long retryDelayTime = 0;
    private int currentRetryCount = 0;
    private String bannerSize = null;
    private double maskRate = 0;
    private long closeTime = 2000;
    private static boolean initialized;

    /**
     * Each key is read on its own, so the order of these assignments does not matter. The string
     * fields pass an empty string as the third JsonMapper argument, and the numeric ones pass
     * their current value.
     */
    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        adId = JsonMapper.get(jsonObject, "id", "");

        retryCount = JsonMapper.get(jsonObject, "retry_count", retryCount);
        retryDelayTime = JsonMapper.get(jsonObject, "retry_delay_time", retryDelayTime);

        bannerSize = JsonMapper.get(jsonObject, "banner_size", "");
        appId = JsonMapper.get(jsonObject, "app_id", "");
        maskRate = JsonMapper.get(jsonObject, "mask_rate", maskRate);
        closeTime = JsonMapper.get(jsonObject, "close_time", closeTime);
    }

    /**
     * Always returns null; no JSON form is produced.
     */
    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Fixed to "banner" whatever the JSON holds.
     */
    @Override
    public String getAdType() {
        return "banner";
    }

    @Override
    public String getAdId() {
        return adId;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public long getRetryDelayTime() {
        return retryDelayTime;
    }

    @Override
    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    @Override
    public void setCurrentRetryCount(int count) {
        currentRetryCount = count;
    }

    /**
     * Returns a new empty list on every call, so no error code is listed for retrying.
     */
    @Override
    public List<Integer> getRetryErrorCodes() {
        List<Integer> result = new ArrayList<>();

        return result;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public String getBannerSize() {
        return bannerSize;
    }

    @Override
    public double getMaskRate() {
        return maskRate;
    }
}
