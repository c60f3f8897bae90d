package com.daldeto.wecili.utils;

import android.content.Context;

/**
 * Strings kept in the app's SharedPreferences; a missing key reads as null.
 */
public class PreferencesUtils {
    private static final String NAME = "wecili";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
