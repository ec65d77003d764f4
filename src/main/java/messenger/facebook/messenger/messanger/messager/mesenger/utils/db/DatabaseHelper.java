/*
 * Creates one DatabaseHelper per process on first use; it opens messenger.db through
 * DaoMaster.OpenHelper and keeps a single session that all callers share.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils.db;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.DaoMaster;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.DaoSession;

/**
 * Opens the app's greenDAO database once, on the application context, and hands out its session.
 */
public class DatabaseHelper {
    private static final String DATABASE_NAME = "messenger.db";
    private static DatabaseHelper instance;
    private final DaoSession daoSession;

    private DatabaseHelper() {
        // Depends on MessengerApplication's instance already being set; if this runs before
        // Application.onCreate, the helper receives a null context.
        DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(MessengerApplication.getInstance(), DATABASE_NAME);
        // getWritableDb opens or creates the file on the calling thread, and runs
        // OpenHelper.onCreate when the file is fresh.
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized, so two threads racing on first use cannot open the database twice.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseHelper();
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
