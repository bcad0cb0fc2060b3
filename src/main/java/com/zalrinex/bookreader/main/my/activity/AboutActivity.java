/*
 * Shows the installed app's version on the about screen, read from the package manager when the
 * views are set up.
 */
package com.zalrinex.bookreader.main.my.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.base.BaseActivity;

/** 关于我们: the app's name and version. */
public class AboutActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutActivity.class));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        centerTitle.setText(R.string.about_title);
        String version;
        // Looks up this app's own package with no extra flags; if the lookup throws
        // NameNotFoundException, an empty version goes into the about_version text instead, so the
        // screen still opens.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "";
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, version));
    }
}
