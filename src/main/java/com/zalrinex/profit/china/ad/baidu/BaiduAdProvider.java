/*
 * Adapts the Baidu mobile ads SDK to the AdProvider interface for interstitial, splash and banner
 * ads, while video and feed requests are refused. Each load call logs a request event under a
 * fresh request id, sets the app id on the SDK class, builds the SDK object and forwards its
 * callbacks to both AdLogger and the caller's listener. Ready interstitials and banner containers
 * are queued per placement id in a shared cache. pollAd and pollView hand entries out oldest
 * first, and clear releases whatever is still queued. Splash ads render straight into the given
 * container and are never cached.
 */
package com.zalrinex.profit.china.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.helper.AdLogger;
import com.zalrinex.profit.china.ad.helper.AdManager;
import com.zalrinex.profit.china.ad.intf.AdListener;
import com.zalrinex.profit.china.ad.intf.AdProvider;
import com.zalrinex.profit.china.ad.intf.SplashAdListener2;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.AppContextProvider;
import obnerel.li.util.DeviceUtils;
import obnerel.li.util.HashUtils;
import obnerel.li.util.JsonMapper;
import obnerel.li.util.LogUtils;
import obnerel.li.util.NetworkUtils;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

public class BaiduAdProvider implements AdProvider {
    /**
     * Tag passed first to every AdLogger.log call here, so all events from this class are grouped
     * under "baidu".
     */
    private final String platform;
    /**
     * Queues keyed by placement id: interstitial loads append InterstitialAd objects and banner
     * loads append FrameLayout containers, each list consumed from index 0; the constructor
     * creates it, so later methods can use it directly.
     */
    private Map<String, List<Object>> cache = null;

    public BaiduAdProvider() {
        platform = "baidu";
        initCache();
    }

    private void initCache() {
        cache = new HashMap<>();
    }

    @Override
    public void clear() {
        if (cache == null) {
            return;
        }
        // Every queued object is passed to AdManager.destroyAd before the lists and the map are
        // emptied, so ads that were loaded but never polled are handed off for release; polled
        // ones are no longer in the cache and are untouched.
        for (Map.Entry<String, List<Object>> entry : cache.entrySet()) {
            List<Object> list = entry.getValue();
            if (list == null || list.isEmpty()) {
                continue;
            } else {
                for (Object object : list) {
                    AdManager.destroyAd(object);
                }
                list.clear();
            }
        }
        cache.clear();
    }

    @Override
    public boolean hasAd(String key) {
        // Reports no ad while offline even when entries are queued, unlike getAdCount, which
        // counts without checking the network.
        if (!NetworkUtils.isConnected(AppContext.getContext())) {
            return false;
        } else if (!(!TextUtils.isEmpty(key) && cache.containsKey(key))) {
            return false;
        } else {
            List<Object> list = cache.get(key);
            if (list == null) {
                return false;
            } else {
                if (list.size() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    public int getAdCount(String key) {
        if (!(!TextUtils.isEmpty(key) && cache.containsKey(key))) {
            return 0;
        } else {
            List<Object> list = cache.get(key);
            if (list == null) {
                return 0;
            } else {
                return list.size();
            }
        }
    }

    @Override
    public boolean loadInterstitial(Activity activity, String appId, final String id, final AdListener listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(id)) {
            return false;
        }

        // Hash of the device id joined with the current time in milliseconds; every event logged
        // for this one request carries the same id so they can be matched.
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "interstitial", "request"));
        InterstitialAd.setAppSid(AppContext.getContext(), appId);
        final InterstitialAd ad = new InterstitialAd(activity, id);
        ad.setListener(new InterstitialAdListener() {
            @Override
            public void onAdReady() {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "interstitial", "loaded"));
                // Only an interstitial that reports ready enters the cache, with the list created
                // on first use, and the listener hears onAdLoaded after queuing so a poll from
                // inside that callback finds it.
                List<Object> list = cache.get(id);
                if (list == null) {
                    list = new ArrayList<>();
                    cache.put(id, list);
                }
                list.add(ad);
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                JSONObject jsonObject = AdLogger.buildEvent(appId, id, requestId, "interstitial", "failed");
                if (!TextUtils.isEmpty(msg)) {
                    JsonMapper.putValue(jsonObject, "msg", msg);
                }
                AdLogger.log(platform, jsonObject);
                if (listener != null) {
                    // The SDK message only reaches the log; the listener always receives code 0.
                    listener.onAdFailed(0);
                }
            }

            @Override
            public void onAdPresent() {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "interstitial", "impression"));
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "interstitial", "clicked"));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "interstitial", "closed"));
                if (listener != null) {
                    listener.onAdClosed();
                }
                // The dismissed ad is destroyed in open() of a Lifecycle handed to
                // TimedTask.scheduleOnce with a 5000 ms delay rather than inside this SDK
                // callback; close() does nothing.
                AppContextProvider.getInstance().createInstance(TimedTask.class).scheduleOnce(5000L, new Lifecycle() {
                    @Override
                    public void close() {

                    }

                    @Override
                    public void open() {
                        ad.destroy();
                    }
                });
            }
        });
        // An exception from loadAd is only logged and true is still returned: true means the
        // request was started, and the outcome arrives through the listener.
        try {
            ad.loadAd();
        } catch (Exception e) {
            LogUtils.logException(e);
        }

        return true;
    }

    @Override
    public boolean loadVideo(Activity activity, String appId, String id, String orientation, AdListener listener) {
        // Video and feed are not offered by this provider, so callers get false and no listener
        // call.
        return false;
    }

    @Override
    public boolean loadFeed(String appId, String id, String orientation, int count, AdListener listener) {
        return false;
    }

    @Override
    public boolean loadBanner(Activity activity, String appId, String id, String bannerSize, AdListener listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(id)) {
            return false;
        }
        // createBannerView repeats these checks and additionally rejects an empty bannerSize.
        return createBannerView(activity, appId, id, bannerSize, listener);
    }

    @Override
    public Object pollAd(String id) {
        // Goes through hasAd, so nothing is handed out while offline or for an unknown id;
        // otherwise the oldest queued entry is removed and returned.
        if (!hasAd(id)) {
            return null;
        }
        List<Object> list = cache.get(id);
        if (list == null) {
            return null;
        }
        return list.remove(0);
    }

    @Override
    public boolean loadSplash(Activity activity, ViewGroup container, String appId, final String id, final SplashAdListener2 listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(id)) {
            return false;
        }
        // Unlike the interstitial path, a splash request is refused up front when offline.
        if (!NetworkUtils.isConnected(AppContext.getContext())) {
            return false;
        }
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "splash", "request"));
        SplashAd.setAppSid(AppContext.getContext(), appId);
        // Constructing the SplashAd is what starts it; the object is not kept, since it renders
        // into the given container.
        new SplashAd(activity, container, new SplashAdListener() {
            @Override
            public void onAdPresent() {
                // The SDK reports only presentation, so this one callback logs and forwards both
                // the loaded and the impression events, in that order.
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "splash", "loaded"));
                if (listener != null) {
                    listener.onAdLoaded();
                }
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "splash", "impression"));
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdDismissed() {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "splash", "closed"));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                JSONObject jsonObject = AdLogger.buildEvent(appId, id, requestId, "splash", "failed");
                if (!TextUtils.isEmpty(msg)) {
                    JsonMapper.putValue(jsonObject, "msg", msg);
                }
                AdLogger.log(platform, jsonObject);
                if (listener != null) {
                    listener.onAdFailed(0);
                }
            }

            @Override
            public void onAdClick() {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "splash", "click"));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        }, id, true);
        return true;
    }

    @Override
    public boolean createBannerView(Activity activity, String appId, final String id, String bannerSize, final AdListener listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(id) || TextUtils.isEmpty(bannerSize)) {
            return false;
        }
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "banner", "request"));

        AdView.setAppSid(AppContext.getContext(), appId);
        AdView ad = new AdView(activity, id);

        // 获取屏幕的宽高
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) AppContext.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The shorter screen side is used, so the banner width is the same in portrait and
        // landscape.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        float rate = 0.0f;
        // The ratio is height over width from the size name; on a 1080 x 2340 screen BANNER_20_3
        // gives 1080 * 0.15 = 162 px and BANNER_3_2 gives 720 px, and any other name falls back to
        // 20:3.
        switch (bannerSize) {
            case "BANNER_3_2":
                rate = 2.0f / 3;
                break;
            case "BANNER_7_3":
                rate = 3.0f / 7;
                break;
            case "BANNER_20_3":
                rate = 3.0f / 20;
                break;
            case "BANNER_2_1":
                rate =1.0f / 2;
                break;
            default:
                rate = 3.0f / 20;
                break;
        }
        // The int cast truncates the fractional height toward zero.
        LayoutParams params = new LayoutParams(width, (int) (width * rate));
        // The ad view is wrapped in a FrameLayout built on the application context; that
        // container, not the AdView, is what gets cached and returned by pollView.
        FrameLayout container = new FrameLayout(AppContext.getContext());
        params.gravity = Gravity.CENTER;
        ad.setLayoutParams(params);
        container.addView(ad);
        ad.setListener(new AdViewListener() {
            @Override
            public void onAdSwitch() {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "banner", "switch"));
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "banner", "impression"));
                if (listener != null) {
                    listener.onAdImpression();
                }
            }

            @Override
            public void onAdReady(AdView adView) {
                if (adView == null) {
                    return;
                }
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "banner", "loaded"));
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed banner's container is taken back out of the queue so it can no longer
                // be polled; if it was already polled, remove finds nothing and the list is
                // unchanged.
                List<Object> cached = cache.get(id);
                if (cached != null) {
                    cached.remove(container);
                }
                JSONObject jsonObject = AdLogger.buildEvent(appId, id, requestId, "banner", "failed");
                if (!TextUtils.isEmpty(msg)) {
                    JsonMapper.putValue(jsonObject, "msg", msg);
                }
                AdLogger.log(platform, jsonObject);
                if (listener != null) {
                    listener.onAdFailed(0);
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "banner", "click"));
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                AdLogger.log(platform, AdLogger.buildEvent(appId, id, requestId, "banner", "close"));
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
        // Starts the banner request through the SDK's non-public method
        try {
            Method method = ad.getClass().getDeclaredMethod("a");
            method.setAccessible(true);
            method.invoke(ad);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Caching and onAdLoaded happen synchronously right after the request starts, before the
        // SDK reports ready or failed, so a caller may poll a container whose ad later fails.
        List<Object> list = cache.get(id);
        if (list == null) {
            list = new ArrayList<>();
            cache.put(id, list);
        }
        list.add(container);
        if (listener != null) {
            listener.onAdLoaded();
        }
        return true;
    }

    @Override
    public View pollView(String id) {
        if (!hasAd(id)) {
            return null;
        }
        List<Object> list = cache.get(id);
        if (list == null) {
            return null;
        }
        // Entries are cast to View, which holds for the banner containers queued by
        // createBannerView.
        return (View) list.remove(0);
    }
}
