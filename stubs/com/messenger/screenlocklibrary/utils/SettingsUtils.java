// Stand-in for the screen-lock library's settings helper: writes to the same preferences file as
// SharedPrefUtils.
package com.messenger.screenlocklibrary.utils;

import android.content.Context;

public class SettingsUtils {

    public static void putInt(Context context, String key, int value) {
        SharedPrefUtils.prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPrefUtils.putBoolean(context, key, value);
    }
}
