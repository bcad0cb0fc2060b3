/*
 * Holds Baidu placement settings read from a JSON config object and exposes them through the
 * AdConfig getters. Deserialization fills most fields, the current retry count lives only in
 * memory through its setter, and several getters return fixed values.
 */
package com.zalrinex.profit.china.ad.baidu;

import com.zalrinex.profit.china.ad.intf.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;

public class BaiduConfig implements AdConfig {
    private static boolean isInit = false;
    private String mAppId = null;
    private String mID = null;
    /**
     * Values kept when the JSON lacks the matching key: one retry with no delay.
     */
    private int mRetryCount = 1;
    private long mRetryDelayTime = 0;
    private int mCurrentRetryCount = 0;
    private String mBannerAdSize = null;
    private double mMaskRate = 0.0;
    private long mInterstitialAdCloseTime = 2000L;

    @Override
    public void Deserialization(JSONObject configJSONObject) {
        // A null object leaves every field as it was.
        if (configJSONObject == null) {
            return;
        }
        // Strings are read with an empty-string fallback and numbers with the field's current
        // value as fallback, so a second call with a sparse object blanks earlier strings but
        // keeps earlier numbers.
        mID = JsonMapper.getValue(configJSONObject, "id", "");
        mRetryCount = JsonMapper.getValue(configJSONObject, "retry_count", mRetryCount);
        mRetryDelayTime = JsonMapper.getValue(configJSONObject, "retry_delay_time", mRetryDelayTime);
        mBannerAdSize = JsonMapper.getValue(configJSONObject, "banner_size", "");
        mAppId = JsonMapper.getValue(configJSONObject, "app_id", "");
        mMaskRate = JsonMapper.getValue(configJSONObject, "mask_rate", mMaskRate);
        mInterstitialAdCloseTime = JsonMapper.getValue(configJSONObject, "close_time", mInterstitialAdCloseTime);
    }

    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public String getAdType() {
        // Fixed to "banner" whatever the JSON holds.
        return "banner";
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public String getId() {
        return mID;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public int getRetryCount() {
        return mRetryCount;
    }

    @Override
    public long getRetryDelayTime() {
        return mRetryDelayTime;
    }

    @Override
    public int getCurrentRetryCount() {
        // Not read from JSON; starts at 0 and changes only through setCurrentRetryCount.
        return mCurrentRetryCount;
    }

    @Override
    public void setCurrentRetryCount(int mRetryCount) {
        this.mCurrentRetryCount = mRetryCount;
    }

    @Override
    public List<Integer> getIntegerList() {
        // A new empty list on each call.
        return new ArrayList<>();
    }

    @Override
    public String getBannerSize() {
        return mBannerAdSize;
    }

    @Override
    public double getMaskRate() {
        return mMaskRate;
    }

    @Override
    public int getFlag() {
        return 0;
    }

    @Override
    public String toString() {
        return "BaiDuConfig{" +
                "mAppId='" + mAppId + '\'' +
                ", mID='" + mID + '\'' +
                ", mRetryCount=" + mRetryCount +
                ", mRetryDelayTime=" + mRetryDelayTime +
                ", mCurrentRetryCount=" + mCurrentRetryCount +
                ", mBannerAdSize='" + mBannerAdSize + '\'' +
                ", mMaskRate=" + mMaskRate +
                ", mInterstitialAdCloseTime=" + mInterstitialAdCloseTime +
                '}';
    }
}
