package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;

public class AppSearcher {

    /**
     * Finds installed non-system apps whose label contains the given name,
     * ignoring case.
     *
     * @param name The key name of app.
     * @return The info of all matched apps, or null if the name is null or empty.
     */
    public static List<AppInfo> findUserAppsByName(Context context, String name) {
        List<AppInfo> appInfos = null;
        // A null or empty name returns null, not an empty list, so callers must check.
        if (null != name && !name.equals("")) {
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> packageInfos = pm.getInstalledPackages(0);

            appInfos = new ArrayList<>();
            for (PackageInfo info : packageInfos) {
                // Skips packages flagged as system apps, including updated system apps.
                if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // 非系统应用
                    if (info.applicationInfo.loadLabel(pm).toString().toLowerCase().contains(name.toLowerCase())) {
                        // Only the package name is filled in.
                        AppInfo appInfo = new AppInfo(null, info.packageName, 0L, 0, 0);
                        appInfos.add(appInfo);
                    }
                }
            }
        }
        return appInfos;
    }
}
