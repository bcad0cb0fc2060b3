package com.zalrinex.bookreader.core.feature.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalrinex.bookreader.R;
import com.zalrinex.bookreader.core.CoreContext;

/**
 * The app's feature switches, kept in the "feature_switch" preferences (no server sends them
 * here), with the defaults below.
 */
public class FeatureSwitch {

    private SharedPreferences prefs() {
        return CoreContext.getContext().getSharedPreferences("feature_switch", Context.MODE_PRIVATE);
    }

    /** 0 leaves the volume keys to the volume; otherwise they turn the reader's pages. */
    public int getGuideMode() {
        return prefs().getInt("guide_mode", 1);
    }

    /** 1 records the daily reading behaviour. */
    public int getBehaviorMode() {
        return prefs().getInt("behavior_mode", 1);
    }

    public boolean isNavBarHidden() {
        return prefs().getBoolean("nav_bar_hidden", true);
    }

    public boolean isStatusBarHidden() {
        return prefs().getBoolean("status_bar_hidden", true);
    }

    /** The copyright notice on a book's cover page. */
    public String getCopyrightHtml() {
        return prefs().getString("copyright_html", CoreContext.getContext().getString(R.string.read_cover_copyright));
    }

    /** The title of the store's reading-taste card; empty: the store shows none. */
    public String getStoreTitle() {
        return prefs().getString("store_title", "");
    }

    /** Where the reading-taste card goes: two rows before this index. */
    public int getInsertIndex() {
        return prefs().getInt("insert_index", 2);
    }
}
