/*
 * greenDAO data-access class that maps AddAppInfo objects to the ADD_APP_INFO table. createTable
 * builds the three-column schema, the two bindValues overloads copy an entity into an insert or
 * update statement, and readKey and the readEntity overloads copy cursor columns back. All of them
 * use the column positions fixed in Properties. After an insert, updateKeyAfterInsert writes the
 * generated row id into the entity, and from then on getKey returns it and hasKey reports true.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AddAppInfoDao extends AbstractDao<AddAppInfo, Long> {

    public static final String TABLENAME = "ADD_APP_INFO";

    /**
     * Properties of entity AddAppInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's cursor position relative to the read offset, and the
         * statement binding index is the ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PkgName = new Property(1, String.class, "mPkgName", false, "M_PKG_NAME");
        public final static Property AppName = new Property(2, String.class, "mAppName", false, "M_APP_NAME");
    }


    public AddAppInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false the statement fails if the table already exists; AUTOINCREMENT
        // lets SQLite choose the id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"ADD_APP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"M_PKG_NAME\" TEXT," + // 1: mPkgName
                "\"M_APP_NAME\" TEXT);"); // 2: mAppName
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AddAppInfo entity) {
        // Statements can be reused, so bindings are cleared first; a null field then goes in as
        // SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the database assigns one on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mPkgName = entity.getPkgName();
        if (mPkgName != null) {
            stmt.bindString(2, mPkgName);
        }

        String mAppName = entity.getAppName();
        if (mAppName != null) {
            stmt.bindString(3, mAppName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AddAppInfo entity) {
        // Same binding steps as the overload above, for a raw Android SQLiteStatement instead of
        // greenDAO's Database wrapper.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String mPkgName = entity.getPkgName();
        if (mPkgName != null) {
            stmt.bindString(2, mPkgName);
        }

        String mAppName = entity.getAppName();
        if (mAppName != null) {
            stmt.bindString(3, mAppName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AddAppInfo readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so with offset 3 the id, package name and app name
        // come from cursor columns 3, 4 and 5; SQL NULL becomes a Java null.
        AddAppInfo entity = new AddAppInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mPkgName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // mAppName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AddAppInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPkgName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(AddAppInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AddAppInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AddAppInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
