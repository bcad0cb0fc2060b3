package com.zalrinex.bookreader.core.update;

import android.content.Context;

import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.CoreContext;
import com.zalrinex.bookreader.core.bookstore.impl.BookStoreServiceImpl;
import com.zalrinex.bookreader.core.version.intf.VersionCheckListener;

import java.util.HashMap;
import java.util.Map;

import obnerel.li.xlib.base.ObservableBase;

/**
 * The version manager that {@code CoreContext} binds under all its names, one for each screen that
 * creates one: sends this build's version code to the server and hands the answer to its listeners
 * with the requester's type. A
 * check that fails hands on null, which every listener takes silently.
 */
public class UpdateServiceImpl extends ObservableBase<VersionCheckListener> implements UpdateService {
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
        notifyListeners(listener -> listener.onVersionChecked(bean, type));
    }
}
