/*
 * Static helpers that start screens and apps from any Context. Methods that launch from a context
 * that may not be an Activity add FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an
 * activity outside one. The notification access path picks the notification listener settings on
 * API 18 and up, otherwise the accessibility settings, then starts NoticeActivity.
 * isNotificationListenerEnabled lets callers check whether access has already been granted.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;

import com.messenger.screenlocklibrary.utils.LogUtils;

import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.FreeAppsInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.FreeAppsBrowseActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.NoticeActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.SeeAllActivity;

public class NavigationUtils {
    private static final String TAG = NavigationUtils.class.getName();

    public static void addFragment(final FragmentManager fragmentManager,
                                   final Fragment fragment, int id) {
        // Does nothing when either argument is null. commit() schedules the transaction, and it
        // runs later rather than inside this call.
        if (fragmentManager != null && fragment != null) {
            FragmentTransaction transaction = fragmentManager
                    .beginTransaction();
            transaction.add(id, fragment);
            transaction.commit();
        }
    }

    public static void launchApp(Context context, String packageName) {
        // Null when the package has no launcher activity or is not installed, and then nothing is
        // started.
        Intent appIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (appIntent != null) {
            if (!(context instanceof Activity)) {
                appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(appIntent);
        }
    }

    /**
     * Passes only the app name and login link to the browse screen. The list parameter is not
     * read.
     */
    public static void openFreeAppsBrowse(Context context, FreeAppsInfo freeAppsInfo, List<FreeAppsInfo> googlePlayUrlList) {
        if (freeAppsInfo != null) {
            Intent browseIntent = new Intent(context, FreeAppsBrowseActivity.class);
            browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            browseIntent.putExtra("app_name", freeAppsInfo.getAppName());
            browseIntent.putExtra("login_link", freeAppsInfo.getLoginLink());
            context.startActivity(browseIntent);
        }
    }

    public static void openFreeAppsBrowseNewTask(Context context, FreeAppsInfo freeAppsInfo, List<FreeAppsInfo> googlePlayUrlList) {
        if (freeAppsInfo != null) {
            Intent browseIntent = new Intent(context, FreeAppsBrowseActivity.class);
            // CLEAR_TASK together with NEW_TASK clears the task that will hold the browse screen
            // before the screen starts.
            browseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            browseIntent.putExtra("app_name", freeAppsInfo.getAppName());
            browseIntent.putExtra("login_link", freeAppsInfo.getLoginLink());
            context.startActivity(browseIntent);
        }
    }

    public static void openSeeAll(Context context, List<FreeAppsInfo> googlePlayUrlList) {
        Intent seeAllIntent = new Intent(context, SeeAllActivity.class);
        seeAllIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(seeAllIntent);
    }

    /**
     * The settings screen is started first and NoticeActivity right after it, both from the same
     * context.
     */
    public static void openNotificationAccess(Context activity) {
        if (isNotificationListenerSupported()) {
            openNotificationListenerSettings(activity);
        } else {
            openAccessibilitySettings(activity);
        }
        activity.startActivity(new Intent(activity, NoticeActivity.class));
    }

    public static boolean isNotificationListenerSupported() {
        // The notification listener settings screen exists from API 18 (JELLY_BEAN_MR2).
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static void openNotificationListenerSettings(Context context) {
        try {

            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            if (context instanceof Activity) {

                ((Activity) context).startActivityForResult(intent, 33);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {

            // Failures such as no activity handling the settings action are logged instead of
            // thrown.
            LogUtils.e(TAG, e.getMessage());
        }
    }

    public static void openAccessibilitySettings(Context context) {
        try {

            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 33);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {

            LogUtils.e(TAG, e.getMessage());
        }
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        // True only if this app's package is among the packages the system reports as enabled
        // notification listeners.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
