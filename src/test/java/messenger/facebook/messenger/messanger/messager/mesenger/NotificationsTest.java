/*
 * Tests the notification path: the main screen's access prompt and its guide,
 * NotificationManagerService forwarding posted notifications to AlarmManagerService, and the
 * broadcast receiver's two actions. post() feeds a StatusBarNotification to a listener and returns
 * the service start the listener made, after first clearing earlier starts. note() builds the
 * notification, always with the title "Ann" and at most one more extra. The tests check which
 * packages and flags are forwarded, the 500 ms throttle, and the order in which the body text is
 * chosen.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.NoticeActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.service.AlarmManagerService;
import messenger.facebook.messenger.messanger.messager.mesenger.service.NotificationManagerService;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationsTest extends AppTestBase {

    /**
     * The same action is on the forwarded service intent, and as a broadcast it makes the receiver
     * open MainActivity.
     */
    private static final String ACTION = "com.panda.oreo.messenger.ACTION_OTHER_CLICK_NOTIFY";
    private static Notification note(String key, CharSequence value) {
        Notification notification = new Notification();
        notification.extras.putString(Notification.EXTRA_TITLE, "Ann");
        // A null key leaves only the title, for tests where the body does not matter.
        if (key != null) {
            notification.extras.putCharSequence(key, value);
        }
        return notification;
    }

    /** Posts to the given listener and returns the service start it made, if any. */
    private Intent post(NotificationManagerService listener, String pkg, Notification notification) {
        // Clearing first means the returned intent, or null, comes from this post alone.
        shadowOf(app).clearStartedServices();
        // The notification id is 7 and the tag is null; the id comes back as EXTRA_ID and in
        // EXTRA_PKGNAME_ID.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 7, null, 0, 0, notification,
                Process.myUserHandle(), null, 0));
        return shadowOf(app).getNextStartedService();
    }

    private Intent post(String pkg, Notification notification) {
        // A fresh listener is built for each call; bodyPrecedence's back-to-back posts through
        // this overload are all forwarded, which shows the 500 ms throttle is held per listener.
        return post(Robolectric.buildService(NotificationManagerService.class).create().get(), pkg, notification);
    }

    private static String body(Intent forwarded) {
        return forwarded.getStringExtra("EXTRA_CONTENT_TEXT");
    }

    // The main screen's access prompt opens the listener settings and the guide, whose
    // button closes it.
    @Test
    public void accessPromptOpensSettingsAndGuide() throws Exception {
        // The server is started before the screen is built.
        startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(200);
        // The loop body is empty; the call in its condition drains one started intent on each pass
        // until none are left.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // drops what the screen started on its own
        }
        View prompt = main.findViewById(R.id.notify_switch_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        // Started intents come back most recent first.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        // The guide screen is built from the very intent the prompt started.
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, guide).setup().get();
        notice.findViewById(R.id.button_know).performClick();
        // The guide's button finishes that screen.
        assertTrue(notice.isFinishing());
    }

    // A monitored package's notification starts AlarmManagerService with its extras.
    @Test
    public void monitoredNotificationIsForwarded() {
        Intent forwarded = post("com.facebook.orca", note(Notification.EXTRA_TEXT, "hello"));
        assertEquals(AlarmManagerService.class.getName(), forwarded.getComponent().getClassName());
        assertEquals(ACTION, forwarded.getAction());
        assertEquals("com.facebook.orca", forwarded.getStringExtra("EXTRA_PKGNAME"));
        // EXTRA_PKGNAME_ID is the package, a dash and the id: "com.facebook.orca-7".
        assertEquals("com.facebook.orca-7", forwarded.getStringExtra("EXTRA_PKGNAME_ID"));
        assertEquals(7, forwarded.getIntExtra("EXTRA_ID", -1));
        assertEquals("Ann", forwarded.getStringExtra("EXTRA_TITLE"));
        assertEquals("hello", body(forwarded));
    }

    // A second notification within 500 ms is dropped, even from another package.
    @Test
    public void secondWithinHalfSecondIsDropped() {
        NotificationManagerService listener = Robolectric.buildService(NotificationManagerService.class).create().get();
        assertNotNull(post(listener, "com.facebook.orca", note(null, null)));
        // The same listener rejects the second post within 500 ms, even though it comes from
        // another package.
        assertNull(post(listener, "com.twitter.android", note(null, null)));
        // After 600 ms, which is past the window, the same post goes through.
        idleFor(600);
        assertNotNull(post(listener, "com.twitter.android", note(null, null)));
    }

    // Unmonitored packages are not forwarded, APP_INFO packages are (case ignored), and
    // ongoing notifications are skipped except QQ's.
    @Test
    public void onlyMonitoredNonOngoingAreForwarded() {
        // Before its row is inserted the package is not forwarded.
        assertNull(post("com.example.chat", note(null, null)));
        DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().insert(new AppInfo(null, "com.example.chat", 0, 0, 0));
        DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().insert(new AppInfo(null, "com.tencent.mobileqq", 0, 0, 0));
        // The row is stored in lower case and the post uses mixed case, so forwarding shows the
        // package match ignores case.
        assertNotNull(post("com.Example.Chat", note(null, null)));

        Notification ongoing = note(null, null);
        ongoing.flags |= Notification.FLAG_ONGOING_EVENT;
        // The ongoing flag stops both the built-in package and the one from APP_INFO, but QQ's
        // ongoing notification is still forwarded.
        assertNull(post("com.facebook.orca", ongoing));
        assertNull(post("com.example.chat", ongoing));
        assertNotNull(post("com.tencent.mobileqq", ongoing));
    }

    // Body precedence is the last textLines entry, then text, infoText, bigText.
    @Test
    public void bodyPrecedence() {
        Notification lines = note(Notification.EXTRA_TEXT, "text");
        lines.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, new CharSequence[]{"first", "last"});
        // Text lines win over text, and the last line is used.
        assertEquals("last", body(post("com.facebook.orca", lines)));

        Notification all = note(Notification.EXTRA_TEXT, "text");
        all.extras.putCharSequence(Notification.EXTRA_INFO_TEXT, "info");
        all.extras.putCharSequence(Notification.EXTRA_BIG_TEXT, "big");
        assertEquals("text", body(post("com.facebook.orca", all)));

        Notification info = note(Notification.EXTRA_INFO_TEXT, "info");
        info.extras.putCharSequence(Notification.EXTRA_BIG_TEXT, "big");
        assertEquals("info", body(post("com.facebook.orca", info)));
        assertEquals("big", body(post("com.facebook.orca", note(Notification.EXTRA_BIG_TEXT, "big"))));

        Notification noLines = note(Notification.EXTRA_TEXT, "text");
        noLines.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES, new CharSequence[0]);
        // An empty lines array still wins over text and gives an empty body.
        assertEquals("", body(post("com.facebook.orca", noLines)));
    }

    // ACTION_OTHER_CLICK_NOTIFY opens MainActivity in a new task; ACTION_ALARM_TIME_NOTIFY
    // cancels the notification with the given id only.
    @Test
    public void receiverOpensMainOrCancels() {
        app.sendBroadcast(new Intent(ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The start comes from a receiver rather than an activity, so it needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(5, new Notification());
        manager.notify(6, new Notification());
        app.sendBroadcast(new Intent("com.panda.oreo.messenger.ACTION_ALARM_TIME_NOTIFY")
                .putExtra("action_notification_id", 5));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(manager).getNotification(5));
        assertNotNull(shadowOf(manager).getNotification(6));
    }
}
