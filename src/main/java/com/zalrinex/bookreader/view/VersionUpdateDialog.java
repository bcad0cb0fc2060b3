package com.zalrinex.bookreader.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.bean.version.VersionBean;
import com.zalrinex.bookreader.core.service.UpDateService;

/**
 * Offers the version in bean and shows itself at once. Mode 0 is a forced update (no way out but
 * updating), mode 1 an optional one that "later" dismisses. Updating hands the download URL to
 * UpDateService.
 */
public class VersionUpdateDialog extends Dialog {
    private final Activity activity;
    private final VersionBean bean;
    private final TextView cancelView;
    private int mode;

    public VersionUpdateDialog(Activity activity, VersionBean bean, boolean force) {
        super(activity);
        this.activity = activity;
        this.bean = bean;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_version_update);
        ((TextView) findViewById(R.id.update_title_tv)).setText(activity.getString(R.string.update_title, TextUtils.isEmpty(bean.getVersion_name()) ? "" : bean.getVersion_name()));
        ((TextView) findViewById(R.id.update_content_tv)).setText(bean.getContent());
        cancelView = (TextView) findViewById(R.id.update_cancel_tv);
        cancelView.setOnClickListener(v -> dismiss());
        findViewById(R.id.update_confirm_tv).setOnClickListener(v -> startDownload());
        update(force ? 0 : 1);
    }

    public void update(int mode) {
        this.mode = mode;
        setCancelable(mode != 0);
        cancelView.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
        if (!isShowing() && !activity.isFinishing()) {
            show();
        }
    }

    public void setOnDismissListener(Runnable listener) {
        setOnDismissListener(dialog -> listener.run());
    }

    private void startDownload() {
        if (!TextUtils.isEmpty(bean.getUrl())) {
            Intent intent = new Intent(activity, UpDateService.class);
            intent.setAction("downloadapp");
            intent.putExtra("download_url", bean.getUrl());
            activity.startService(intent);
        }
        // a forced update keeps the dialog up until the new version is installed
        if (mode != 0) {
            dismiss();
        }
    }
}
