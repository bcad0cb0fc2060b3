/*
 * Reads and writes user-level flags in the default SharedPreferences through CoreContext's
 * context. Setters apply asynchronously. Each getter has its own default when the key is missing:
 * sex -1, first run true, needUpdate false, broadcast delay pending true, cloud shelf pending
 * false.
 */
package com.zalrinex.bookreader.util;

import android.preference.PreferenceManager;

import com.zalrinex.bookreader.core.CoreContext;

public class UserPrefs {
    //选择性别
    public static void saveSelectedSex(int sex) {
        PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext())
                .edit()
                .putInt("select_sex_save", sex)
                .apply();
        // Saving a sex choice also sets needUpdate to true; it is cleared only by a later
        // setNeedUpdate(false).
        setNeedUpdate(true);
    }

    public static int getSelectedSex() {
        return PreferenceManager
                .getDefaultSharedPreferences(CoreContext.getContext())
                .getInt("select_sex_save", getUnsetSex());
    }
    /**
     * -1 means no sex chosen and is also getSelectedSex's default.
     */
    public static int getUnsetSex() {
        return -1;
    }
    public static void setFirstRun(boolean isFirst){
        PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .edit()
                .putBoolean("isfirst",isFirst)
                .apply();
    }
    /**
     * A fresh install reads true until setFirstRun(false) is stored.
     */
    public static boolean isFirstRun(){
        return PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .getBoolean("isfirst",true);
    }
    public static void  setNeedUpdate(boolean needUpdate) {
        PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .edit()
                .putBoolean("needUpdate", needUpdate)
                .apply();
    }
    public static boolean needUpdate() {
        return PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .getBoolean("needUpdate", false);
    }
    /**
     * The shelf's first broadcast line waits a moment; true until the first one has shown.
     */
    public static boolean isBroadcastDelayPending() {
        return PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .getBoolean("broadcast_delay_pending", true);
    }
    public static void setBroadcastDelayPending(boolean pending) {
        PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .edit()
                .putBoolean("broadcast_delay_pending", pending)
                .apply();
    }
    /**
     * True from a sign-in until the shelf has loaded the user's cloud shelf.
     */
    public static boolean shouldLoadCloudShelf() {
        return PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .getBoolean("cloud_shelf_pending", false);
    }
    public static void setCloudShelfPending(boolean pending) {
        PreferenceManager.getDefaultSharedPreferences(CoreContext.getContext())
                .edit()
                .putBoolean("cloud_shelf_pending", pending)
                .apply();
    }
}
