/*
 * Turns events into local notifications: forwarded notification events from
 * NotificationManagerService, and one reminder per day for each of three fixed hours. Forwarded
 * events arrive through onStartCommand, which only sometimes shows a notice naming the source app.
 * The hourly reminders run from update, which ScreenLockObservable calls once this service has
 * registered in onCreate. The registration is removed again in onDestroy. Both paths keep their
 * state in PreferenceUtils keys: a rate, the last day seen, and one flag per time slot.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.messenger.screenlocklibrary.receiver.ScreenLockObservable;
import com.messenger.screenlocklibrary.utils.LogUtils;

import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.notification.NotificationHelper;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

public class AlarmManagerService extends Service implements Observer {

  /**
   * Hours of day (0 to 23) compared with Calendar.HOUR_OF_DAY in update. They are final and set
   * from constants, so Java accepts them as switch case labels.
   */
  private final int morningHour = 9;
  private final int noonHour    = 12;
  private final int nightHour   = 18;

  /**
   * Starts the service with no action, so onStartCommand skips the forwarding branch and the only
   * effect is creating the service and its observer registration.
   */
  public static void start(Context context) {
    context.startService(new Intent(context, AlarmManagerService.class));
    LogUtils.d("devuser", "startService");
  }

  /**
   * The caller must have set the target component on the intent. NotificationManagerService passes
   * an intent aimed at this class with the forward action.
   */
  public static void startWithIntent(Context context, Intent intent) {
    context.startService(intent);
    LogUtils.d("devuser", "startService");
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public void onCreate() {
    super.onCreate();
    LogUtils.d("devuser", "onCreate");
    // Registration must happen here and be undone in onDestroy. Otherwise update never runs, or
    // the observable keeps a reference to a destroyed service.
    ScreenLockObservable.getInstance(this).addObserver(this);
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    LogUtils.d("devuser", "onStartCommand");
    if (intent != null && "com.panda.oreo.messenger.ACTION_OTHER_CLICK_NOTIFY".equals(intent.getAction())) {
      // The rate is a probability from 0 to 1 and defaults to 0.2. With 0.2, Math.random() is
      // below it for about one forwarded event in five. Only those show a notification, and the
      // rest are dropped silently.
      Float notifyRate = PreferenceUtils.getFloat(getApplicationContext(), "notify_message_rate", 0.2f);
      if (Math.random() < notifyRate) {
        // Of the extras NotificationManagerService puts on the intent, only the package name and
        // the id are read here. The id falls back to -1 when absent.
        String pkg = intent.getStringExtra("EXTRA_PKGNAME");
        int id = intent.getIntExtra("EXTRA_ID", -1);
        LogUtils.d("devuser", "id:" + id);
        try {
          PackageManager manager = getPackageManager();
          // Throws NameNotFoundException when the package is not installed. The catch below then
          // logs it and shows nothing.
          ApplicationInfo info = manager.getApplicationInfo(pkg, 0);
          String name = info.loadLabel(manager).toString();
          NotificationHelper.getInstance()
              .showNotification(getApplicationContext(), id, getResources().getString(R.string.attention),
                  name + " " + getResources().getString(R.string.has_new_news),
                  getResources().getString(R.string.open_notify_text));
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
      }
    }
    // Nothing here picks a restart mode, so the base Service default for onStartCommand applies.
    return super.onStartCommand(intent, flags, startId);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    ScreenLockObservable.getInstance(this).deleteObserver(this);
  }

  @Override
  public void update(Observable observable, Object data) {
    // Notifications from any other Observable are ignored.
    if (observable instanceof ScreenLockObservable) {
      LogUtils.d("devuser", "BoostChangeHelper");

      Calendar c = Calendar.getInstance();
      int hour = c.get(Calendar.HOUR_OF_DAY);
      //这个是每年的第n天
      int dayOfYear = c.get(Calendar.DAY_OF_YEAR);
      // Calendar.DAY_OF_YEAR starts at 1, so the default 0 never matches a real day. The first
      // event ever therefore resets all three flags.
      int lastDayOfYear = PreferenceUtils.getInt(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ALARM_DAYOFYEAR_NOTIFY", 0);
      // The first event on a new day re-enables all three slots. Comparing only the day of the
      // year means the same day number a year later does not trigger a reset.
      if (lastDayOfYear != dayOfYear) {
        PreferenceUtils.putInt(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ALARM_DAYOFYEAR_NOTIFY", dayOfYear);
        PreferenceUtils.putBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_MORNING_NOTIFY", true);
        PreferenceUtils.putBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_NOON_NOTIFY", true);
        PreferenceUtils.putBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_NIGHT_NOTIFY", true);
      }
      // Only the hour is checked, so a slot fires on the first event at any minute of that hour.
      // For example, an event at 9:40 shows the morning notice and clears its flag. An event at
      // 9:55 then finds the flag false and shows nothing, and events at 10 o'clock match no case.
      switch (hour) {
        //早上9点
        case morningHour:
          if (PreferenceUtils.getBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_MORNING_NOTIFY", true)) {
            // The current millisecond time cast to int is passed as the id, so the value differs
            // from call to call.
            NotificationHelper.getInstance()
                .showNotification(getApplicationContext(), (int) System.currentTimeMillis(),
                    getResources().getString(R.string.morning_notify_text), "",
                    getResources().getString(R.string.open_notify_text));
            // Clearing the flag after showing the notice limits the morning notice to once a day,
            // until the day check above sets it back.
            PreferenceUtils.putBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_MORNING_NOTIFY", false);
          }
          break;
        case noonHour:
          if(PreferenceUtils.getBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_NOON_NOTIFY", true)){
            NotificationHelper.getInstance()
                .showNotification(getApplicationContext(), (int) System.currentTimeMillis(),
                    getResources().getString(R.string.noon_notify_text), "",
                    getResources().getString(R.string.open_notify_text));
            // Same once-a-day rule as the morning slot, for the noon flag.
            PreferenceUtils.putBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_NOON_NOTIFY", false);
          }
          break;
        case nightHour:
          if(PreferenceUtils.getBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_NIGHT_NOTIFY", true)){
            NotificationHelper.getInstance()
                .showNotification(getApplicationContext(), (int) System.currentTimeMillis(),
                    getResources().getString(R.string.night_notify_text), "",
                    getResources().getString(R.string.open_notify_text));
            // Same once-a-day rule, for the night flag.
            PreferenceUtils.putBoolean(getApplicationContext(), "com.panda.oreo.messenger.ACTION_ENABLE_NIGHT_NOTIFY", false);
          }
          break;
      }
    }
  }
}
