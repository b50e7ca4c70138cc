/*
 * Keeps string values in one private SharedPreferences file. Each call reopens that file by name
 * through prefs, so a caller needs only a Context and keeps no instance.
 */
package com.teldevio.dmrapp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    private static final String PREFS = "dmrapp_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferenceString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setSharedPreferenceString(Context context, String key, String value) {
        // apply() writes to disk in the background, but a read made right after it already sees
        // the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void removeSharedPreferences(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
