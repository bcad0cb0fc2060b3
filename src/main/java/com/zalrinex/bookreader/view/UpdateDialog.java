package com.zalrinex.bookreader.view;

import android.app.Activity;

import com.zalrinex.bookreader.bean.version.VersionBean;

/** The name the settings screen uses for {@link VersionUpdateDialog}; setMode is its update. */
public class UpdateDialog extends VersionUpdateDialog {

    public UpdateDialog(Activity activity, VersionBean bean, boolean force) {
        super(activity, bean, force);
    }

    public void setMode(int mode) {
        update(mode);
    }
}
