package com.zalrinex.profit.china.ad.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.zalrinex.bookreader.R;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.baidu.BaiduAdProvider;
import com.zalrinex.profit.china.ad.baidu.BaiduConfig;
import com.zalrinex.profit.china.ad.baidu.GdtAdConfig;
import com.zalrinex.profit.china.ad.baidu.GdtAdManager;
import com.zalrinex.profit.china.ad.baidu.GdtAdSimpleConfig;
import com.zalrinex.profit.china.ad.baidu.TouTiaoAdProvider;
import com.zalrinex.profit.china.ad.provider.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import obnerel.li.util.LogUtils;
import obnerel.li.xlib.base.ObservableBase;

/**
 * The registry of ad placements that screens listen to. The ad config (res/raw/ad_config.json)
 * gives each slot its ad type and its units in the order they are asked; each unit names its
 * network ("baidu", "gdt" or "tt") and carries that network's unit settings. A request asks the
 * units in turn: a unit whose request can't be issued or fails is left for the next, except that
 * a failure whose code its config lists for retry asks the same unit again, up to its retry count
 * and after its retry delay. The first ad that loads becomes the slot's data and the listeners
 * hear the slot loaded, then its showing, clicks and closing; when no unit gives one they hear
 * the last failure code. A splash slot's ad is shown at once in the container its screen gives.
 */
public class NativeAdProvider extends ObservableBase<AdEventListener> implements com.zalrinex.profit.china.ad.provider.AdProvider {
    private final Map<String, AdProvider> networks = new HashMap<>();
    private final Map<String, AdSlot> slots = new HashMap<>();
    private final Map<AdSlot, Request> pending = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private JSONObject config;
    private Application watched;
    private WeakReference<Activity> resumed = new WeakReference<>(null);

    public NativeAdProvider() {
        networks.put("baidu", new BaiduAdProvider());
        networks.put("gdt", new GdtAdManager());
        networks.put("tt", new TouTiaoAdProvider());
        watch();
    }

    private NativeAdListener nativeListener;

    /** The one screen listener that hears when a placement's ad starts and closes. */
    public void setListener(NativeAdListener listener) {
        removeListener(nativeListener);
        nativeListener = listener;
        addListener(listener);
    }

    /** The ad the slot holds, or null. */
    public Object loadAd(AdSlot adSlot) {
        return adSlot == null ? null : adSlot.getData();
    }

    public boolean isAdReady(AdSlot adSlot) {
        return adSlot != null && adSlot.getData() != null;
    }

    public boolean isAdAvailable(AdSlot adSlot) {
        return isAdReady(adSlot);
    }

    /** The slot of this name, one object per name. */
    public synchronized AdInfo getAdSlot(String name) {
        AdSlot slot = slots.get(name);
        if (slot == null) {
            slot = new AdInfo(name);
            JSONObject slotConfig = config().optJSONObject(name);
            slot.setAdType(slotConfig == null ? null : slotConfig.optString("ad_type", "native"));
            slots.put(name, slot);
        }
        return (AdInfo) slot;
    }

    public AdInfo getAd(String name) {
        return getAdSlot(name);
    }

    /** Asks for an ad for the slot unless it holds one or one is asked for already. */
    public void preload(AdSlot slot) {
        if (slot != null && slot.getData() == null) {
            refresh(slot);
        }
    }

    /** Asks for a new ad for the slot, unless one is asked for already; a slot not in the config gets none. */
    public void refresh(AdSlot slot) {
        watch();
        JSONObject slotConfig = slot == null ? null : config().optJSONObject(slot.getName());
        if (slotConfig == null || pending.containsKey(slot)) {
            return;
        }
        final Request request = new Request(getAdSlot(slot.getName()), slotConfig);
        pending.put(slot, request);
        // asked once the screen that wants it has come to the front
        handler.post(new Runnable() {
            @Override
            public void run() {
                request.next();
            }
        });
    }

    /** Shows the splash slot's ad in container; the listeners hear it loaded, closed or failed. */
    public void showSplash(Activity activity, ViewGroup container, AdSlot slot) {
        JSONObject slotConfig = slot == null ? null : config().optJSONObject(slot.getName());
        if (slotConfig == null) {
            notifyListeners(l -> l.onAdError(slot, 0));
            return;
        }
        Request request = new Request(getAdSlot(slot.getName()), slotConfig);
        request.activity = activity;
        request.container = container;
        pending.put(slot, request);
        request.next();
    }

    private JSONObject config() {
        if (config == null) {
            try (InputStream in = AppContext.getContext().getResources().openRawResource(R.raw.ad_config)) {
                config = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                LogUtils.logException(e);
                config = new JSONObject();
            }
        }
        return config;
    }

    private static AdConfig newConfig(String platform) {
        switch (platform) {
            case "baidu":
                return new BaiduConfig();
            case "gdt":
                return new GdtAdConfig();
            case "tt":
                return new GdtAdSimpleConfig();
            default:
                return null;
        }
    }

    /** Keeps the screen in front, which banner, interstitial and splash requests need. */
    private void watch() {
        Context context = AppContext.getContext();
        Context app = context == null ? null : context.getApplicationContext();
        if (!(app instanceof Application) || app == watched) {
            return;
        }
        watched = (Application) app;
        watched.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                resumed = new WeakReference<>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (resumed.get() == activity) {
                    resumed.clear();
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /** One request for a slot; it then hears the events of the ad it loaded. */
    private class Request extends com.zalrinex.profit.china.ad.intf.AdListener {
        private final AdSlot slot;
        private final JSONObject slotConfig;
        private final String adType;
        private final JSONArray units;
        private int index;
        private int lastCode;
        private AdProvider network;
        private AdConfig unit;
        private Activity activity;
        private ViewGroup container;

        Request(AdSlot slot, JSONObject slotConfig) {
            this.slot = slot;
            this.slotConfig = slotConfig;
            this.adType = slotConfig.optString("ad_type", "native");
            JSONArray units = slotConfig.optJSONArray("units");
            this.units = units == null ? new JSONArray() : units;
        }

        /** Asks the next unit that takes the request; with none left, the failure is told. */
        void next() {
            while (index < units.length()) {
                JSONObject json = units.optJSONObject(index++);
                String platform = json == null ? "" : json.optString("platform");
                network = networks.get(platform);
                unit = newConfig(platform);
                if (network == null || unit == null) {
                    continue;
                }
                unit.Deserialization(json);
                if (ask()) {
                    return;
                }
            }
            pending.remove(slot);
            notifyListeners(l -> l.onAdError(slot, lastCode));
        }

        private boolean ask() {
            Activity activity = this.activity != null ? this.activity : resumed.get();
            String appId = unit.getAppId();
            String id = unit.getAdId();
            switch (adType) {
                case "banner":
                    return network.loadBanner(activity, appId, id, unit.getBannerSize(), this);
                case "interstitial":
                    return network.loadInterstitial(activity, appId, id, this);
                case "reward_video":
                    return network.loadRewardVideo(appId, id, slotConfig.optString("reward_name"),
                            slotConfig.optInt("reward_amount", 1), this);
                case "splash":
                    return network.showSplash(activity, container, appId, id, new SplashAdListener2() {
                        @Override
                        public void onLoaded() {
                            Request.this.onLoaded();
                        }

                        @Override
                        public void onFailed(int code) {
                            Request.this.onFailed(code);
                        }

                        @Override
                        public void onImpression() {
                            Request.this.onImpression();
                        }

                        @Override
                        public void onClicked() {
                            Request.this.onClicked();
                        }

                        @Override
                        public void onClosed() {
                            Request.this.onClosed();
                        }
                    });
                default:
                    return network.loadNative(activity, appId, id, unit.getExtraInfo(), this);
            }
        }

        private boolean isCurrent() {
            return pending.get(slot) == this;
        }

        @Override
        public void onLoaded() {
            if (!isCurrent()) {
                return;
            }
            boolean isView = "native".equals(adType) || "banner".equals(adType);
            Object ad = "splash".equals(adType) ? container : isView ? network.pollView(unit.getAdId()) : network.pollAd(unit.getAdId());
            if (ad == null) {
                onFailed(0);
                return;
            }
            pending.remove(slot);
            slot.setData(ad);
            notifyListeners(l -> l.onAdLoaded(slot));
        }

        @Override
        public void onFailed(int code) {
            if (!isCurrent()) {
                return;
            }
            lastCode = code;
            if (unit.getRetryErrorCodes().contains(code) && unit.getCurrentRetryCount() < unit.getRetryCount()) {
                unit.setCurrentRetryCount(unit.getCurrentRetryCount() + 1);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent() && !ask()) {
                            next();
                        }
                    }
                }, unit.getRetryDelayTime());
            } else {
                next();
            }
        }

        @Override
        public void onImpression() {
            notifyListeners(l -> l.onAdShow(slot));
        }

        @Override
        public void onClicked() {
            notifyListeners(l -> l.onAdClick(slot));
        }

        @Override
        public void onClosed() {
            notifyListeners(l -> l.onAdClose(slot));
        }

        @Override
        public void onRewarded(String name, int amount) {
            notifyListeners(l -> l.onAdReward(slot));
        }
    }
}
