/*
 * Process-wide SQLite key/value store behind KeyValueStore. getInstance builds a single helper
 * lazily, and the database file path is fixed at that moment from storage permission, external
 * storage state and free space. Each operation opens the writable database, runs one statement and
 * closes it in finally, all under the instance monitor, so calls run one at a time. Tables are
 * created on demand through createTable rather than in onCreate. Failures are swallowed: delete
 * returns -1, query returns an empty string, and insert and createTable silently do nothing.
 */
package com.zeus.ads.storage;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.zeus.ads.device.PermissionUtils;

import java.io.File;

public class CacheDatabase extends SQLiteOpenHelper implements KeyValueStore{
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile CacheDatabase instance;
    private static final String DATABASE_NAME = "nbt_zeus.db";
    /**
     * onUpgrade is empty, so raising this number would run no migration.
     */
    private static final int DATABASE_VERSION = 1;

    private CacheDatabase(Context context) {
        super(context, getDatabasePath(context), null, DATABASE_VERSION);
    }

    /**
     * The outer check skips locking after the first call; the inner check stops two threads that
     * both passed the outer check from building two helpers. The first caller's context fixes the
     * path, and later contexts are ignored.
     */
    public static CacheDatabase getInstance(Context context) {
        if (CacheDatabase.instance == null) {
            synchronized (CacheDatabase.class) {
                if (CacheDatabase.instance == null) {
                    CacheDatabase.instance = new CacheDatabase(context);
                }
            }
        }
        return CacheDatabase.instance;
    }

    /**
     * Whether external storage has more than 50 MB free
     */
    private static boolean hasFreeSpace() {
        boolean canWrite = false;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            // The long-returning getters exist from API 18; older releases fall back to the int
            // versions.
            long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockSizeLong() : sf.getBlockSize();
            long availCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getAvailableBlocksLong() : sf.getAvailableBlocks();
            // Bytes to whole megabytes: 20000 free blocks of 4096 bytes gives 81,920,000 bytes,
            // then 80,000, then 78, which passes the check below.
            long freeSpace = availCount * blockSize / 1024 / 1024;
            if (freeSpace > 50)
                canWrite = true;
        } catch (Exception e) {
            return false;
        }
        return canWrite;
    }

    /**
     * initialization database path
     * with storage permission, mounted external storage and enough free space: filesDir/nbt_zeus.db
     * else nbt_zeus.db
     */
    private static String getDatabasePath(Context context) {
        try {
            if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = context.getFilesDir();
                if (dir != null && hasFreeSpace())
                    return dir + File.separator + DATABASE_NAME;
                else
                    return DATABASE_NAME;
            }
        } catch (Exception e) {
            return DATABASE_NAME;
        }
        return DATABASE_NAME;
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized int delete(String tableName, String key) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            // Removes every row with this key, since insert can add duplicates; returns the number
            // of rows removed.
            return database.delete(tableName, "key = ?", new String[]{key});
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (database != null)
                database.close();
        }
        return -1;
    }

    @Override
    public synchronized void createTable(String tableName) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            String sql = "CREATE TABLE IF NOT EXISTS  "
                    + tableName + " ( key VARCHAR(30),value VARCHAR)";
            database.execSQL(sql);
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (database != null)
                database.close();
        }
    }

    @Override
    public synchronized void insert(String tableName, String key, String value) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            if (database != null) {
                database.insert(tableName, null, values);
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (database != null)
                database.close();
        }

    }

    @Override
    public synchronized String query(String tableName, String key) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        // Stays empty when the key has no row or anything fails, so callers cannot tell the two
        // apart.
        String result = "";
        try {
            database = getWritableDatabase();
            cursor = database.query(tableName, new String[]{"value"}, "key = ?", new String[]{key}, null, null, null);
            // When a key has several rows, the value from the last row the cursor returns is used.
            if (cursor.moveToLast()) {
                result = cursor.getString(cursor.getColumnIndex("value"));
            }
        } catch (Exception e) {
            e.getMessage();
        } finally {
            if (database != null)
                database.close();
            if (cursor != null)
                cursor.close();
        }
        return result;
    }
}
