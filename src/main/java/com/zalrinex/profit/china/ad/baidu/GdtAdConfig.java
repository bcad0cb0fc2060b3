/*
 * Holds one ad slot's settings read from a JSON object (app id, ad id, retry count and delay,
 * banner size, mask rate and a close time) and hands them out through the AdConfig getters.
 * Deserialization fills the fields, so until it runs the getters return the initial values. The
 * current retry count is never read from JSON; in the shown code only setCurrentRetryCount changes
 * it.
 */
package com.zalrinex.profit.china.ad.baidu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.zalrinex.profit.china.ad.api.AdConfig;
import obnerel.li.util.JsonMapper;

public class GdtAdConfig implements AdConfig {

    private String mAppId = null;
    private String mID = null;
    private int mRetryCount = 1;
    private long mRetryDelayTime = 0;
    private int mCurrentRetryCount = 0;
    private String mBannerAdSize = null;
    private double mMaskRate = 0;
    private long mInterstitialAdCloseTime = 2000;
    private static boolean initialized;

    /**
     * A null object returns at once and leaves every field at its previous value. The string
     * fields pass an empty string as the third JsonMapper argument, and the numeric ones pass
     * their current value: retry count 1, delay 0, mask rate 0 and close time 2000 on a fresh
     * instance.
     */
    @Override
    public void Deserialization(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        mAppId = JsonMapper.get(jsonObject, "app_id", "");
        mID = JsonMapper.get(jsonObject, "id", "");

        mRetryCount = JsonMapper.get(jsonObject, "retry_count", mRetryCount);
        mRetryDelayTime = JsonMapper.get(jsonObject, "retry_delay_time", mRetryDelayTime);

        mBannerAdSize = JsonMapper.get(jsonObject, "banner_size", "");
        mMaskRate = JsonMapper.get(jsonObject, "mask_rate", mMaskRate);
        mInterstitialAdCloseTime = JsonMapper.get(jsonObject, "close_time", mInterstitialAdCloseTime);
    }

    /**
     * Always returns null; no JSON form of these settings is produced here.
     */
    @Override
    public JSONObject Serialization() {
        return null;
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    /**
     * The type is fixed to "banner" whatever the JSON holds.
     */
    @Override
    public String getAdType() {
        return "banner";
    }

    @Override
    public String getAdId() {
        return mID;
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
        return mCurrentRetryCount;
    }

    @Override
    public void setCurrentRetryCount(int count) {
        mCurrentRetryCount = count;
    }

    /**
     * Builds a new list on every call, holding only the code 1000, so a caller that changes the
     * returned list does not affect later calls.
     */
    @Override
    public List<Integer> getRetryErrorCodes() {
        List<Integer> result = new ArrayList<>();
        result.add(1000);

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
        return mBannerAdSize;
    }

    @Override
    public double getMaskRate() {
        return mMaskRate;
    }


    /**
     * Includes the close time, which none of the getters here return.
     */
    @Override
    public String toString() {
        return "GdtAdConfig{" +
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
