/*
 * greenDAO wiring for schema version 1. The constructor registers both DAO classes so that their
 * configs land in daoConfigMap, and each newSession builds a DaoSession from that map. OpenHelper
 * creates the tables on a fresh database file through createAllTables.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the greenDAO schema: creates the APP_INFO and ADD_APP_INFO tables and opens
 * sessions on a database.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /**
     * ifNotExists chooses whether the CREATE statements skip tables that already exist; OpenHelper
     * passes false because the file is new.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AppInfoDao.createTable(db, ifNotExists);
        AddAppInfoDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AppInfoDao.class);
        registerDaoClass(AddAppInfoDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses session identity scope, so within one session a row that is loaded twice gives back
        // the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables when the database file is new.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Called by the open helper only when the file has no schema yet.
         */
        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }
    }
}
