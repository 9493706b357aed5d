/*
 * Defines shared string constants for use as keys, in two styles: short plain names, and names
 * prefixed with the app's package.
 */
package com.oblario.apps.dailygodwallpapers.utils;

public class Key {

    public static final String RATE_US = "rateUs";
    /**
     * The leading underscore is part of the value, so "_notification" and "notification" are
     * different keys.
     */
    public static final String NOTIFICATION = "_notification";
    public static final String APP_LANGUAGE = "appLanguage";
    public static final String RECEIVER_ALL = "all_receiver";
    public static final String RECEIVER_FAVOURITE = "favourite_receiver";
    public static final String RECEIVER_APP_UPDATE = "receiver_app_update";
    public static final String DAY = "day";
    public static final String CHECK_DB = "checkDb";
    public static final String RECEIVER_LANGUAGE_CHANGED = "_receiver_language_changed";
    public static final String FAV_VALUE = "favValue";
    public static final String FAV_POSITION = "favPosition";
    /**
     * From here on each value carries the full package prefix, so these cannot collide with the
     * short keys above even where the suffixes match.
     */
    public static final String GDPR_AD_PREF = "com.oblario.apps.dailygodwallpapers.GDPR_AD_PREF";
    public static final String GDPR_EUROPEAN = "com.oblario.apps.dailygodwallpapers.GDPR_EUROPEAN";
    public static final String B_AD_UNIT = "com.oblario.apps.dailygodwallpapers.B_AD_UNIT";
    public static final String I_AD_UNIT = "com.oblario.apps.dailygodwallpapers.I_AD_UNIT";
    public static final String LAST_UPDATE_CHECK_TIME = "com.oblario.apps.dailygodwallpapers.LAST_UPDATE_CHECK_TIME";
    public static final String LATEST_VERSION = "com.oblario.apps.dailygodwallpapers.LATEST_VERSION";
    public static final String UPDATE_URL = "com.oblario.apps.dailygodwallpapers.UPDATE_URL";
    /**
     * The value ends in _TIMESTAMP although the constant name does not; code that compares keys
     * sees only the value.
     */
    public static final String LAST_CLICKED = "com.oblario.apps.dailygodwallpapers.LAST_CLICKED_TIMESTAMP";

}
