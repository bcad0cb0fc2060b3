/*
 * Stores and reads single values in a named SharedPreferences file, choosing the typed putter or
 * getter from the runtime class of the value or default passed in. Writes and clears go through
 * EditorApplier, which calls Editor.apply when reflection finds it and otherwise calls commit.
 */
package com.zalrinex.bookreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtil {
    public static void put(Context context, String key, Object obj, String prefsname) {
        SharedPreferences sp = context.getSharedPreferences(prefsname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        // The last branch casts to Float, so a Double throws ClassCastException and null fails
        // when unboxed.
        if (obj instanceof String) {
            editor.putString(key, (String) obj);
        } else if (obj instanceof Boolean) {
            editor.putBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            editor.putInt(key, (Integer) obj);
        } else if (obj instanceof Long) {
            editor.putLong(key, (Long) obj);
        } else {
            editor.putFloat(key, (Float) obj);
        }

        EditorApplier.apply(editor);
    }

    /**
     * The default's type selects the getter; for example, a default of 0L returns a boxed Long. A
     * null default, or one of another type, returns null without reading.
     */
    public static Object get(Context context, String key, Object obj, String prefsname) {
        SharedPreferences sp = context.getSharedPreferences(prefsname, Context.MODE_PRIVATE);

        if (obj instanceof String) {
            return sp.getString(key, (String) obj);
        } else if (obj instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) obj);
        } else if (obj instanceof Integer) {
            return sp.getInt(key, (Integer) obj);
        } else if (obj instanceof Float) {
            return sp.getFloat(key, (Float) obj);
        } else if (obj instanceof Long) {
            return sp.getLong(key, (Long) obj);
        }

        return null;
    }

    public static void clear(Context context, String prefsName) {
        SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        EditorApplier.apply(editor);
    }

    private static class EditorApplier
    {
        /**
         * Looked up once, when the nested class is first used; null if Editor has no apply method.
         */
        private static final Method applyMethod = lookupApplyMethod();

        private static Method lookupApplyMethod()
        {
            try
            {
                return SharedPreferences.Editor.class.getMethod("apply");
            }
            catch (NoSuchMethodException e)
            {
                return null;
            }
        }

        public static void apply(SharedPreferences.Editor editor)
        {
            try
            {
                // apply writes to disk asynchronously; any reflection failure falls through to the
                // synchronous commit below.
                if (applyMethod != null)
                {
                    applyMethod.invoke(editor);
                    return;
                }
            }
            catch (IllegalArgumentException e)
            {
            }
            catch (IllegalAccessException e)
            {
            }
            catch (InvocationTargetException e)
            {
            }
            editor.commit();
        }
    }
}
