/*
 * Loads ads from the com.qq.e SDK for native express, interstitial, banner and splash slots, and
 * keeps loaded native, interstitial and banner objects in a per-ad-id queue until a caller takes
 * them. Each load call checks its arguments, builds a request id and logs a request event. It
 * returns once the SDK request is started. Results arrive later through SDK callbacks, which log
 * an event under the same request id and forward it to the caller's AdListener. The load callbacks
 * append to adCache; hasAd, getAdCount, pollAd and pollView read it or remove from its front, and
 * clearCache destroys everything held.
 */
package com.zalrinex.profit.china.ad.baidu;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdListener;
import com.zalrinex.profit.china.ad.api.AdProvider;
import com.zalrinex.profit.china.ad.api.SplashAdListener2;
import com.zalrinex.profit.china.ad.util.AdLogger;
import com.zalrinex.profit.china.ad.util.AdManager;
import obnerel.li.AppContextProvider;
import obnerel.li.util.DeviceUtil;
import obnerel.li.util.HashUtil;
import obnerel.li.util.JsonMapper;
import obnerel.li.util.LogUtil;
import obnerel.li.util.NetworkUtil;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

public class GdtAdManager implements AdProvider {

    /**
     * Passed as the platform tag to every AdLogger.log call, so all events from this provider
     * carry "gdt".
     */
    private final String platform = "gdt";
    /**
     * Maps an ad id to a queue of loaded ad objects, oldest first. A list is created by a load
     * callback on the first success for that id. The constructor fills this field, so the other
     * methods read it without a null check.
     */
    private Map<String, List<Object>> adCache = null;

    public GdtAdManager() {

        initCache();
    }

    private void initCache() {
        adCache = new HashMap<>();
    }

    @Override
    public void clearCache() {
        if (adCache == null) {
            return;
        }
        // Each cached object goes through AdManager.destroy before its list is emptied; null or
        // empty lists are skipped. The map is then cleared, so the next success for any id starts
        // a new list.
        for (Map.Entry<String,List<Object>> entry : adCache.entrySet()) {
            List<Object> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            }
            for (Object o : list) {
                AdManager.destroy(o);
            }
            list.clear();
        }
        adCache.clear();
    }

    /**
     * Returns false while the device has no network connection, even if ads are queued. It also
     * returns false for an empty id, an id never loaded, or an id whose queue has been drained.
     * pollAd and pollView call this first, so they return null while offline.
     */
    @Override
    public boolean hasAd(String adId) {
        if (!NetworkUtil.isConnected(AppContext.getContext())) {
            return false;
        }
        if (!TextUtils.isEmpty(adId) && adCache.containsKey(adId)) {
            List<Object> list = adCache.get(adId);
            if (list == null) {
                return false;
            }
            return list.size() > 0;
        }
        return false;
    }

    /**
     * Unlike hasAd this does not check the network, so it can report 2 queued ads while hasAd
     * returns false for the same id.
     */
    @Override
    public int getAdCount(String adId) {
        if (TextUtils.isEmpty(adId) || !adCache.containsKey(adId)) {
            return 0;
        }
        List<Object> l = adCache.get(adId);
        return l == null ? 0 : l.size();
    }

    /**
     * Requests one native express ad. A null activity is allowed and the application context is
     * used instead. True means loadAD was called without throwing, not that an ad arrived. Empty
     * ids return false after a "fail" event that records the three arguments. An exception during
     * setup is logged and also returns false.
     */
    @Override
    public boolean loadNative(Activity activity, String appId, final String adId, String additionalParamsString, final AdListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            JSONObject extraParams = new JSONObject();
            JsonMapper.put(extraParams, "reason", String.format("activity=%s appId=%s adId=%s", activity, appId, adId));
            LogUtil.logEvent("ad", "fail", extraParams);
            return false;
        }

        // Hashes the device id joined with the current milliseconds. Every event of this request
        // is logged under this id, so log lines for one request can be matched. Two requests in
        // the same millisecond on one device get the same id.
        final String requestId = HashUtil.hash(DeviceUtil.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "request");
        AdLogger.log(platform, adInfo);

        // Each callback logs an event named for what happened under this request id, then calls
        // the matching AdListener method when a listener was given.
        NativeExpressAD.NativeExpressADListener listener2 = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "failed");
                if (error != null) {
                    JsonMapper.put(adInfo, "code", Integer.valueOf(error.getErrorCode()));
                    JsonMapper.put(adInfo, "msg", error.getErrorMsg());
                }
                AdLogger.log(platform, adInfo);
                // The caller hears of a failure only when the SDK supplies an error object. A null
                // error is still logged, without code and message, but the listener gets neither
                // onFailed nor onLoaded.
                if (listener != null && error != null) {
                    listener.onFailed(error.getErrorCode());
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // An empty or null result returns before any logging, so the caller sees neither
                // onLoaded nor onFailed for this request.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "loaded");
                AdLogger.log(platform, adInfo);

                List<Object> l = adCache.get(adId);
                if (l == null) {
                    l = new ArrayList<>();
                    adCache.put(adId, l);
                }
                // Only the first view is used, matching the single ad asked for by loadAD(1).
                // render() is called before the view is queued. Render outcomes only reach the log
                // through onRenderFail and onRenderSuccess and are not forwarded to the listener.
                NativeExpressADView adView = list.get(0);
                adView.render();
                l.add(adView);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "render_fail");
                AdLogger.log(platform, adInfo);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "render_success");
                AdLogger.log(platform, adInfo);
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "impression");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onImpression();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "clicked");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "left");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onLeftApplication();
                }
            }

            // Closing the view itself logs and forwards nothing; the listener's onClosed comes
            // only from onADCloseOverlay.
            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "opened");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onOpened();
                }

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "native", "closed");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClosed();
                }
            }
        };

        NativeExpressAD ad = new NativeExpressAD(activity == null ? AppContext.getContext() : activity, new ADSize(-1, -2), appId, adId, listener2);
        try {
            // The video option is built and set before loadAD(1) is called. Both steps sit inside
            // the try, so an exception from either gives false.
            VideoOption option = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(true).build();
            ad.setVideoOption(option);
            ad.loadAD(1);
            return true;
        } catch (Exception e) {
           LogUtil.logException(e);
        }

        return false;
    }

    /**
     * Removes and returns the oldest queued object for the id, or null when hasAd is false. For
     * example, with two native views loaded for one id, the first poll returns the earlier view
     * and getAdCount drops from 2 to 1.
     */
    @Override
    public Object pollAd(String adId) {
        if (!hasAd(adId)) {
            return null;
        }

        List<Object> list = adCache.get(adId);
        if (list == null) {
            return null;
        }
        return list.remove(0);
    }

    /**
     * Needs a non-null activity. Invalid arguments return false without logging anything, unlike
     * loadNative, which logs a "fail" event first.
     */
    @Override
    public boolean loadInterstitial(Activity activity, String appId, final String adId, final AdListener listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            return false;
        }

        final String requestId = HashUtil.hash(DeviceUtil.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "request");
        AdLogger.log(platform, adInfo);

        // Declared final so the receive callback can queue this same InterstitialAD instance;
        // pollAd later returns that object.
        final InterstitialAD ad = new InterstitialAD(activity, appId, adId);
        ad.setADListener(new InterstitialADListener() {
            @Override
            public void onADReceive() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "loaded");
                AdLogger.log(platform, adInfo);

                List<Object> list = adCache.get(adId);
                if (list == null) {
                    list = new ArrayList<>();
                    adCache.put(adId, list);
                }
                list.add(ad);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "failed");
                if (error != null) {
                    JsonMapper.put(adInfo, "code", Integer.valueOf(error.getErrorCode()));
                    JsonMapper.put(adInfo, "msg", error.getErrorMsg());
                }
                AdLogger.log(platform, adInfo);
                if (listener != null && error != null) {
                    listener.onFailed(error.getErrorCode());
                }
            }

            @Override
            public void onADOpened() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "opened");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onOpened();
                }
            }

            @Override
            public void onADExposure() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "impression");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onImpression();
                }
            }

            @Override
            public void onADClicked() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "clicked");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "left");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onLeftApplication();
                }
            }

            @Override
            public void onADClosed() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "interstitial", "closed");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClosed();
                }
            }
        });

        // True means loadAD did not throw; the load result reaches the caller only through the
        // listener.
        try {
            ad.loadAD();
            return true;
        } catch (Exception e) {
            LogUtil.logException(e);
        }
        return false;
    }

    /**
     * Requests a banner and guards it with a 4-second watchdog. Once the arguments pass the check
     * this always returns true: loadAD is not inside a try, and a timeout is reported to the
     * listener later.
     */
    @Override
    public boolean loadBanner(Activity activity, String appId, final String adId, String adSize, final AdListener listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            return false;
        }

        final String requestId = HashUtil.hash(DeviceUtil.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        // One-element arrays let the SDK listener and the timer task change these flags while the
        // captured variables stay final.
        final boolean[] isTimedOut = {false};
        final boolean[] isLoaded = {false};
        // The TimedTask comes from the shared factory. Both SDK result callbacks cancel it, so the
        // timeout failure fires only if neither result arrives first.
        final TimedTask timer = AppContextProvider.getFactory().createInstance(TimedTask.class);
        final BannerView ad = new BannerView(activity, com.qq.e.ads.banner.ADSize.BANNER, appId, adId);
        ad.setADListener(new BannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                timer.cancel();
                // After a timeout the caller has already received onFailed(8), so a late result is
                // dropped: not logged, not queued, not forwarded. For example, a banner that
                // answers at 5 seconds finds isTimedOut set by the 4-second task, and it is never
                // cached.
                if (isTimedOut[0]) {
                    return;
                }
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "failed");
                if (error != null) {
                    JsonMapper.put(adInfo, "code", Integer.valueOf(error.getErrorCode()));
                    JsonMapper.put(adInfo, "msg", error.getErrorMsg());
                }
                AdLogger.log(platform, adInfo);
                if (listener != null && error != null) {
                    listener.onFailed(error.getErrorCode());
                }
            }

            @Override
            public void onADReceiv() {
                timer.cancel();
                if (isTimedOut[0]) {
                    return;
                }
                // If onADReceiv is called more than once for this view, the banner is queued and
                // reported only on the first call.
                if (isLoaded[0]) {
                    return;
                }
                isLoaded[0] = true;
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "loaded");
                AdLogger.log(platform, adInfo);

                List<Object> list = adCache.get(adId);
                if (list == null) {
                    list = new ArrayList<>();
                    adCache.put(adId, list);
                }
                // The BannerView itself is queued, so pollView returns it for this id.
                list.add(ad);
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onADExposure() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "impression");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onImpression();
                }
            }

            @Override
            public void onADClicked() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "clicked");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADOpenOverlay() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "opened");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onOpened();
                }
            }

            @Override
            public void onADCloseOverlay() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "closed");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onADLeftApplication() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "left");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onLeftApplication();
                }
            }
        });
        ad.setRefresh(30);
        ad.loadAD();

        // The request event is logged after loadAD is issued, whereas the other loaders log it
        // before creating the SDK object.
        JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "request");
        AdLogger.log(platform, adInfo);

        // Report a timeout failure if the banner has not answered within 4 seconds.
        timer.scheduleOnce(4000, new Lifecycle() {
            @Override
            public void open() {
                // The flag is set before anything is logged, so any SDK callback arriving
                // afterwards returns early. The failure code 8 and its message are set here, not
                // by the SDK, and close() does nothing.
                isTimedOut[0] = true;
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "banner", "failed");
                JsonMapper.put(adInfo, "code", 8);
                JsonMapper.put(adInfo, "msg", "out of time");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onFailed(8);
                }
            }

            @Override
            public void close() {
            }
        });

        return true;
    }

    /**
     * Works like pollAd but casts the oldest entry to View. Use it only for ids whose queue holds
     * View instances; any other queued object makes the cast throw ClassCastException.
     */
    @Override
    public View pollView(String adId) {
        if (!hasAd(adId)) {
            return null;
        }

        List<Object> list = adCache.get(adId);
        if (list == null) {
            return null;
        }
        return (View)list.remove(0);
    }

    /**
     * Always returns false; nothing is requested and the listener is never called.
     */
    @Override
    public boolean loadRewardVideo(String appId, String adId, String adSize, int ttlTime, AdListener listener) {
        return false;
    }

    /**
     * Always returns false without using the activity or calling the listener.
     */
    @Override
    public boolean loadFullScreenVideo(Activity activity, String appId, String adId, String adSize, AdListener listener) {
        return false;
    }

    /**
     * Shows a splash ad in the given container. Nothing is cached, so the listener is the only way
     * results reach the caller. Invalid arguments return false without logging. Otherwise this
     * returns true once the SplashAD has been constructed.
     */
    @Override
    public boolean showSplash(Activity activity, ViewGroup container, String appId, final String adId, final SplashAdListener2 listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(adId)) {
            return false;
        }

        final String requestId = HashUtil.hash(DeviceUtil.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "request");
        AdLogger.log(platform, adInfo);
        // No separate load call follows: constructing the SplashAD is the only SDK step here, and
        // the reference is not kept.
        new SplashAD(activity, container, appId, adId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "closed");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "failed");
                if (error != null) {
                    JsonMapper.put(adInfo, "code", Integer.valueOf(error.getErrorCode()));
                    JsonMapper.put(adInfo, "msg", error.getErrorMsg());
                }
                AdLogger.log(platform, adInfo);
                if (listener != null && error != null) {
                    listener.onFailed(error.getErrorCode());
                }
            }

            // One present callback sends onLoaded and then onImpression, with a log event for
            // each. onADExposure separately logs "exposure" and calls onExposure, so a caller can
            // receive both.
            @Override
            public void onADPresent() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "loaded");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onLoaded();
                }
                adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "impression");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onImpression();
                }
            }

            @Override
            public void onADClicked() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "clicked");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onClicked();
                }
            }

            // The tick value is passed to the listener unchanged and is not logged.
            @Override
            public void onADTick(long l) {
                if (listener != null) {
                    listener.onTick(l);
                }

            }

            @Override
            public void onADExposure() {
                JSONObject adInfo = AdLogger.buildInfo(appId, adId, requestId, "splash", "exposure");
                AdLogger.log(platform, adInfo);
                if (listener != null) {
                    listener.onExposure();
                }
            }
        });
        return true;
    }
}
