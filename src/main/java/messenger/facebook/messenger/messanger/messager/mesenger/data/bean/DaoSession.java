/*
 * Builds one DAO per entity from the master's config map and registers each one against its entity
 * class, so the session's generic insert, load and query calls can find it.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.bean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity for a database session.
 */
public class DaoSession extends AbstractDaoSession {
    private final AppInfoDao appInfoDao;
    private final AddAppInfoDao addAppInfoDao;

    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Each config is cloned, so this session's identity scope stays out of the master's shared
        // config and out of other sessions. get() returns null if the DAO class was never
        // registered in DaoMaster, and the clone() call would then throw NullPointerException.
        DaoConfig appInfoDaoConfig = daoConfigMap.get(AppInfoDao.class).clone();
        appInfoDaoConfig.initIdentityScope(type);
        DaoConfig addAppInfoDaoConfig = daoConfigMap.get(AddAppInfoDao.class).clone();
        addAppInfoDaoConfig.initIdentityScope(type);

        appInfoDao = new AppInfoDao(appInfoDaoConfig, this);
        addAppInfoDao = new AddAppInfoDao(addAppInfoDaoConfig, this);
        registerDao(AppInfo.class, appInfoDao);
        registerDao(AddAppInfo.class, addAppInfoDao);
    }

    public AppInfoDao getAppInfoDao() {
        return appInfoDao;
    }
}
