package com.zalrinex.profit.china.ad.baidu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.zalrinex.profit.china.AppContext;
import com.zalrinex.profit.china.ad.api.AdListener;
import com.zalrinex.profit.china.ad.api.AdProvider;
import com.zalrinex.profit.china.ad.api.SplashAdListener2;
import com.zalrinex.profit.china.ad.bean.NativeAdWrapper;
import com.zalrinex.profit.china.ad.util.AdImageLoader;
import com.zalrinex.profit.china.ad.util.AdLogger;
import com.zalrinex.profit.china.ad.util.AdManager;
import com.zalrinex.profit.china.ad.util.RewardConfigHelper;
import com.zalrinex.profit.china.ad.util.TtAdManagerProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.AppContextProvider;
import obnerel.li.ui.screen.ScreenUtils;
import obnerel.li.utils.ContextUtils;
import obnerel.li.utils.DeviceUtils;
import obnerel.li.utils.HashUtils;
import obnerel.li.utils.JsonMapper;
import obnerel.li.xlib.messaging.Lifecycle;
import obnerel.li.xlib.messaging.TimedTask;

/**
 * Holds loaded ads per code id in adCache, each list used first in, first out. One list can hold
 * TTInteractionAd, NativeAdWrapper, banner View and TTRewardVideoAd entries. SDK callbacks add to
 * the map and take methods remove from it, with no locking.
 */
public class TouTiaoAdProvider implements AdProvider {
    /**
     * Every log event from this class is tagged with this provider name.
     */
    private final String providerName = "tt";
    private Map<String, List<Object>> adCache = new HashMap<>();

    @Override
    public void release() {
        // Each cached object goes through AdManager.releaseAd before its list is cleared, and the
        // map is cleared last.
        if (adCache == null) return;
        for (Map.Entry<String, List<Object>> entry : adCache.entrySet()) {
            List<Object> list = entry.getValue();
            if (list == null || list.isEmpty()) continue;
            for (Object view : list) {
                AdManager.releaseAd(view);
            }
            list.clear();
        }
        adCache.clear();
    }

    @Override
    public boolean hasCachedAd(String codeId) {
        // Only hasCachedAd checks context readiness, so getCachedCount can report ads while
        // hasCachedAd returns false.
        if (!ContextUtils.isReady(AppContext.getContext())) return false;
        if (!TextUtils.isEmpty(codeId) && adCache.containsKey(codeId)) {
            List<Object> list = adCache.get(codeId);
            if (list == null) {
                return false;
            }
            return list.size() > 0;
        }
        return false;
    }

    /**
     * Returns 0 for an empty id, an unknown id or a null list.
     */
    @Override
    public int getCachedCount(String codeId) {
        if (!TextUtils.isEmpty(codeId) && adCache.containsKey(codeId)) {
            List<Object> list = adCache.get(codeId);
            if (list == null) {
                return 0;
            }
            return list.size();
        }
        return 0;
    }

    @Override
    public boolean loadInterstitialAd(final Activity activity, final String appId, final String codeId, final AdListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) return false;
        // One id per request, hashed from device id plus current millis, links every log event of
        // that request. Two requests in the same millisecond on one device get the same id.
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "interstitial", "request"));
        // Falls back to the application context when no activity is given; the other load methods
        // pass the activity as given.
        TTAdNative ttAdNative = TtAdManagerProvider.getAdManager(appId).createAdNative(activity==null? AppContext.getContext(): activity);
        int imageWidth = 800;
        // The same value sets both sides, so the slot asks for 800x800.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true).setImageAcceptedSize(imageWidth, imageWidth).build();
        ttAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {

            @Override
            public void onError(final int code, final String message) {

                JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "interstitial", "failed");
                JsonMapper.put(jsonObject, "code", code);
                // The message is added only when non-empty here, while the other failure handlers
                // add it unconditionally.
                if (!TextUtils.isEmpty(message)) {
                    JsonMapper.put(jsonObject, "msg", message);
                }
                AdLogger.log(providerName, jsonObject);
                if (listener != null) {
                    // The listener gets the SDK code; the message reaches only the log.
                    listener.onFailed(code);
                }
            }

            @Override
            public void onInteractionAdLoad(TTInteractionAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "interstitial", "loaded"));
                List<Object> listHolder = adCache.get(codeId);
                if (listHolder == null) {
                    listHolder = new ArrayList<>();
                    adCache.put(codeId, listHolder);
                }
                listHolder.add(ad);
                if (listener != null) {
                    listener.onLoaded();
                }
                ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "interstitial", "clicked"));
                        if (listener != null) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "interstitial", "impression"));
                        if (listener != null) {
                            listener.onImpression();
                        }
                    }

                    @Override
                    public void onAdDismiss() {
                        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "interstitial", "closed"));
                        if (listener != null) {
                            listener.onClosed();
                        }
                    }
                });
            }
        });
        // True only means the request was issued; the outcome arrives later through the listener.
        return true;
    }

    @Override
    public boolean loadNativeAd(Activity activity, String appId, String codeId, String apiTag, AdListener listener) {
        // Native ads go through the feed path, which caches a NativeAdWrapper.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) return false;
        return loadFeedAd(activity, appId, codeId, apiTag, listener);
    }

    /**
     * Does nothing without an ad. A null or empty image list returns before the icon step, so the
     * icon is then not preloaded either.
     */
    private void loadImages(final NativeAdWrapper nativeAdWrapper) {
        if (nativeAdWrapper == null || nativeAdWrapper.getAd() == null) return;
        TTNativeAd ttNativeAd = nativeAdWrapper.getAd();
        List<TTImage> list = ttNativeAd.getImageList();
        if (list == null || list.isEmpty()) return;
        for (TTImage image : list) {
            if (image == null) continue;
            if (TextUtils.isEmpty(image.getImageUrl())) continue;
            AdImageLoader.preload(AppContext.getContext(), image.getImageUrl(), nativeAdWrapper.getWidth(), nativeAdWrapper.getHeight());
        }
        TTImage icon = ttNativeAd.getIcon();
        if (icon == null) return;
        if (!TextUtils.isEmpty(icon.getImageUrl())) {
            // The icon is always preloaded at 40x40, whatever size the wrapper holds.
            AdImageLoader.preload(AppContext.getContext(), icon.getImageUrl(), 40, 40);
        }
    }

    @Override
    public Object takeAd(String codeId) {
        if (!hasCachedAd(codeId)) {
            return null;
        }
        List<Object> listHolder = adCache.get(codeId);
        if (listHolder == null) return null;
        // hasCachedAd has already checked that the list is non-empty, so remove(0) takes the
        // oldest ad. The readiness check in hasCachedAd also makes this return null while the
        // context is not ready, even with ads cached.
        return listHolder.remove(0);
    }

    public boolean loadFeedAd(final Activity activity, final String appId, final String codeId, String apiTag, final AdListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) return false;
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "native", "request"));
        TTAdNative ttAdNative = TtAdManagerProvider.getAdManager(appId).createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true).build();
        // One listener is shared by the wrapper of this request. A click on the ad and a click on
        // its creative button both reach onClicked and differ only in the logged event.
        final TTNativeAd.AdInteractionListener interactionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "native", "clicked"));
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "native", "button_clicked"));
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "native", "impression"));
                if (listener != null) {
                    listener.onImpression();
                }
            }
        };
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(final int code, final String message) {
                JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "native", "failed");
                JsonMapper.put(jsonObject, "code", code);
                JsonMapper.put(jsonObject, "msg", message);
                AdLogger.log(providerName, jsonObject);
                if (listener != null) {
                    listener.onFailed(code);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // A null, empty or null-headed list returns without calling the listener, so the
                // caller gets neither onLoaded nor onFailed.
                if (list == null) return;
                if (list.isEmpty()) return;
                TTFeedAd ttFeedAd = list.get(0);
                if (ttFeedAd == null) return;
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "native", "loaded"));
                List<Object> listHolder = adCache.get(codeId);
                if (listHolder == null) {
                    listHolder = new ArrayList<>();
                    adCache.put(codeId, listHolder);
                }
                // Only the first ad of the list is used; any others are dropped.
                TTNativeAd ad = list.get(0);
                if (ad == null) return;
                NativeAdWrapper nativeAdWrapper = new NativeAdWrapper();
                nativeAdWrapper.setAd(ad);
                nativeAdWrapper.setInteractionListener(interactionListener);
                int imgMode = ad.getImageMode();
                int width = 0;
                int height = 0;
                // 按图片模式决定预加载图片的尺寸
                switch (imgMode) {
                    case 4:
                        width = 228;
                        height = 150;
                        break;
                    case 2:
                        width = 228;
                        height = 150;
                        break;
                    case 3:
                        width = 690;
                        height = 388;
                        break;
                }
                nativeAdWrapper.setWidth(width);
                nativeAdWrapper.setHeight(height);
                // Preloading starts before the wrapper is cached and before onLoaded, so image
                // fetches are under way when the caller is told.
                loadImages(nativeAdWrapper);
                listHolder.add(nativeAdWrapper);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
        return true;
    }

    @Override
    public boolean loadNativeBannerAd(final Activity activity, final String appId, final String codeId, String apiTag, final AdListener listener) {
        // Banner loads need a real activity, so a null activity is rejected before anything is
        // logged.
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) return false;
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "request"));
        TTAdNative ttAdNative = TtAdManagerProvider.getAdManager(appId).createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257).setNativeAdType(1).setAdCount(1).build();
        final TTNativeAd.AdInteractionListener interactionListener = new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "clicked"));
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "button_clicked"));
                if (listener != null) {
                    listener.onClicked();
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "impression"));
                if (listener != null) {
                    listener.onImpression();
                }
            }
        };
        ttAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(final int code, final String message) {
                JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "banner", "failed");
                JsonMapper.put(jsonObject, "code", code);
                JsonMapper.put(jsonObject, "msg", message);
                AdLogger.log(providerName, jsonObject);
                if (listener != null) {
                    listener.onFailed(code);
                }
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // As with feed ads, a null, empty or null-headed list ends silently with no
                // listener call.
                if (list == null) return;
                if (list.isEmpty()) return;
                TTNativeAd firstAd = list.get(0);
                if (firstAd == null) return;
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "loaded"));
                List<Object> listHolder = adCache.get(codeId);
                if (listHolder == null) {
                    listHolder = new ArrayList<>();
                    adCache.put(codeId, listHolder);
                }
                TTNativeAd ad = list.get(0);
                if (ad == null) return;
                NativeAdWrapper nativeAdWrapper = new NativeAdWrapper();
                nativeAdWrapper.setAd(ad);
                nativeAdWrapper.setInteractionListener(interactionListener);
                int imgMode = ad.getImageMode();
                int width = 0;
                int height = 0;
                // 按图片模式决定预加载图片的尺寸
                switch (imgMode) {
                    case 4:
                        width = 228;
                        height = 150;
                        break;
                    case 2:
                        width = 228;
                        height = 150;
                        break;
                    case 3:
                        width = 690;
                        height = 388;
                        break;
                }
                nativeAdWrapper.setWidth(width);
                nativeAdWrapper.setHeight(height);
                loadImages(nativeAdWrapper);
                listHolder.add(nativeAdWrapper);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
        return true;
    }

    /**
     * Loads a rotating banner whose height comes from the size string.
     */
    @Override
    public boolean loadBannerAd(final Activity activity, final String appId, final String codeId, String size, final AdListener listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId) || TextUtils.isEmpty(size)) return false;
        final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "request"));
        TTAdNative ttAdNative = TtAdManagerProvider.getAdManager(appId).createAdNative(activity);
        int imageHeight = 0;
        try {
            // The size string is the requested banner height, e.g. "150" asks for 600x150.
            imageHeight = Integer.parseInt(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unparseable size or "0" ends the call here, after the request event is already
        // logged. Negative numbers pass on to the slot.
        if (imageHeight == 0) return false;
        AdSlot adSlot = new AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, imageHeight)
                .build();
        ttAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(final int code, final String message) {
                JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "banner", "failed");
                JsonMapper.put(jsonObject, "code", code);
                JsonMapper.put(jsonObject, "msg", message);
                AdLogger.log(providerName, jsonObject);
                if (listener != null) {
                    listener.onFailed(code);
                }
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ttBannerAd) {
                if (ttBannerAd == null) return;
                View bannerView = ttBannerAd.getBannerView();
                if (bannerView == null) {
                    return;
                }
                //设置轮播的时间间隔
                ttBannerAd.setSlideIntervalTime(30 * 1000);
                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "click"));
                        if (listener != null) {
                            listener.onClicked();
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "banner", "impression"));
                        if (listener != null) {
                            listener.onImpression();
                        }
                    }
                });
                // This loaded event is tagged "feed", while the other events of this request are
                // tagged "banner".
                AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "feed", "loaded"));
                List<Object> listHolder = adCache.get(codeId);
                if (listHolder == null) {
                    listHolder = new ArrayList<>();
                    adCache.put(codeId, listHolder);
                }
                // The banner View is cached, not the TTBannerAd, and its interaction listener is
                // attached before caching.
                listHolder.add(bannerView);
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
        return true;
    }

    @Override
    public View takeView(String codeId) {
        if (!hasCachedAd(codeId)) {
            return null;
        }
        List<Object> listHolder = adCache.get(codeId);
        if (listHolder == null) return null;
        // The head entry is consumed whatever its type. When it is neither a View nor a
        // NativeAdWrapper, such as a cached interstitial or reward video, it is dropped and null
        // is returned.
        Object object = listHolder.remove(0);
        if (object instanceof View) {
            return (View) object;
        }
        else if (object instanceof NativeAdWrapper) {
            return AdManager.createAdView((NativeAdWrapper) object);
        }
        return null;
    }

    /**
     * Loads a splash ad and puts it into adContainer as soon as it arrives.
     */
    @Override
    public boolean showSplashAd(final Activity activity, final ViewGroup adContainer, final String appId, final String codeId, final SplashAdListener2 listener) {
        if (activity == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId) || adContainer == null) return false;
        // Any exception while preparing or issuing the request makes the method return false.
        try {
            final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "splash", "request"));
            TTAdNative ttAdNative = TtAdManagerProvider.getAdManager(appId).createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth(activity), (int) ((float) ScreenUtils.getScreenHeight(activity) * 0.8f))
                    .build();
            // The 2000 passed after the listener is the load timeout in milliseconds; when it runs
            // out, onTimeout fires instead of a load.
            ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
                @Override
                public void onError(final int code, final String message) {
                    JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "splash", "failed");
                    JsonMapper.put(jsonObject, "code", code);
                    JsonMapper.put(jsonObject, "msg", message);
                    AdLogger.log(providerName, jsonObject);
                    if (listener != null) {
                        listener.onFailed(code);
                    }
                }

                @Override
                public void onTimeout() {
                    JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "splash", "failed");
                    // A timeout is reported through onFailed with the fixed code 99 and message
                    // "time_out".
                    JsonMapper.put(jsonObject, "code", 99);
                    JsonMapper.put(jsonObject, "msg", "time_out");
                    AdLogger.log(providerName, jsonObject);
                    if (listener != null) {
                        listener.onFailed(99);
                    }
                }

                @Override
                public void onSplashAdLoad(TTSplashAd ad) {
                    if (ad == null) return;
                    View splashView = ad.getSplashView();
                    if (splashView == null) {
                        return;
                    }
                    AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "splash", "loaded"));
                    if (listener != null) {
                        listener.onLoaded();
                    }
                    // Splash ads are shown at once and never cached; the container is emptied so
                    // the splash view is its only child.
                    adContainer.removeAllViews();
                    adContainer.addView(splashView);
                    // onImpression goes to the listener right after the view is added, while the
                    // SDK's own onAdShow below only logs.
                    if (listener != null) {
                        listener.onImpression();
                    }
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "splash", "click"));
                            if (listener != null) {
                                listener.onClicked();
                            }
                            // 点击后延迟一秒通知关闭
                            TimedTask timedTask = AppContextProvider.getInstance().getService(TimedTask.class);
                            // Only open() does work: it calls onClosed once the 1000 ms delay has
                            // passed. close() is left empty.
                            timedTask.scheduleOnce(1000, new Lifecycle() {
                                @Override
                                public void open() {
                                    if (listener != null) {
                                        listener.onClosed();
                                    }
                                }

                                @Override
                                public void close() {

                                }
                            });
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "splash", "impression"));
                        }

                        @Override
                        public void onAdSkip() {
                            // A skip closes the splash at once, without the delay used after a
                            // click.
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "splash", "skip"));
                            if (listener != null) {
                                listener.onClosed();
                            }
                        }

                        @Override
                        public void onAdTimeOver() {
                            // The end of the countdown is logged as "close" and reported as
                            // onClosed, the same as a skip.
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "splash", "close"));
                            if (listener != null) {
                                listener.onClosed();
                            }
                        }
                    });
                }
            }, 2000);
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

    /**
     * Loads a reward video and caches it under codeId for later display.
     */
    @Override
    public boolean loadRewardVideoAd2(final String appId, final String codeId, final String rewardName,
                            final int rewardAmount, final AdListener listener) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(codeId)) {
            return false;
        }
        try {
            final String requestId = HashUtils.hash(DeviceUtils.getDeviceId(AppContext.getContext()) + System.currentTimeMillis());
            Context context = AppContext.getContext();
            TTAdManager ttAdManager = TtAdManagerProvider.getAdManager(appId);
            TtAdManagerProvider.getAdManager(appId).requestPermissionIfNecessary(context);
            TTAdNative ttAdNative = ttAdManager.createAdNative(context);
            // Built from the application context, so the slot uses the full screen size of that
            // context. User id and reward name come from helpers, not the caller directly.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context))
                    .setRewardName(RewardConfigHelper.getRewardName(rewardName)) //奖励的名称
                    .setRewardAmount(rewardAmount)  //奖励的数量
                    .setUserID(DeviceUtils.getUserId(context))//用户id
                    .setMediaExtra("media_extra") //附加参数
                    .setOrientation(1) //期望视频的播放方向
                    .build();
            ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(final int code, final String message) {
                    JSONObject jsonObject = AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "failed");
                    JsonMapper.put(jsonObject, "code", code);
                    JsonMapper.put(jsonObject, "msg", message);
                    AdLogger.log(providerName, jsonObject);
                    if (listener != null) {
                        listener.onFailed(code);
                    }
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                    if (ttRewardVideoAd == null) return;
                    ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            if (listener != null) {
                                listener.onImpression();
                            }
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "impression"));
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            if (listener != null) {
                                listener.onClicked();
                            }
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "click"));
                        }

                        @Override
                        public void onAdClose() {
                            if (listener != null) {
                                listener.onClosed();
                            }
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "close"));
                        }

                        @Override
                        public void onVideoComplete() {
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "complete"));
                        }

                        @Override
                        public void onVideoError() {
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "video_error"));
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                            if (rewardVerify && listener != null) {
                                listener.onRewarded(rewardName, rewardAmount);
                            }
                            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "reward"));
                        }
                    });
                    AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "loaded"));
                    List<Object> listHolder = adCache.get(codeId);
                    if (listHolder == null) {
                        listHolder = new ArrayList<>();
                        adCache.put(codeId, listHolder);
                    }
                    // The reward video is cached for takeAd. Its interaction listener is attached
                    // before it is cached and before onLoaded.
                    listHolder.add(ttRewardVideoAd);
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }

                @Override
                public void onRewardVideoCached() {
                    AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "video_cached"));
                }
            });
            // Here the request event is written after the load call is issued; the other load
            // methods log it first.
            AdLogger.log(providerName, AdLogger.buildEvent(appId, codeId, requestId, "reward_video", "request"));
        } catch (Exception ignored) {
            return false;
        }
        return true;
    }

}
