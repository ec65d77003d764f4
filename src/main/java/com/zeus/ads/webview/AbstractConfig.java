/*
 * Typed settings stored as strings in one table per subclass. init must run first: it binds the
 * shared CacheDatabase and creates the subclass's table, and every read or write before that fails
 * in checkInitialized. Writes turn values into text with String.valueOf, and the typed getters
 * parse it back, returning the default when the stored text is empty or, for numbers, unparsable.
 */
package com.zeus.ads.webview;

import android.content.Context;
import android.text.TextUtils;

import com.zeus.ads.error.ErrorReporter;
import com.zeus.ads.storage.CacheDatabase;
import com.zeus.ads.storage.KeyValueStore;

public abstract class AbstractConfig {
    private String tableName;

    private KeyValueStore store;


    /**
     * Throws IllegalArgumentException when a read or write comes before init.
     */
    private void checkInitialized() {
        if (store == null) {
            throw new IllegalArgumentException("you should init the info bean first");
        }
    }

    /**
     * get int type value
     */
    public final int getInt(String key, int defValue) {
        String value = getString(key);
        try {
            if (!TextUtils.isEmpty(value))
                return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            ErrorReporter.getInstance().report(e);
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * get long type value
     */
    public final long getLong(String key, long defValue) {
        String value = getString(key);
        try {
            if (!TextUtils.isEmpty(value))
                return Long.parseLong(value);
        } catch (NumberFormatException e) {
            ErrorReporter.getInstance().report(e);
        }
        return defValue;
    }

    /**
     * get the table name
     */
    public abstract String getTableName();

    /**
     * Repeat calls do nothing once the store and table name are set, so the first context passed
     * in wins.
     */
    public final void init(Context context) {
        if (store == null || tableName == null) {
            store = CacheDatabase.getInstance(context);
            tableName = getTableName();
            store.createTable(tableName);
        }
    }

    /**
     * remove the value by key
     */
    public final void remove(String key) {
        checkInitialized();
        store.delete(this.tableName, key);
    }


    /**
     * save the value
     */
    public final void putObject(String key, Object value) {
        // A null value is stored as the text "null"; getBoolean reads that as false, and the
        // numeric getters fall back to their defaults.
        putString(key, String.valueOf(value));
    }

    /**
     * save the value
     */
    public final void putString(String key, String value) {
        checkInitialized();
        // Adds a new row on every call rather than updating; reads later see the last row for the
        // key.
        store.insert(tableName, key, value);
    }

    /**
     * get the value by key String
     */
    public final boolean getBoolean(String key, boolean defValue) {
        String value = getString(key);
        if (!TextUtils.isEmpty(value))
            return Boolean.parseBoolean(value);
        else return defValue;
    }

    /**
     * get the value by key string
     */
    public final String getString(String key) {
        checkInitialized();
        return store.query(tableName, key);
    }
}
