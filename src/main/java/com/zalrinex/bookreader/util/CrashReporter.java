/*
 * Sends a caught throwable to the MobclickAgent error report, adding its stack text after the
 * caller's info string, and does nothing until CoreContext has a context.
 */
package com.zalrinex.bookreader.util;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.statistics.common.DataHelper;
import com.zalrinex.bookreader.core.CoreContext;

public class CrashReporter {
    public static void reportError(Throwable e, String info) {
        if (CoreContext.getContext() == null) return;
        try {
            String info1 = info + ",exception=" + DataHelper.convertExceptionToString(e);
            MobclickAgent.reportError(CoreContext.getContext(), info1);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
