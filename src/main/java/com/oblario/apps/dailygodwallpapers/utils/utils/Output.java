/*
 * Shows the given message as a short-duration toast, exactly as the Output class one package up
 * does.
 */
package com.oblario.apps.dailygodwallpapers.utils.utils;

import android.content.Context;
import android.widget.Toast;

public class Output {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
