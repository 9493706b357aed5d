/*
 * Wraps the app's default SharedPreferences behind static getters and setters keyed by string.
 * Each method takes the Context used to reach the store.
 */
package com.oblario.apps.dailygodwallpapers.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.oblario.apps.dailygodwallpapers.common.ComonClass;

/**
 * Static access to the default SharedPreferences; booleans go through ComonClass, which keeps
 * them in the same store. Unset values read as "", false, 0 and 0.
 */
public class Pref {

    /**
     * Looked up on every call rather than kept in a field, so any Context of the app can be
     * passed.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getString(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void setString(String key, String value, Context context) {
        // commit writes synchronously before returning, so a read made right after this call sees
        // the new value.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, Context context) {
        return ComonClass.getBooleanPref(context, key);
    }

    public static void setBoolean(String key, boolean value, Context context) {
        ComonClass.setBooleanPref(context, key, value);
    }

    public static int getInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).commit();
    }

    /**
     * A long that was never set reads as 0, the same as one stored as 0.
     */
    public static long getLong(String key, Context context) {
        return prefs(context).getLong(key, 0);
    }

    public static void setLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).commit();
    }
}
