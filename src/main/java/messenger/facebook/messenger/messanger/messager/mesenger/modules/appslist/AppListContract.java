/*
 * Links a view that shows free-app and installed-app lists with a presenter that fills it. The
 * view receives its presenter through onResult, and the presenter's execute starts loading.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.appslist;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.base.Callback;
import messenger.facebook.messenger.messanger.messager.mesenger.base.Initializer;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;

public interface AppListContract {
    interface AppListView extends Callback<AppListPresenter> {
        void showFreeApps(List<FreeAppsInfo> freeAppsInfos);

        void showApps(List<FreeAppsInfo> apps);

        void showAppInfos(List<AppInfo> list);

        /**
         * Returns the list last given to showApps, so the presenter can read it back.
         */
        ArrayList<FreeAppsInfo> getFreeApps();
    }

    interface AppListPresenter extends Initializer {
        void loadFromDatabase();
    }
}
