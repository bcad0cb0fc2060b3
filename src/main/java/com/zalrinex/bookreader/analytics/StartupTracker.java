/*
 * Reports how the app was started, under the event name start in MobclickAgent and as start events
 * in EventLogger. trackAppLaunch takes the splash path when no push token is stored and otherwise
 * hands over to trackStart, which reads the start type and show details from PushService.
 * trackStartupByType then adds a coded event for the chosen start key. The callers flush
 * EventLogger last, after every event they log. getStartupEventCode is a separate lookup from a
 * type and style to a code string.
 */
package com.zalrinex.bookreader.analytics;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.push.BookPushHelper;
import com.zalrinex.bookreader.core.push.service.PushService;

import org.json.JSONObject;

import obnerel.li.util.EventLogger;
import obnerel.li.util.JsonMapper;

/**
 * 启动次数统计
 */
public class StartupTracker {

    public static void trackAppLaunch() {
        // An empty or null push token selects the splash start; otherwise trackStart runs with an
        // empty showType, so it works out the show type itself.
        if (TextUtils.isEmpty(BookPushHelper.getInstance().getPushToken())) {
            EventLogger.logStartEvent("splash", (JSONObject) null);
            MobclickAgent.onEvent(CoreContext.getContext(), "start", "splash");
            trackStartupByType("splash");
        } else {
            trackStart("");
        }
        EventLogger.flush();
    }

    /**
     * 记录 pull / push 启动事件
     */
    public static void trackStart(String showType) {
        PushService pushService = CoreContext.getServices().getService(PushService.class);
        int appVersion = pushService.getStartType();
        JSONObject data = new JSONObject();
        String startKey;
        // Start type 2 gives the key pull; every other value, including 0 or negatives, gives
        // push.
        if (appVersion == 2) {
            startKey = "pull";
        } else {
            startKey = "push";
        }

        //类型为2时重新计算展示类型，否则直接上报启动类型
        if (appVersion == 2) {
            // For pull, an empty showType is filled from MessageStats using PushService's show
            // type, style and from; if that is still empty, PushService's raw show type is used.
            if (TextUtils.isEmpty(showType)) {
                showType = MessageStats.getShowType(pushService.getShowType(), pushService.getShowStyle(), pushService.getShowFrom());
            }
            if (TextUtils.isEmpty(showType)) {
                showType = pushService.getShowType();
            }
        } else {
            // For push, the type field is the start type as text, so start type 3 reports type "3"
            // and any showType argument is ignored.
            showType = String.valueOf(appVersion);
        }
        JsonMapper.put(data, "type", TextUtils.isEmpty(showType) ? "" : showType);
        EventLogger.logStartEvent(startKey, data);
        MobclickAgent.onEvent(CoreContext.getContext(), "start", startKey);
        trackStartupByType(startKey);
        EventLogger.flush();
    }

    /**
     * 记录常驻事件
     */
    public static void trackNtfStay() {
        EventLogger.logStartEvent("ntf_stay", (JSONObject) null);
        MobclickAgent.onEvent(CoreContext.getContext(), "start", "ntf_stay");
        trackStartupByType("ntf_stay");
        EventLogger.flush();
    }

    /**
     * startupReporting is set to false at the start of each trackStartupByType call.
     */
    public static boolean startupReporting, splashReported;

    /**
     * 按启动方式上报统计编码
     *
     * @param type 启动方式
     */
    public static void trackStartupByType(String type) {
        startupReporting = false;
        // Only the four keys below add an event; any other type, such as an empty string, logs
        // nothing more.
        switch (type) {
            case "splash":
                EventLogger.logStartEvent("100000000", (JSONObject) null);
                MobclickAgent.onEvent(CoreContext.getContext(), "start", "100000000");
                break;
            case "pull":
                trackSavedType();
                break;
            case "push":
                trackVersionType();
                break;
            case "ntf_stay":
                EventLogger.logStartEvent("202000000", (JSONObject) null);
                MobclickAgent.onEvent(CoreContext.getContext(), "start", "202000000");
                break;
            default:
                break;
        }
    }

    /**
     * 上报保存的启动方式
     */
    private static void trackSavedType() {
        // The saved start key from PushService is used as given as the event name for both sinks.
        String saveType = CoreContext.getServices().getService(PushService.class).getSavedStartKey();
        EventLogger.logStartEvent(saveType, (JSONObject) null);
        MobclickAgent.onEvent(CoreContext.getContext(), "start", saveType);
    }


    /**
     * 按启动类型上报统计编码
     */
    private static void trackVersionType() {
        int k = CoreContext.getServices().getService(PushService.class).getStartType();
        String d = "";
        // Only start types 1, 3 and 4 map to a code; for any other type d stays empty and the
        // check below skips both calls.
        switch (k) {
            case 1:
                d = "200010000";
                break;
            case 3:
                d = "200020000";
                break;
            case 4:
                d = "200030000";
                break;
        }
        if (!TextUtils.isEmpty(d)) {
            EventLogger.logStartEvent(d, (JSONObject) null);
            MobclickAgent.onEvent(CoreContext.getContext(), "start", d);
        }
    }

    /**
     * Type 1 knows styles 1 to 4 and type 2 knows styles 1 to 6. Any other pair falls back on the
     * type alone: type 1 with style 9 gives "201000001", and type 2 with style 9 or type 3 with
     * any style gives "201000100". The result is never empty.
     */
    public static String getStartupEventCode(int type, int style) {
        String code = "";
        switch (type) {
            case 1:
                switch (style) {
                    case 1:
                        code = "201000001";
                        break;
                    case 2:
                        code = "201000002";
                        break;
                    case 3:
                        code = "201000003";
                        break;
                    case 4:
                        code = "201000004";
                        break;
                    default:
                        code = type == 1 ? "201000001" : "201000100";
                        break;
                }
                break;
            case 2:
                switch (style) {
                    case 1:
                        code = "201000100";
                        break;
                    case 2:
                        code = "201000101";
                        break;
                    case 3:
                        code = "201000102";
                        break;
                    case 4:
                        code = "201000200";
                        break;
                    case 5:
                        code = "201000201";
                        break;
                    case 6:
                        code = "201000202";
                        break;
                    default:
                        code = type == 1 ? "201000001" : "201000100";
                        break;
                }
                break;
            default:
                code = type == 1 ? "201000001" : "201000100";
                break;
        }
        return code;
    }

}
