package com.zalrinex.bookreader.core.update;

import android.content.Context;

import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.version.intf.VersionCheckListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;


/**
 * The version manager that {@code CoreContext} binds under all its names, one for each screen that
 * creates one: sends this build's version code to the server and hands the answer to its listeners
 * with the requester's type. A
 * check that fails hands on null, which every listener takes silently.
 */
public class UpdateServiceImpl implements UpdateService {
    private final List<VersionCheckListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addListener(VersionCheckListener listener) {
        // screens add themselves again on every start; each hears a check once
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(VersionCheckListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void checkVersion(final int type) {
        Context context = CoreContext.getContext();
        Map<String, String> params = new HashMap<>();
        try {
            params.put("version_code", String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (Exception e) {
            params.put("version_code", "0");
        }
        BookStoreServiceImpl.post("version", params, json -> dispatch(json == null ? null : json.getObject("data", VersionBean.class), type));
    }

    private void dispatch(VersionBean bean, int type) {
        for (VersionCheckListener listener : listeners) {
            listener.onVersionChecked(bean, type);
        }
    }
}
