/*
 * Reads and writes single typed values in one SharedPreferences file per package. The file name
 * comes from getPreferencesName. Each put opens an editor and commits at once, so the value is
 * stored before the method returns.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    public static String getPreferencesName(Context context) {
        StringBuffer s = new StringBuffer();
        // The file is named "_preferences" for one fixed package name. Any other package adds its
        // own name after that prefix, so builds with different packages keep separate files.
        if(!context.getPackageName().equals("com.panda.oreo.messenger")){
            s.append("_preferences").append(context.getPackageName());
        }else{
            s.append("_preferences");
        }
        return s.toString();
    }

    public static SharedPreferences getPreferences(Context context) {
        // MODE_MULTI_PROCESS asks Android to reload the file when it has changed in another
        // process.
        return context.getSharedPreferences(getPreferencesName(context),
                Context.MODE_MULTI_PROCESS);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value);
        // commit() writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(key, value);
        editor.commit();
    }
    /**
     * Boxed Float parameters are unboxed by SharedPreferences.getFloat, so a null default would
     * throw.
     */
    public static Float getFloat(Context context, String key, Float defaultValue) {
        return getPreferences(context).getFloat(key, defaultValue);
    }

    public static void putFloat(Context context, String key, Float value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putFloat(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value);
        editor.commit();
    }
}
