/*
 * Finds installed apps whose package names match the catalog and records new ones in the APP_INFO
 * table, and builds the list of catalog web services for display. One shared instance is reached
 * through getInstance. refresh runs the scan and then builds the full service list. The scan gets
 * its AppInfoDao through DatabaseHelper's DAO session.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.data.scanner;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.catalog.AppCatalog;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfoDao;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

public class AppScanner {

    private static AppScanner instance;

    public Context context;

    public AppScanner(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on the first call only; the context passed on any later call is
     * ignored.
     */
    public static AppScanner getInstance(Context context) {
        if (instance == null) {
            synchronized (AppScanner.class) {
                instance = new AppScanner(context);
            }
        }
        return instance;
    }

    public void refresh() {
        scanInstalledApps();
        buildFreeApps(-1);
    }

    public List<FreeAppsInfo> buildFreeApps(int count) {
        // -1 means every catalog entry. Any other negative value gives an empty list, and a count
        // above names.length throws ArrayIndexOutOfBoundsException.
        if (count == -1) {
            count = AppCatalog.names.length;
        }
        final List<FreeAppsInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(new FreeAppsInfo(null, AppCatalog.names[i], AppCatalog.icons[i], AppCatalog.urls[i]));
        }
        return list;
    }

    /**
     * 扫描已经安装的App，并写入数据库
     */
    public void scanInstalledApps() {
        final List<AppInfo> list = new ArrayList<>();
        final PackageManager packageManager = context.getPackageManager();
        final List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        final AppInfoDao appInfoDao = DatabaseHelper.getInstance().getDaoSession().getAppInfoDao();
        for (int i = 0; i < AppCatalog.packageNames.length; i++) {
            for (ApplicationInfo applicationInfo : packages) {
                // Substring test, so catalog entry a.b also matches an installed a.b.c; for each
                // entry, only the first matching installed package is taken.
                if (applicationInfo.packageName.contains(AppCatalog.packageNames[i].toLowerCase())) {
                    // A package that is already stored keeps its row, so a later scan adds none.
                    if (appInfoDao.queryBuilder().where(AppInfoDao.Properties.PkgName.eq(applicationInfo.packageName)).count() == 0) {
                        // New rows start with a null id, which the insert assigns, and with zero
                        // last time, count and status.
                        list.add(new AppInfo(null, applicationInfo.packageName, 0, 0, 0));
                    }
                    // Removing the claimed package stops later catalog entries from matching it
                    // again, and the break that follows leaves the loop before its iterator
                    // advances past the removal.
                    packages.remove(applicationInfo);
                    break;
                }
            }
        }
        // The new rows are inserted in one transaction. Nothing here clears earlier rows.
        appInfoDao.insertInTx(list);
    }

}
