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

    /**
     * Compares dotted version names part by part as numbers, so "1.10" is newer than "1.2.1" and a
     * missing part counts as 0. Only the leading digits of a part count: "2-beta" reads as 2.
     */
    public static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\."), secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int a = i < firstParts.length ? Integer.parseInt("0" + firstParts[i].replaceAll("\\D.*", "")) : 0;
            int b = i < secondParts.length ? Integer.parseInt("0" + secondParts[i].replaceAll("\\D.*", "")) : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }
}
