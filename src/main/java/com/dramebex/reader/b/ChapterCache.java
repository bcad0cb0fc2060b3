package com.dramebex.reader.b;

import android.content.Context;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import obnerel.li.AppContextProvider;

/** The chapter texts at hand: those loaded this session and those downloaded to the chapters folder. */
public class ChapterCache {
    private final Map<String, Object> loaded = new ConcurrentHashMap<>();
    private int preload;

    /** The chapter file a download writes; the key is the chapter id. */
    public static File file(String key) {
        Context context = AppContextProvider.getContext();
        return new File(new File(context.getFilesDir(), "chapters"), key);
    }

    /** How many chapters after the current one are fetched ahead. */
    public void setPreloadCount(int preload) {
        this.preload = preload;
    }

    public int getPreloadCount() {
        return preload;
    }

    /** Whether the chapter's text is at hand. */
    public boolean isAvailable(String key) {
        return key != null && (loaded.containsKey(key) || file(key).exists());
    }

    public Object get(String key) {
        return key == null ? null : loaded.get(key);
    }

    public void put(String key, Object content) {
        if (key != null && content != null) {
            loaded.put(key, content);
        }
    }
}
