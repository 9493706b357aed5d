/*
 * Shows the given message as a short-duration toast in the given context.
 */
package com.oblario.apps.dailygodwallpapers.utils;

import android.content.Context;
import android.widget.Toast;

public class Output {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
