// Stand-in for Crashlytics (not served): the crash-reporting kit, keeping the user id it is given.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static String userIdentifier;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static String getUserIdentifier() {
        return userIdentifier;
    }
}
