/*
 * Stores a string under a key in the app's default SharedPreferences; apply() writes to disk
 * asynchronously, after the call returns.
 */
package com.raldeto.tnt.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Writes to the app's default SharedPreferences.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    public static void saveToPrefs(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
