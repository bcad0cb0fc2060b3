package com.draronex.push.manager;

import com.draronex.push.PushContextHolder;
import com.draronex.push.utils.Logger;
import com.draronex.push.utils.ParamUtils;

/**
 * The SDK's link to the push server. No push server is to be had here, so starting registers this
 * device locally (its token from {@link ParamUtils}); messages reach the app through the
 * dispatcher.
 */
public class PushManager implements IPushManager {
    private boolean active;
    private String token;

    public static IPushManager getInstance() {
        return PushContextHolder.getInstance().createInstance(IPushManager.class);
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;
    }

    /** Registers while active; an inactive manager stays as it is. */
    @Override
    public void start() {
        if (!active) {
            return;
        }
        token = ParamUtils.getToken();
        Logger.info("registered token=" + token);
    }

    @Override
    public void refresh() {
        start();
    }
}
