package com.zalrinex.bookreader.app;

import android.app.Application;
import android.text.TextUtils;

import com.zalrinex.bookreader.analytics.ProcessStats;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.splash.SplashConfig;

import obnerel.li.util.ProcessUtil;

/**
 * The app: hands its context to the registry, then does the start-up work; what serves the
 * screens is set up in the main process alone.
 */
public class ReaderApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CoreContext.setContext(this);
        String processName = ProcessUtil.getProcessName(this);
        boolean mainProcess = TextUtils.equals(processName, getPackageName());
        ProcessStats.onProcessStart(this, mainProcess, processName);
        if (!mainProcess) {
            return;
        }
        CoreContext.getServices().getService(SplashConfig.class).attach(this);
    }
}
