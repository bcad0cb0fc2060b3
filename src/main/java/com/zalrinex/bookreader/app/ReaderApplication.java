package com.zalrinex.bookreader.app;

import android.app.Application;
import android.text.TextUtils;

import com.draronex.push.PushContextHolder;
import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.analytics.ProcessStats;
import com.zalrinex.bookreader.bean.ProcessStartLogBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.push.BookPushHelper;
import com.zalrinex.bookreader.core.splash.SplashConfig;
import com.zalrinex.bookreader.database.ProcessStartLogManager;
import com.zalrinex.bookreader.util.NotificationHelper;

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
        ProcessStartLogManager.getInstance().insert(new ProcessStartLogBean(null, System.currentTimeMillis()));
        if (!mainProcess) {
            return;
        }
        CoreContext.getServices().getService(SplashConfig.class).attach(this);
        // push: the notification channel and icons first, then the SDK with what the app does
        NotificationHelper.setChannelId(getString(R.string.push_channel_id));
        NotificationHelper.setChannelName(getString(R.string.push_channel_name));
        NotificationHelper.setSmallIconRes(R.drawable.ic_push_small);
        NotificationHelper.setLargeIconRes(R.drawable.ic_push_large);
        BookPushHelper push = BookPushHelper.getInstance();
        PushContextHolder.getInstance().setCallback(push.newCallback()).setConfig(push.newConfig())
                .init(this, getString(R.string.push_app_id), getString(R.string.push_config_type));
    }
}
