package obnerel.li.util;

import org.json.JSONException;
import org.json.JSONObject;

import obnerel.li.base.intf.JsonBean;

/**
 * The JSON helper that every other JSON helper name points at. put never throws: a null object or
 * key is ignored, and lists, maps and arrays become JSON arrays and objects. get gives the default
 * when the key is absent or its value can't be read as the default's type.
 */
public class JsonMapper {

    protected JsonMapper() {
    }

    public static void put(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value == null ? null : JSONObject.wrap(value));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putValue(JSONObject json, String key, Object value) {
        put(json, key, value);
    }

    public static String get(JSONObject json, String key, String def) {
        return has(json, key) ? json.optString(key, def) : def;
    }

    public static int get(JSONObject json, String key, int def) {
        return has(json, key) ? json.optInt(key, def) : def;
    }

    public static long get(JSONObject json, String key, long def) {
        return has(json, key) ? json.optLong(key, def) : def;
    }

    public static double get(JSONObject json, String key, double def) {
        return has(json, key) ? json.optDouble(key, def) : def;
    }

    public static boolean get(JSONObject json, String key, boolean def) {
        return has(json, key) ? json.optBoolean(key, def) : def;
    }

    public static String getValue(JSONObject json, String key, String def) {
        return get(json, key, def);
    }

    public static int getValue(JSONObject json, String key, int def) {
        return get(json, key, def);
    }

    public static long getValue(JSONObject json, String key, long def) {
        return get(json, key, def);
    }

    public static double getValue(JSONObject json, String key, double def) {
        return get(json, key, def);
    }

    /** A bean of the given type read from JSON by the class that implements it; null when that can't be made. */
    public static Object fromJson(JSONObject json, Class<?> type, Class<? extends JsonBean> impl) {
        try {
            JsonBean bean = impl.newInstance();
            bean.Deserialization(json);
            return type.cast(bean);
        } catch (ReflectiveOperationException | ClassCastException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean has(JSONObject json, String key) {
        return json != null && key != null && !json.isNull(key);
    }
}
