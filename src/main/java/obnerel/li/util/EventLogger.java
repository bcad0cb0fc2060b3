package obnerel.li.util;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own event log, which every other event-log name points at. Each event (a category, an
 * action and optional extras, stamped with the time and carrying the user properties set so far)
 * waits in memory, in order, until flush() writes the waiting events to the system log and drops
 * them.
 */
public class EventLogger {

    private static final String TAG = "EventLogger";
    private static final List<JSONObject> pending = new ArrayList<>();
    private static final Map<String, String> userProperties = new HashMap<>();

    protected EventLogger() {
    }

    public static void logEvent(String category, String action, JSONObject extra) {
        JSONObject event = new JSONObject();
        try {
            event.put("category", category);
            event.put("action", action);
            event.put("time", System.currentTimeMillis());
            event.putOpt("extra", extra);
            synchronized (pending) {
                event.put("user", new JSONObject(userProperties));
                pending.add(event);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void log(String category, String action, JSONObject extra) {
        logEvent(category, action, extra);
    }

    /** A start of the app: the way it was started is the action. */
    public static void logStartEvent(String startKey, JSONObject extra) {
        logEvent("start", startKey, extra);
    }

    /** A fact about the user (e.g. the chosen sex) that every later event carries. */
    public static void setUserProperty(String name, String value) {
        synchronized (pending) {
            userProperties.put(name, value);
        }
    }

    public static void flush() {
        List<JSONObject> events;
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (JSONObject event : events) {
            Log.i(TAG, event.toString());
        }
    }
}
