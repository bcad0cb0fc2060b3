/*
 * Wraps one SharedPreferences file as a lazily created singleton that ReadConfig uses for typed
 * reads and writes. A single Editor is created once and reused; each put method stages one value
 * and commits it at once, so the value is on disk before the call returns. Reads go straight to
 * the SharedPreferences object with the caller's default.
 */
package com.dramebex.reader.util;

import android.content.Context;
import android.content.SharedPreferences;
import obnerel.li.AppContextProvider;

public class PrefsStore {

    private static PrefsStore instance;
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private PrefsStore() {
        prefs = AppContextProvider.getContext().getSharedPreferences("IReader_pref",
                Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    public static PrefsStore getInstance() {
        if (null == instance) {
            synchronized (PrefsStore.class) {
                if (null == instance) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit blocks until the write finishes, so calls on the main thread wait on disk I/O.
        editor.commit();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return prefs.getFloat(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

}
