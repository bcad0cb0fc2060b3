package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK's MobclickAgent (not to be had here). It sends nothing: it
 * keeps, in memory and in order, each event, page resume/pause and error report it is given.
 */
public class MobclickAgent {

    /** One recorded call: its kind ("event", "resume", "pause", "kill", "error"), id and values. */
    public static class Record {
        public final String kind;
        public final String id;
        public final Map<String, String> values;

        Record(String kind, String id, Map<String, String> values) {
            this.kind = kind;
            this.id = id;
            this.values = values;
        }
    }

    private static final List<Record> records = new ArrayList<>();

    public static void onEvent(Context context, String eventId, String label) {
        Map<String, String> values = new HashMap<>();
        values.put("label", label);
        add("event", eventId, values);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        add("event", eventId, values == null ? new HashMap<String, String>() : new HashMap<>(values));
    }

    public static void onResume(Context context) {
        add("resume", name(context), Collections.<String, String>emptyMap());
    }

    public static void onPause(Context context) {
        add("pause", name(context), Collections.<String, String>emptyMap());
    }

    public static void onKillProcess(Context context) {
        add("kill", name(context), Collections.<String, String>emptyMap());
    }

    public static void reportError(Context context, String error) {
        add("error", error, Collections.<String, String>emptyMap());
    }

    /** What was recorded so far, oldest first. */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<>(records);
        }
    }

    private static void add(String kind, String id, Map<String, String> values) {
        synchronized (records) {
            records.add(new Record(kind, id, values));
        }
    }

    private static String name(Context context) {
        return context == null ? "" : context.getClass().getName();
    }
}
