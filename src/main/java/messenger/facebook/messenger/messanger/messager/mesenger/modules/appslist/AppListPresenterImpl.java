/*
 * Drives the apps screen. The constructor hands the presenter to its view. execute then asks the
 * app scanner for two lists, topic -1 for the main list and topic 8 for the free-apps row, and
 * pushes each to the view. AppsFragment's showApps calls back into loadFromDatabase, which reads
 * stored app records ordered by count, highest first, and passes them to showAppInfos. refresh
 * rescans installed apps before doing that read.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.appslist;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfoDao;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

public class AppListPresenterImpl implements AppListContract.AppListPresenter {

    private AppListContract.AppListView view;
    public AppListPresenterImpl(AppListContract.AppListView view) {
        this.view = view;
        // Registering here gives the view its presenter before any view code calls
        // presenter.execute, so view must not be null.
        this.view.onResult(this);
    }

    @Override
    public void execute() {
        loadApps(-1);
        loadApps(8);
        onRefreshed(-1);

    }


    /**
     * @param topic 分类
     */
    public void loadApps(int topic){
        // topic -1 fills the main apps list, any other topic fills the free apps row
        List<FreeAppsInfo> freeApps = null;
        if(topic!=-1) {
            freeApps = AppScanner.getInstance(MessengerApplication.getInstance()).buildFreeApps(topic);
            view.showFreeApps(freeApps);
        }else {
            freeApps = AppScanner.getInstance(MessengerApplication.getInstance()).buildFreeApps(topic);
            view.showApps(freeApps);
        }

    }

    public void onRefreshed(int topic){}

    public void refresh() {
        // The rescan runs first so the query below sees the current set of installed apps.
        AppScanner.getInstance(MessengerApplication.getInstance()).scanInstalledApps();
        loadFromDatabase();
    }

    @Override
    public void loadFromDatabase() {
        // Ordering descending on Count puts the most-used records first. The full result goes to
        // the view in one call.
        List<AppInfo> list = DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().queryBuilder().orderDesc(AppInfoDao.Properties.Count).list();
        view.showAppInfos(list);
    }

    public ArrayList<FreeAppsInfo> getApps() {
        // With AppsFragment as the view, this is null until showApps has run once.
        return view.getFreeApps();
    }
}
