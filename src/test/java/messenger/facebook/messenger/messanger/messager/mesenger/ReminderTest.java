/*
 * Tests AlarmManagerService's notifications. forward() starts the service with the extras the
 * listener sends, and the service then posts "<label> has new messages" under the same id, but
 * only when notify_message_rate allows it and the package is installed. screenOnAt() moves the
 * default time zone so that local time is a chosen hour, sends a screen-on broadcast, and collects
 * the titles of every active reminder. The day of year saved under DAY_KEY decides whether the
 * morning, noon and night slots may fire again. The original zone is kept at construction and
 * restored after each test.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import messenger.facebook.messenger.messanger.messager.mesenger.service.AlarmManagerService;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ReminderTest extends AppTestBase {

    /**
     * This preference holds the day of year that the service last saw; a different stored day
     * re-enables the slots.
     */
    private static final String DAY_KEY = "com.panda.oreo.messenger.ACTION_ALARM_DAYOFYEAR_NOTIFY";
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * The zone is read when the test instance is built, before at() changes it, and restoreZone
     * puts it back.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    private String text(Notification notification, int viewId) {
        // The notification's RemoteViews are inflated into a throwaway parent so that their
        // TextViews can be read.
        TextView view = notification.contentView.apply(app, new FrameLayout(app)).findViewById(viewId);
        return view.getText().toString();
    }

    /** Starts the service with a forwarded notification of the given package, as the listener does. */
    private void forward(String pkg) {
        Intent intent = new Intent(app, AlarmManagerService.class)
                .setAction("com.panda.oreo.messenger.ACTION_OTHER_CLICK_NOTIFY")
                .putExtra("EXTRA_PKGNAME", pkg).putExtra("EXTRA_ID", 7).putExtra("EXTRA_TITLE", "Ann");
        // startCommand delivers the intent through onStartCommand, as a real service start would.
        Robolectric.buildService(AlarmManagerService.class, intent).create().startCommand(0, 1);
    }

    /** Sets the default zone so that the local time now is hour:30 of today's UTC date. */
    private static void at(int hour) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        // With 14:10 UTC and hour 9: 9*60+30 - (14*60+10) = 570 - 850 = -280 minutes, giving
        // "GMT-04:40", so local time is 09:30.
        int offset = hour * 60 + 30 - (now.getHour() * 60 + now.getMinute());
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    /** Sends a screen event at the given hour and returns the reminder titles shown so far. */
    private List<String> screenOnAt(int hour) {
        at(hour);
        // Reminder ids come from the clock, so each event gets its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling runs the receiver before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            // A tap on each reminder carries that reminder's own id.
            assertEquals(shown.getId(), shadowOf(shown.getNotification().contentIntent).getSavedIntent()
                    .getIntExtra("action_notification_id", -1));
            titles.add(text(shown.getNotification(), R.id.notification_title));
        }
        return titles;
    }

    private static int count(List<String> titles, String title) {
        int n = 0;
        for (String t : titles) {
            n += t.equals(title) ? 1 : 0;
        }
        return n;
    }

    // With notify_message_rate 1 a forwarded notification shows "<label> has new messages".
    @Test
    public void forwardedNotificationShowsAppName() {
        install("com.facebook.orca", "Orca Chat", false);
        PreferenceUtils.putFloat(app, "notify_message_rate", 1f);
        forward("com.facebook.orca");
        // The message is posted under the forwarded EXTRA_ID, 7.
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals(app.getString(R.string.attention), text(shown, R.id.notification_title));
        assertEquals("Orca Chat " + app.getString(R.string.has_new_news), text(shown, R.id.notification_text));
    }

    // Rate 0, an unknown package or a restart without intent shows nothing.
    @Test
    public void forwardedNotificationNeedsRateAndKnownApp() {
        install("com.facebook.orca", "Orca Chat", false);
        PreferenceUtils.putFloat(app, "notify_message_rate", 0f);
        forward("com.facebook.orca");
        PreferenceUtils.putFloat(app, "notify_message_rate", 1f);
        forward("com.example.gone");
        // A restart with a null intent must post nothing either.
        Robolectric.buildService(AlarmManagerService.class).create().get().onStartCommand(null, 0, 1);
        // Rate 0, an uninstalled package and the null intent together leave no notifications at
        // all.
        assertEquals(0, shadowOf(manager).size());
    }

    // Screen events show the morning, noon and night reminder once per slot per day, none
    // outside those hours, and a new day re-enables the slots.
    @Test
    public void remindersOncePerSlotPerDay() {
        // Creating the service sets up what handles ACTION_SCREEN_ON.
        Robolectric.buildService(AlarmManagerService.class).create();
        String morning = app.getString(R.string.morning_notify_text);
        assertEquals(1, count(screenOnAt(9), morning));
        // Titles add up across events: a second 09:30 event adds no second morning reminder, and
        // the 10:30 event adds none.
        assertEquals(1, screenOnAt(9).size());
        assertEquals(1, screenOnAt(10).size());
        assertEquals(1, count(screenOnAt(12), app.getString(R.string.noon_notify_text)));
        List<String> titles = screenOnAt(18);
        // By 18:30 the morning, noon and night reminders are all shown, 3 in total, and another
        // 18:30 event adds none.
        assertEquals(3, titles.size());
        assertEquals(1, count(titles, app.getString(R.string.night_notify_text)));
        assertEquals(3, screenOnAt(18).size());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        PreferenceUtils.putInt(app, DAY_KEY, today - 1);
        // Storing yesterday's day re-enables the slots, so 09:30 adds a second morning reminder.
        assertEquals(2, count(screenOnAt(9), morning));
        // The first day of a year follows a higher day of the year before.
        PreferenceUtils.putInt(app, DAY_KEY, today + 1);
        assertEquals(3, count(screenOnAt(9), morning));
        // The service writes the current day back under DAY_KEY.
        assertEquals(today, PreferenceUtils.getInt(app, DAY_KEY, 0));
    }
}
