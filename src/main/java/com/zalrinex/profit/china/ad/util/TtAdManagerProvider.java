package com.zalrinex.profit.china.ad.util;

import com.bytedance.sdk.openadsdk.TTAdManager;

import java.util.HashMap;
import java.util.Map;

/** One ByteDance ad manager per app id, made on first use. */
public class TtAdManagerProvider {
    private static final Map<String, TTAdManager> managers = new HashMap<>();

    public static synchronized TTAdManager getAdManager(String appId) {
        TTAdManager manager = managers.get(appId);
        if (manager == null) {
            manager = new TTAdManager();
            managers.put(appId, manager);
        }
        return manager;
    }
}
