/*
 * Listens to notifications posted on the device and passes some of them to AlarmManagerService.
 * Posts are dropped when they come too soon after the last accepted one, when they come from a
 * package that is neither in AppCatalog nor in the AppInfo database table, or when they are
 * ongoing. Each remaining post becomes an intent holding the source package, ids, title and body
 * text, which starts AlarmManagerService. After each forward, the static activeNotifications array
 * is refreshed with a snapshot of what is showing.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.service;

import android.app.Notification;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.messenger.screenlocklibrary.utils.LogUtils;

import java.util.Calendar;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.catalog.AppCatalog;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

public class NotificationManagerService extends NotificationListenerService {

  public static final String TAG = NotificationManagerService.class.getSimpleName();
  /**
   * Static and shared by any code in the process. It is only replaced after a forwarded post and
   * stays null until the first one.
   */
  public static StatusBarNotification[] activeNotifications;
  /**
   * Time in milliseconds of the last post that passed the throttle. It is shared by all packages.
   */
  private long                           lastPostTime = 0;

  @Override
  public IBinder onBind(Intent intent) {
    LogUtils.d(TAG, "onBind");
    return super.onBind(intent);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    LogUtils.d(TAG, "onUnbind");
    return super.onUnbind(intent);
  }

  @Override
  public void onListenerConnected() {

    LogUtils.d(TAG, "onListenerConnected");
    super.onListenerConnected();
  }

  @Override
  public void onListenerDisconnected() {
    LogUtils.d(TAG, "onListenerDisconnected");
    super.onListenerDisconnected();
  }

  @Override
  public void onRebind(Intent intent) {
    LogUtils.d(TAG, "onRebind");
    super.onRebind(intent);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // START_STICKY asks the system to recreate the service after it is killed. Any start intent is
    // ignored.
    return START_STICKY;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    LogUtils.d(TAG,"onCreate");
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onNotificationPosted(StatusBarNotification statusBarNotification) {
    try {
      LogUtils.d(TAG,"onNotificationPosted");
      long currentTime = Calendar.getInstance().getTimeInMillis();
      // Throttles across all packages. With posts at t=1000, 1300 and 1500, the first is kept (the
      // field starts at 0), 1300 is dropped (300 ms after it) and 1500 is kept (500 ms). The time
      // is recorded before the package filter, so an unmonitored post can also block a monitored
      // one that follows within 500 ms.
      if (currentTime - lastPostTime >= 500) {
        lastPostTime = currentTime;
      }else{
        return;
      }
      // Only handle notifications from monitored apps
      Notification notification = statusBarNotification.getNotification();
      if (notification == null || !isMonitoredPackage(statusBarNotification.getPackageName())) {
        return;
      }
      LogUtils.d(TAG, statusBarNotification.getPackageName());
      // Skip ongoing notifications, except those from QQ
      if ((notification.flags & Notification.FLAG_ONGOING_EVENT) == Notification.FLAG_ONGOING_EVENT
          && !"com.tencent.mobileqq".equals(statusBarNotification.getPackageName())) {
        return;
      }

      // May be null when the notification has no title. It is forwarded as is.
      String title = notification.extras.getString(Notification.EXTRA_TITLE);

      Intent forwardIntent = new Intent(getApplicationContext(), AlarmManagerService.class);
      forwardIntent.setAction("com.panda.oreo.messenger.ACTION_OTHER_CLICK_NOTIFY");
      forwardIntent.putExtra("EXTRA_PKGNAME", statusBarNotification.getPackageName());
      // For this one package the id extra is just the package name. For any other package it is
      // package plus "-" plus notification id, for example "a.b.c-42".
      if("jp.naver.line.android".equals(statusBarNotification.getPackageName())){
        forwardIntent.putExtra("EXTRA_PKGNAME_ID", statusBarNotification.getPackageName());
      }else{
        forwardIntent.putExtra("EXTRA_PKGNAME_ID", statusBarNotification.getPackageName()+"-"+statusBarNotification.getId());
      }
      forwardIntent.putExtra("EXTRA_ID", statusBarNotification.getId());
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // StatusBarNotification.getKey exists only from API 21, so older devices send no key
        // extra.
        forwardIntent.putExtra("EXTRA_KEY", statusBarNotification.getKey());
      }
      CharSequence[] textLines = notification.extras.getCharSequenceArray("android.textLines");

      CharSequence bodyText = "";
      // Body text is chosen in priority order: the last line of textLines, then android.text,
      // android.infoText and android.bigText, each used only if non-empty. If textLines is present
      // but empty, the later extras are not checked and the body stays "".
      if (textLines != null) {
        if (textLines.length > 0) {
          bodyText = textLines[textLines.length - 1].toString();
        }
      } else if (!TextUtils.isEmpty(notification.extras.getCharSequence("android.text"))) {
        bodyText = notification.extras.getCharSequence("android.text");
      } else if (!TextUtils.isEmpty(notification.extras.getCharSequence("android.infoText"))) {
        bodyText = notification.extras.getCharSequence("android.infoText");
      } else if (!TextUtils.isEmpty(notification.extras.getCharSequence("android.bigText"))) {
        bodyText = notification.extras.getCharSequence("android.bigText");
      }
      forwardIntent.putExtra("EXTRA_TITLE", title);
      forwardIntent.putExtra("EXTRA_CONTENT_TEXT", bodyText.toString());
      AlarmManagerService.startWithIntent(getApplicationContext(), forwardIntent);

      // The array is refreshed only here, after a successful forward.
      refreshActiveNotifications();

    } catch (Exception e) {
      // Any exception while handling a post ends processing for that post without any log.
      return;
    }
  }

  @Override
  public void onNotificationRemoved(StatusBarNotification statusBarNotification) {

  }

  /**
   * 判断通知是否是在我们的白名单内
   */
  public boolean isMonitoredPackage(String pkg) {
    //白名单匹配
    if (pkg != null) {
      // The static catalog is checked first. The database is read only when it has no
      // case-insensitive match.
      for (String pkgNeedDetect : AppCatalog.packageNames) {
        if (pkg.equalsIgnoreCase(pkgNeedDetect)) {
          return true;
        }
      }
      //找到数据库匹配
      List<AppInfo> infos = DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().queryBuilder().list();
      if (infos != null) {
        for (AppInfo info : infos) {
          if (pkg.equalsIgnoreCase(info.getPkgName())) {
            return true;
          }
        }
      }
    }
    // Also returned for a null package name.
    return false;
  }

  private void refreshActiveNotifications() {
    try {
      // getActiveNotifications can fail when the listener is not connected. The previous snapshot
      // is then kept.
      activeNotifications = this.getActiveNotifications();
    } catch (Exception ignored) {

    }
  }
}
