/*
 * Repeats six keys from the other Key class with identical values, so either class yields the same
 * strings for them.
 */
package com.oblario.apps.dailygodwallpapers.utils.utils;

public class Key {

    public static final String RATE_US = "rateUs";
    public static final String NOTIFICATION = "_notification";
    public static final String RECEIVER_ALL = "all_receiver";
    public static final String RECEIVER_FAVOURITE = "favourite_receiver";
    public static final String DAY = "day";
    public static final String CHECK_DB = "checkDb";

}
