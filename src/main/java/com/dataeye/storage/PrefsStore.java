/*
 * Wraps two SharedPreferences stores, prefs and defaultPrefs, behind static string getters and
 * setters. Both start null. Until they are set, the getters return the caller's default and the
 * setters do nothing. A read that throws is logged and also falls back to the default.
 */
package com.dataeye.storage;

import android.content.SharedPreferences;

public final class PrefsStore {

    /**
     * Filled with one argument in slot 1; for example, the argument abc gives dc.abc.preferences.
     */
    public static String PREFS_NAME_FORMAT = "dc.%1$s.preferences";

    public static String DEFAULT_PREFS_NAME = "dc.preferences";

    private static SharedPreferences prefs = null;

    private static SharedPreferences defaultPrefs = null;

    public static String getString(String key, String defValue) {

        try {

            if (prefs != null) {
                return prefs.getString(key, defValue);
            }

        } catch (Exception e) {
            DebugLog.logError("Get SharedPreferences Info , error"
                    + e.getMessage(), e);
        }

        return defValue;
    }

    public static String getDefaultString(String key, String defValue) {

        try {

            if (defaultPrefs != null) {
                return defaultPrefs.getString(key, defValue);
            }

        } catch (Exception e) {
            DebugLog.logError("Get SharedPreferences Info , error"
                    + e.getMessage(), e);
        }

        return defValue;
    }

    public static void putString(String key, String value) {

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(key, value);
            // commit writes synchronously on the calling thread before returning.
            editor.commit();

        }
    }

    public static void putDefaultString(String key, String value) {

        if (defaultPrefs != null) {
            SharedPreferences.Editor editor = defaultPrefs.edit();
            editor.putString(key, value);
            editor.commit();

        }
    }
}
