// Stand-in for the screen-lock library's preference helper. It shares one preferences file with
// SettingsUtils, so lock settings written through either are read through the other.
package com.messenger.screenlocklibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtils {

    static final String PREFS_NAME = "screen_lock_settings";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
