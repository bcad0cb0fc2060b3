/*
 * Acts as the push SDK's entry point and as its object factory, a singleton whose constructor maps
 * each push interface to one implementation class in classMap, which createInstance is then asked
 * for. init must run first: it stores the application context, app id and config type in static
 * fields, registers the factory with JsonUtils, runs the initializer, activates and starts the
 * push manager, and registers the keep-alive and notification receivers. The callback and config
 * belong to the instance and get defaults on first use. Device parameters are built from the
 * static fields, so they hold no real values until init succeeds.
 */
package com.draronex.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.draronex.push.callback.PushCallback;
import com.draronex.push.callback.PushConfig;
import com.draronex.push.debug.DebugRecorder;
import com.draronex.push.debug.IDebugRecorder;
import com.draronex.push.dispatch.IMessageDispatcher;
import com.draronex.push.dispatch.MessageDispatcher;
import com.draronex.push.initializer.IInitializer;
import com.draronex.push.initializer.Initializer;
import com.draronex.push.manager.IPushManager;
import com.draronex.push.manager.PushManager;
import com.draronex.push.model.IPushData;
import com.draronex.push.model.IPushMessage;
import com.draronex.push.model.IPushRecord;
import com.draronex.push.model.PushData;
import com.draronex.push.model.PushMessage;
import com.draronex.push.model.PushRecord;
import com.draronex.push.receiver.AliveReceiver;
import com.draronex.push.receiver.NotificationReceiver;
import com.draronex.push.service.IPushService;
import com.draronex.push.service.PushService;
import com.draronex.push.stat.IStatManager;
import com.draronex.push.stat.StatManager;
import com.draronex.push.utils.Logger;
import com.draronex.push.utils.ParamUtils;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.utils.AppUtils;
import obnerel.li.utils.DeviceUtils;
import obnerel.li.utils.JsonUtils;
import obnerel.li.utils.ProcessUtils;
import obnerel.li.xlib.factory.ObjectFactory;
import obnerel.li.xlib.intf.IXObject;

/**
 * 推送SDK对外暴露处
 * 初始化参数
 * 设置回调监听
 * 配置推送参数
 */
public class PushContextHolder extends ObjectFactory {
    /**
     * Set only by an init call that passes its checks in the main process. It stays null before
     * that, so getDeviceParams reports the device id as "unknown".
     */
    private static Context appContext;
    private static String appId;
    private static String configType;

    private PushCallback callback;
    private PushConfig config;

    /**
     * Returns this in every case so calls can be chained. A null context or an empty app id stops
     * before anything is stored. A call from any process other than the main one is ignored
     * without a log, so the push manager and receivers are set up only in the main process.
     */
    public PushContextHolder init(Context context, String appId, String configType) {

        if (context == null || TextUtils.isEmpty(appId)) {
            Logger.error("XPush初始化失败，参数不能为空");
            return this;
        }
        if (!isSameProcess(context)) {
            return this;
        }
        PushContextHolder.appContext = context.getApplicationContext();
        PushContextHolder.appId = appId;
        PushContextHolder.configType = configType;
        JsonUtils.addFactory(this);
        getInstance().createInstance(IInitializer.class).initialize();
        PushManager.getInstance().setActive(true);
        PushManager.getInstance().start();
        AliveReceiver.register(appContext);
        NotificationReceiver.register(appContext);
        Logger.info("XPush初始化成功");
        return this;
    }


    // 注册各接口对应的实现类
    private PushContextHolder() {
        // Private, so the only instance is the one SDKX holds. Each entry pairs one implementation
        // class with a single null slot in its IXObject array.
        classMap = new HashMap<>();
        classMap.put(IPushManager.class,
                new ObjectFactory.ClassEntry(new Class[]{PushManager.class}, new IXObject[]{null}));
        classMap.put(IPushData.class,
                new ObjectFactory.ClassEntry(new Class[]{PushData.class}, new IXObject[]{null}));
        classMap.put(IPushMessage.class,
                new ObjectFactory.ClassEntry(new Class[]{PushMessage.class}, new IXObject[]{null}));
        classMap.put(IMessageDispatcher.class,
                new ObjectFactory.ClassEntry(new Class[]{MessageDispatcher.class}, new IXObject[]{null}));
        classMap.put(IPushService.class,
                new ObjectFactory.ClassEntry(new Class[]{PushService.class}, new IXObject[]{null}));
        classMap.put(IInitializer.class,
                new ObjectFactory.ClassEntry(new Class[]{Initializer.class}, new IXObject[]{null}));
        classMap.put(IPushRecord.class,
                new ObjectFactory.ClassEntry(new Class[]{PushRecord.class}, new IXObject[]{null}));
        classMap.put(IStatManager.class,
                new ObjectFactory.ClassEntry(new Class[]{StatManager.class}, new IXObject[]{null}));
        classMap.put(IDebugRecorder.class,
                new ObjectFactory.ClassEntry(new Class[]{DebugRecorder.class}, new IXObject[]{null}));
    }

    /**
     * Creates a default PushCallback on first use, so this never returns null, and after
     * setCallback(null) the next call builds a fresh default.
     */
    public PushCallback getCallback() {
        if (callback == null) {
            callback = new PushCallback();
        }
        return callback;
    }

    public PushContextHolder setCallback(PushCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Same lazy default as getCallback, so a null passed to setConfig is replaced on the next
     * read.
     */
    public PushConfig getConfig() {
        if (config == null) {
            config = new PushConfig();
        }
        return config;
    }

    public PushContextHolder setConfig(PushConfig config) {
        this.config = config;
        return this;
    }

    public IPushService getPushService() {
        return createInstance(IPushService.class);
    }

    /**
     * Resolves IMessageDispatcher, which the constructor maps to MessageDispatcher.
     */
    public IMessageDispatcher getReportService() {
        return createInstance(IMessageDispatcher.class);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static PushContextHolder getInstance() {
        return SDKX.INSTANCE;
    }

    /**
     * The device id and config type go through ParamUtils.encode, but the token is added as
     * returned. If fetching the token throws, the map is returned without a token key rather than
     * failing.
     */
    public static Map<String, String> getDeviceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", ParamUtils.encode(getDeviceId(appContext)));
        params.put("config_type", ParamUtils.encode(configType));
        try {
            params.put("token", ParamUtils.getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Falls back to "unknown" both for a null context and for any exception thrown by DeviceUtils,
     * so a device-id failure never escapes to callers.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "unknown";
        }
        try {
            return DeviceUtils.getDeviceId(context);
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Android names an app's main process after its package, so this is true only in that process
     * and false in any extra process of the same app.
     */
    private static boolean isSameProcess(Context context) {
        return TextUtils.equals(ProcessUtils.getCurrentProcessName(context), AppUtils.getPackageName(context));
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on first access to SDKX, which is the first
     * getInstance call, and class initialization guarantees a single instance across threads.
     */
    private static final class SDKX {
        private static final PushContextHolder INSTANCE = new PushContextHolder();
    }

}
