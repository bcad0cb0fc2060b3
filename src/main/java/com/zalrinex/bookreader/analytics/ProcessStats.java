/*
 * At process start, logs a readable line and reports a numeric code for the process to StatsLogger
 * and to Umeng under "process_start". The code is picked by substring tests on the process name.
 * Two mappings are used: getProcessCode gives the value that is reported, and buildProcessName
 * gives only the label in the log line. Because their rules differ, the log line and the report
 * can disagree for the same process.
 */
package com.zalrinex.bookreader.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.util.TimeUtil;
import com.zalrinex.bookreader.util.log.AppLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import obnerel.li.util.JsonMapper;
import obnerel.li.util.StatsLogger;

public class ProcessStats {
    public static void onProcessStart(Context context, boolean mainProcess, String processName) {
        String processLabel = buildProcessName(mainProcess, processName);
        // Both the label and the raw name are printed under the tag "processName". For an empty
        // name in the main process, the label is 10000000 while the reported code is "".
        AppLog.log(ProcessStats.class.getSimpleName(), "process start,processName=" + processLabel + ",processName=" + processName + ",time=" + TimeUtil.format(System.currentTimeMillis()));
        reportProcess(getProcessCode(mainProcess, processName));
    }

    private static void reportProcess(String processCode) {
        JSONObject o = new JSONObject();
        // The code becomes the StatsLogger sub-event with no payload, and the Umeng "key2" value.
        // An empty code is still sent, as an empty name.
        StatsLogger.log("process_start", processCode, null);
        Map<String, String> map = new HashMap<>();
        map.put("key2", processCode);
        JsonMapper.put(o, "key2", "update");
        MobclickAgent.onEvent(CoreContext.getContext(), "process_start", map);
    }

    /**
     * 进程埋点枚举value
     * 主app进程:          10000000
     * 渠道推送进程:       20001000
     * 多进程:             20002000
     * 自建推送进程:       20003000
     * 独立账号进程:       30001000
     * 工作管理进程:       30002000
     * 拉活进程:           30003000
     * 系统事件接收进程:   30004000
     */
    private static String getProcessCode(boolean mainProcess, String processName) {
        // Checks run top to bottom and the first match wins: a name containing both "channel" and
        // "account" reports 20001000. An empty name returns "" even when mainProcess is true;
        // mainProcess only yields 10000000 for a non-empty name matching no substring.
        String processCode = "";
        if (TextUtils.isEmpty(processName)) {
            processCode = "";
        } else if (processName.contains("channel") || processName.contains("pushcore")) {
            processCode = "20001000";
        } else if (processName.contains("multiprocess")) {
            processCode = "20002000";
        } else if (processName.contains("pushservice")) {
            processCode = "20003000";
        } else if (processName.contains("account")) {
            processCode = "30001000";
        } else if (processName.contains("jobservice")) {
            processCode = "30002000";
        } else if (processName.contains("alivetimer")) {
            processCode = "30003000";
        } else if (processName.contains("systemreceiver")) {
            processCode = "30004000";
        } else if (mainProcess) {
            processCode = "10000000";
        }
        return processCode;
    }

    /**
     * Only for logging. Unlike getProcessCode, an empty name with mainProcess true gives 10000000
     * here, a non-empty unmatched name gives "" whatever mainProcess is, and "systemreceiver" is
     * tested before "alivetimer".
     */
    private static String buildProcessName(boolean mainProcess, String processName) {
        StringBuilder sb = new StringBuilder();
        if (TextUtils.isEmpty(processName)) {
            if (mainProcess) {
                sb.append("10000000");
                sb.append("");
            }
        } else if (processName.contains("channel") || processName.contains("pushcore")) {
            sb.append("20001000");
            sb.append("");
        } else if (processName.contains("multiprocess")) {
            sb.append("20002000");
            sb.append("");
        } else if (processName.contains("pushservice")) {
            sb.append("20003000");
            sb.append("");
        } else if (processName.contains("account")) {
            sb.append("30001000");
            sb.append("");
        } else if (processName.contains("jobservice")) {
            sb.append("30002000");
            sb.append("");
        } else if (processName.contains("systemreceiver")) {
            sb.append("30004000");
            sb.append("");
        } else if (processName.contains("alivetimer")) {
            sb.append("30003000");
            sb.append("");
        }
        return sb.toString();
    }
}
