/*
 * greenDAO data-access class mapping AppInfo to the five-column APP_INFO table. The bindValues
 * overloads fill insert and update statements, readKey and readEntity rebuild entities from cursor
 * rows, and updateKeyAfterInsert puts the generated row id back into the entity. Column order in
 * Properties, createTable, binding and reading must stay identical, since every one of them
 * addresses columns by position.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AppInfoDao extends AbstractDao<AppInfo, Long> {

    public static final String TABLENAME = "APP_INFO";

    /**
     * Properties of entity AppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the cursor position after the offset, and bind indexes are the ordinal
         * plus one, so Count at ordinal 3 binds at index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PkgName = new Property(1, String.class, "mPkgName", false, "M_PKG_NAME");
        public final static Property LastTime = new Property(2, long.class, "mLastTime", false, "M_LAST_TIME");
        public final static Property Count = new Property(3, int.class, "mCount", false, "M_COUNT");
        public final static Property Status = new Property(4, int.class, "mStatus", false, "M_STATUS");
    }


    public AppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The last time, count and status columns are NOT NULL and mirror primitive fields, so
        // every bind sets them.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_PKG_NAME\" TEXT," + // 1: mPkgName
                "\"M_LAST_TIME\" INTEGER NOT NULL ," + // 2: mLastTime
                "\"M_COUNT\" INTEGER NOT NULL ," + // 3: mCount
                "\"M_STATUS\" INTEGER NOT NULL );"); // 4: mStatus
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppInfo entity) {
        // Clears values left from earlier use of the statement, so a null id or package name ends
        // up as SQL NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mPkgName = entity.getPkgName();
        if (mPkgName != null) {
            stmt.bindString(2, mPkgName);
        }
        // Primitive fields are always bound; the int count and status widen to long for bindLong.
        stmt.bindLong(3, entity.getLastTime());
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppInfo entity) {
        // Same logic for the Android SQLiteStatement variant.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mPkgName = entity.getPkgName();
        if (mPkgName != null) {
            stmt.bindString(2, mPkgName);
        }
        stmt.bindLong(3, entity.getLastTime());
        stmt.bindLong(4, entity.getCount());
        stmt.bindLong(5, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AppInfo readEntity(Cursor cursor, int offset) {
        // Only id and package name can be NULL, so the NOT NULL columns are read directly; with
        // offset 0, status comes from column 4.
        AppInfo entity = new AppInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mPkgName
                cursor.getLong(offset + 2), // mLastTime
                cursor.getInt(offset + 3), // mCount
                cursor.getInt(offset + 4) // mStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastTime(cursor.getLong(offset + 2));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(AppInfo entity, long rowId) {
        // Stores the generated row id in the entity, so it counts as persisted for hasKey and for
        // later updates.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entities that carry an id.
        return true;
    }
}
