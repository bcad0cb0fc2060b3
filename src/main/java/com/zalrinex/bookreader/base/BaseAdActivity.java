/*
 * Base activity for screens with ad slots. In onCreate it registers a listener with the shared ad
 * manager, which passes each ad event to an overridable hook. showTopAd and showBottomAd load ads
 * into containers that subclasses supply, keeping the loaded ad object per slot in a map so the
 * previous one can be released. onDestroy unregisters the listener and releases every cached ad.
 * The lifecycle methods also report resume, pause and stop to the Umeng analytics agent.
 */
package com.zalrinex.bookreader.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.AppContextHolder;
import com.zalrinex.bookreader.util.AdUtil;
import com.zalrinex.profit.china.ProfitSdk;
import com.zalrinex.profit.china.ad.manager.AdHost;
import com.zalrinex.profit.china.ad.manager.AdListener;
import com.zalrinex.profit.china.ad.manager.AdManager;
import com.zalrinex.profit.china.ad.manager.AdSlot;
import com.zalrinex.profit.china.ad.util.AdReleaser;

import java.util.HashMap;
import java.util.Map;

/**
 * 用于处理广告事件分发，并管理顶部与底部广告位的展示与释放
 */
public abstract class BaseAdActivity extends AppCompatActivity implements AdHost {
    /**
     * 广告管理对象
     */
    protected AdManager adManager;
    /**
     * Passes each manager callback to the activity method of the same name. It is added to the
     * manager in onCreate and removed in onDestroy.
     */
    private AdListener adListener = new AdListener() {
        @Override
        public void onAdReady(AdSlot slot) {
            super.onAdReady(slot);
            // A null slot is dropped here, so onAdReady is never handed null from this path.
            if (slot == null) {
                return;
            }
            BaseAdActivity.this.onAdReady(slot);
        }

        @Override
        public void onAdLoaded(AdSlot slot) {
            BaseAdActivity.this.onAdLoaded(slot);
        }

        @Override
        public void onAdShown(AdSlot slot) {
            BaseAdActivity.this.onAdShown(slot);
        }

        @Override
        public void onAdClosed(AdSlot slot) {
            BaseAdActivity.this.onAdClosed(slot);
        }

        /**
         * 广告位有可展示的广告view时重新填充
         * @param slot 广告位
         */
        @Override
        public void onAdRefresh(AdSlot slot) {
            super.onAdRefresh(slot);
            // Refresh only makes sense when the slot has a view to show. The null check also
            // protects onAdRefresh, which calls slot.equals.
            if (slot == null || slot.getAdView() == null) {
                return;
            }
            BaseAdActivity.this.onAdRefresh(slot);
        }

        @Override
        public void onAdClicked(AdSlot slot) {
            BaseAdActivity.this.onAdClicked(slot);
        }

        /**
         * @param slot 广告位
         * @param errorCode 错误码
         */
        @Override
        public void onAdFailed(AdSlot slot, int errorCode) {
            // The error code is not passed on; the hook receives only the slot.
            BaseAdActivity.this.onAdFailed(slot);
        }

    };
    /**
     * 缓存广告位对应广告对象的map
     */
    private Map<AdSlot, Object> adViewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adManager and adViewCache are assigned only here, so the show methods and onAdRefresh
        // depend on onCreate having run first.
        adManager = ProfitSdk.getInstance().get(AdManager.class);
        adManager.addListener(adListener);
        //缓存广告位跟广告对象
        adViewCache = new HashMap<>();
    }

    @Override
    protected void onResume() {
        try {
            // Both super.onResume and the analytics call sit inside the try, so any Exception from
            // either is printed and not rethrown.
            super.onResume();
            MobclickAgent.onResume(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        MobclickAgent.onKillProcess(AppContextHolder.getAppContext());
    }
    /**
     * 展示Banner广告位
     */
    protected void showBannerAd() {
        // Uses the bottom slot and getAdPosition, both of which return null unless a subclass
        // overrides them.
        AdUtil.showBanner(getBottomAdSlot(), getAdPosition());
    }

    /**
     * 展示顶部的广告位对象
     * @param reloadAds 是否需要重新加载
     * @return  填充广告位结果
     */
    @Override
    public boolean showTopAd(boolean reloadAds) {
        // With no container from the subclass, nothing is loaded and the result is false.
        if (getTopAdContainer() == null) {
            return false;
        }
        if (adManager.isAdAvailable(getTopAdSlot())) {
            //先释放旧的广告对象
            Object cached = adViewCache.get(getTopAdSlot());
            // For the top slot, the old ad object is released before the new one is loaded, so the
            // old one is freed even when loadAd hands back the same object.
            if (cached != null) {
                AdReleaser.release(cached);
                adViewCache.put(getTopAdSlot(), null);
            }
            //在广告容器中加载广告
            Object adView = AdUtil.loadAd(getTopAdContainer(), getTopAdSlot(), reloadAds);
            if (adView != null) {
                try {
                    adViewCache.put(getTopAdSlot(), adView);
                } catch (ClassCastException e) {

                }
            }
            // The result is true exactly when loadAd returned a non-null ad object.
            return adView == null ? false : true;
        }
        return false;
    }
    /**
     * 展示底部广告
     * @param reloadAds 是否重新加载广告内容
     * @return 加载广告结果
     */
    @Override
    public boolean showBottomAd(boolean reloadAds) {
        if (getBottomAdContainer() == null) {
            return false;
        }
        if (adManager.isBannerAdAvailable(getBottomAdSlot())) {
            // Unlike the top slot, the bottom slot loads first and releases the cached object only
            // when it differs from the newly loaded one. This keeps an ad that loadAd reuses from
            // being released while it is still shown.
            Object cached = adViewCache.get(getBottomAdSlot());
            Object adView = AdUtil.loadAd(getBottomAdContainer(), getBottomAdSlot(), reloadAds);
            //新加载的广告与旧的不同时释放旧的
            if (cached != null && !cached.equals(adView)) {
                AdReleaser.release(cached);
                adViewCache.put(getBottomAdSlot(), null);
            }
            if (adView != null) {
                try {
                    adViewCache.put(getBottomAdSlot(), adView);
                } catch (ClassCastException e) {

                }
            }
            return adView == null ? false : true;
        }
        return false;
    }

    /**
     * 广告刷新时重新填充对应的广告位
     * @param slot 广告位
     */
    protected void onAdRefresh(AdSlot slot) {
        // The slot cannot be null here because the listener filters null out. A top refresh
        // reloads the ad (true), while a bottom refresh does not (false). A slot matching neither
        // getter is ignored.
        if (slot.equals(getTopAdSlot())) {
            showTopAd(true);
        } else if (slot.equals(getBottomAdSlot())) {
            showBottomAd(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.removeListener(adListener);
        }
        // The listener is removed first, so this activity gets no more refresh callbacks. Then
        // every cached ad is released and the map is emptied.
        AdUtil.releaseAll(adViewCache);
        if (adViewCache != null) {
            adViewCache.clear();
        }
    }

    /**
     * 获取底部Banner广告位View容器(需要重写)
     * @return 广告容器
     */
    public ViewGroup getBottomAdContainer() {
        // The default null makes showBottomAd return false at once. Subclasses override this to
        // get a bottom ad.
        return null;
    }

    /**
     * 获取底部Banner广告位
     * @return 广告位
     */
    public AdSlot getBottomAdSlot() {
        return null;
    }

    /**
     * 展示Banner广告时传入的位置参数(需要重写)
     * @return 位置参数
     */
    public String getAdPosition() {
        return null;
    }

    /**
     * 获取顶部广告位的view容器
     * @return 广告容器
     */
    public ViewGroup getTopAdContainer() {
        // The default null makes showTopAd return false before the slot is checked.
        return null;
    }

    /**
     * 获取顶部广告位对象
     * @return 广告位
     */
    public AdSlot getTopAdSlot() {
        return null;
    }

    protected void onAdLoaded(AdSlot slot) {
    }

    protected void onAdClicked(AdSlot slot) {
    }

    protected void onAdClosed(AdSlot slot) {
    }

    protected void onAdShown(AdSlot slot) {
    }

    protected void onAdReady(AdSlot slot) {
    }

    protected void onAdFailed(AdSlot slot) {
    }

}
