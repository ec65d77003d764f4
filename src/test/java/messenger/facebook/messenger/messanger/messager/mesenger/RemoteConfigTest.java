/*
 * Drives MainActivity under Robolectric against the test server started before each test, and
 * checks where the control and update answers end up: preferences, started services and the About
 * screen. Each test builds a fresh MainActivity through main(), and that creation triggers the
 * requests. The helpers wait on values the app writes, not on the requests themselves, because a
 * request is counted before its answer is handled. serveVersion chains the three steps a repeat
 * fetch needs: queue the answer, zero CONFIG_TIME so the thirty-minute gate lets the request
 * through, and create the screen.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.messenger.screenlocklibrary.service.LockScreenService;
import com.messenger.screenlocklibrary.utils.SharedPrefUtils;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.AboutActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RemoteConfigTest extends AppTestBase {

    /**
     * Both paths are counted through server.requests, while answers are queued under the short
     * names control and update.
     */
    private static final String CONTROL = "/api/messengerofmessengernew/control";
    private static final String UPDATE = "/api/messengerofmessengernew/update";

    @Before
    public void server() throws Exception {
        startServer();
    }

    /**
     * Every key the app reads gets a distinct value, so each assertion can tell which key landed
     * where; only version_code varies, so control(7) gives version_code 7 and lock_ads_refresh 45.
     */
    private static String control(int versionCode) {
        return "{\"impression_times_rate\": 0.25, \"banner_bottom_rate\": 0.5, \"banner_item_rate\": 0.75,"
                + " \"version_code\": " + versionCode + ", \"lock_ads_refresh\": 45,"
                + " \"splash_inner_times_rate\": 0.4, \"notify_message_rate\": 0.6,"
                + " \"show_num_exit\": 4, \"use_native_num\": 3}";
    }

    private MainActivity main() {
        // setup() runs create, start, resume and visible, so whatever the screen requests on
        // creation is already under way when this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits until the control answer has been applied: version_code is written by it. */
    private void awaitVersion(float version) {
        // version_code is read back as a float although the answer gives an int, so 5 is compared
        // as 5.0f, which float equality matches exactly.
        waitUntil(() -> PreferenceUtils.getFloat(app, "version_code", -1f) == version);
    }

    /** Serves control(version) to the next creation of the main screen, which fetches and applies it. */
    private void serveVersion(int version) {
        server.answer("control", control(version));
        // Zero makes the last fetch look far older than thirty minutes, so this creation requests
        // control again instead of skipping it.
        PreferenceUtils.putLong(app, "CONFIG_TIME", 0L);
        main();
        // This returns as soon as version_code changes, so serving the same version twice in a row
        // would not wait for the second answer; each call in the tests serves a version different
        // from the one stored.
        awaitVersion(version);
    }

    private float rate(String key) {
        // -1 marks a key the app never wrote, since no served rate uses it.
        return PreferenceUtils.getFloat(app, key, -1f);
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent service;
        // getNextStartedService removes what it returns, so this empties the queue, and a later
        // call sees only services started after this one.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            names.add(service.getComponent().getClassName());
        }
        return names;
    }

    // The control answer's rates and counts are stored; a later answer missing keys
    // overwrites those before the first missing one and crashes nothing.
    @Test
    public void fetchedConfigIsStored() {
        server.answer("control", control(5));
        main();
        awaitVersion(5f);
        // Waiting for use_native_num as well covers keys stored after version_code, so the checks
        // below do not run half way through the answer.
        waitUntil(() -> PreferenceUtils.getInt(app, "use_native_num", -1) == 3);
        assertEquals(0.25f, rate("impression_times_rate"), 0f);
        assertEquals(0.5f, rate("banner_bottom_rate"), 0f);
        assertEquals(0.75f, rate("banner_item_rate"), 0f);
        assertEquals(0.4f, rate("splash_inner_times_rate"), 0f);
        assertEquals(0.6f, rate("notify_message_rate"), 0f);
        assertEquals(4, PreferenceUtils.getInt(app, "show_num_exit", -1));
        // lock_ads_refresh is read from the screen_lock_settings file that SharedPrefUtils uses,
        // not through PreferenceUtils.
        assertEquals(45, app.getSharedPreferences("screen_lock_settings", Context.MODE_PRIVATE)
                .getInt("lock_ads_refresh", -1));

        // Only the first two keys are present, so banner_item_rate, the first missing one, must
        // keep 0.75 from the first answer, as must version_code and use_native_num.
        server.answer("control", "{\"impression_times_rate\": 0.9, \"banner_bottom_rate\": 0.1}");
        PreferenceUtils.putLong(app, "CONFIG_TIME", 0L);
        MainActivity second = main();
        waitUntil(() -> rate("banner_bottom_rate") == 0.1f);
        // banner_bottom_rate is the last key present, so the wait ends once the answer is applied;
        // the 200 ms idle lets the handling of the missing keys finish, so a crash there would
        // show in isFinishing.
        idleFor(200);
        assertEquals(0.9f, rate("impression_times_rate"), 0f);
        assertEquals(0.75f, rate("banner_item_rate"), 0f);
        assertEquals(5f, rate("version_code"), 0f);
        assertEquals(3, PreferenceUtils.getInt(app, "use_native_num", -1));
        assertFalse(second.isFinishing());
    }

    // .../control is requested at most once per 30 minutes: a CONFIG_TIME 29 minutes old
    // makes no request, one 31 minutes old makes the next creation request it and renews the time.
    @Test
    public void controlIsFetchedAtMostEveryThirtyMinutes() {
        main();
        waitUntil(() -> server.requests(CONTROL) == 1);
        long stored = PreferenceUtils.getLong(app, "CONFIG_TIME", 0L);
        // CONFIG_TIME holds the wall-clock millis of the last control fetch, and being within a
        // minute of now shows this fetch wrote it.
        assertTrue(System.currentTimeMillis() - stored < 60_000);

        // 29 minutes is 1,740,000 ms, under the 1,800,000 ms window, so this creation must not
        // request control.
        long within = System.currentTimeMillis() - 29 * 60 * 1000L;
        PreferenceUtils.putLong(app, "CONFIG_TIME", within);
        main();
        // With control skipped there is nothing to wait on, so the test waits for the second
        // update request, which each creation makes, then idles 300 ms to give any control request
        // time to be counted.
        waitUntil(() -> server.requests(UPDATE) == 2);
        idleFor(300);
        assertEquals(1, server.requests(CONTROL));
        // An unchanged CONFIG_TIME shows that a skipped fetch does not renew the time, so the
        // window runs from the last real fetch.
        assertEquals(within, PreferenceUtils.getLong(app, "CONFIG_TIME", 0L));

        // 31 minutes is 1,860,000 ms, past the window, so this creation fetches and CONFIG_TIME is
        // set to now again.
        PreferenceUtils.putLong(app, "CONFIG_TIME", System.currentTimeMillis() - 31 * 60 * 1000L);
        main();
        waitUntil(() -> server.requests(CONTROL) == 2);
        assertTrue(System.currentTimeMillis() - PreferenceUtils.getLong(app, "CONFIG_TIME", 0L) < 60_000);
    }

    // version_code 6 keeps the lock flags off and starts no lock service; 7 turns
    // FLAG_LOCK_FUCTION_OFF_ON and both SettingsUtils keys on and starts the service; a later 6
    // turns them off again.
    @Test
    public void versionCodeAboveSixTurnsLockOn() {
        serveVersion(6);
        // The default is true, so false shows the 6 answer wrote the flag off rather than leaving
        // it unset.
        assertFalse(PreferenceUtils.getBoolean(app, "FLAG_LOCK_FUCTION_OFF_ON", true));
        // This drains every service started so far, so the check after serving 7 sees only starts
        // from that creation.
        assertFalse(startedServices().contains(LockScreenService.class.getName()));

        serveVersion(7);
        assertTrue(PreferenceUtils.getBoolean(app, "FLAG_LOCK_FUCTION_OFF_ON", false));
        // The default is false, so true shows the 7 answer wrote the key into the screen-lock
        // preferences.
        assertTrue(SharedPrefUtils.getBoolean(app, "SETTINGS_SAFE_LOCK_KEY", false));
        assertTrue(SharedPrefUtils.getBoolean(app, "settings_battery_lock_key", false));
        assertTrue(startedServices().contains(LockScreenService.class.getName()));

        serveVersion(6);
        assertFalse(PreferenceUtils.getBoolean(app, "FLAG_LOCK_FUCTION_OFF_ON", true));
        // The defaults flip to true here, so false proves the second 6 answer overwrote the keys
        // that 7 turned on.
        assertFalse(SharedPrefUtils.getBoolean(app, "SETTINGS_SAFE_LOCK_KEY", true));
        assertFalse(SharedPrefUtils.getBoolean(app, "settings_battery_lock_key", true));
    }

    // The update answer's latest_version goes with the drawer's About item to AboutActivity,
    // which then offers the update.
    @Test
    public void latestVersionReachesAbout() {
        server.answer("update", "{\"latest_version\": 9}");
        MainActivity activity = main();
        waitUntil(() -> server.requests(UPDATE) == 1);
        // The request count rises before the answer is handled, so the 500 ms idle lets
        // latest_version be stored before the About item is tapped.
        idleFor(500);

        activity.findViewById(R.id.about_item).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The default of 0 means 9 can only have come from the update answer through the intent.
        assertEquals(9, about.getIntExtra("lastest_version", 0));
        // AboutActivity is built from that same intent, so a visible continerUpdate shows the
        // extra alone is enough to offer the update.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.continerUpdate).getVisibility());
    }
}
