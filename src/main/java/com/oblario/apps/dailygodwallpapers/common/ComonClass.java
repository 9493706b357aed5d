package com.oblario.apps.dailygodwallpapers.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ComonClass {
    static SharedPreferences sharedPreferences;
    static SharedPreferences.Editor editor;

    /**
     * Writes synchronously with commit(), so the value is stored before this returns. Its boolean
     * result is ignored.
     */
    public static void setBooleanPref(Context mctx, String key, boolean value){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mctx);
        editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * Returns false when the key has never been stored.
     */
    public static boolean getBooleanPref(Context mCtx, String key){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mCtx);
        return sharedPreferences.getBoolean(key, false);
    }
}
