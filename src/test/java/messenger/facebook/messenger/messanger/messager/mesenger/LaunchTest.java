/*
 * Tests SplashActivity's start-up. The first launch scans the installed catalog apps into the
 * database, and the splash then moves on to MainActivity in one of two ways. With a loaded splash
 * ad, the ad's close button opens MainActivity. When no ad is requested, the five-second countdown
 * does. The timing tests use idleFor and waitUntil from the base class, which advance the main
 * looper while wall-clock time passes.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.SplashActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LaunchTest extends AppTestBase {

    /**
     * Package names of all stored rows, in the order loadAll returns them.
     */
    private static List<String> storedPackages() {
        List<String> names = new ArrayList<>();
        for (AppInfo info : DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().loadAll()) {
            names.add(info.getPkgName());
        }
        return names;
    }

    // The first launch stores the installed catalog apps (catalog order, others left out)
    // only once: FIRST_INIT_APPS_DATA_KEY keeps a second launch from adding the rows again.
    @Test
    public void firstLaunchScansCatalogAppsOnce() {
        install("com.whatsapp", "WhatsApp", false);
        install("com.facebook.katana", "Facebook", false);
        install("org.example.notes", "Notes", false);

        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // com.facebook.katana comes before com.whatsapp although it was installed second, because
        // the catalog order decides. org.example.notes is not in the catalog and is left out.
        List<String> expected = new ArrayList<>();
        expected.add("com.facebook.katana");
        expected.add("com.whatsapp");
        assertEquals(expected, storedPackages());
        for (AppInfo info : DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().loadAll()) {
            assertEquals(0, info.getCount());
        }
        // The lookup defaults to true when the flag is unset, so false here proves the first
        // launch wrote it.
        assertFalse(PreferenceUtils.getBoolean(app, "FIRST_INIT_APPS_DATA_KEY", true));
        // The first splash is torn down before the second is built, so each launch runs as a
        // separate start.
        first.pause().stop().destroy();

        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(expected, storedPackages());
        second.pause().stop().destroy();
        // A rescan, as refresh runs it, stores no package twice.
        AppScanner.getInstance(app).refresh();
        assertEquals(expected, storedPackages());
    }

    // Ad path: the splash ad loads before the countdown ends, so the countdown stops, the
    // splash shrinks into its corner, the ad card shows, and only its close button opens MainActivity.
    @Test
    public void loadedSplashAdStopsCountdownAndCloseOpensMain() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // The assertions below expect the ad to be loaded and the shrink finished after 500 ms of
        // idling.
        idleFor(500);

        // Tracking starts on the ad path, while the countdown path below expects it not to have
        // started.
        assertTrue(MessengerApplication.isTrackingStarted);
        View splashContainer = splash.findViewById(R.id.splash_container_rl);
        // Scale 0 on both axes is the end state of the shrink.
        assertEquals(0f, splashContainer.getScaleX(), 0f);
        assertEquals(0f, splashContainer.getScaleY(), 0f);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.exit_ad_rl).getVisibility());
        ViewGroup card = splash.findViewById(R.id.ad_item_container);
        assertEquals(1, card.getChildCount());
        // The card's only child holds the ad view, whose first child is a text reading "Ad".
        assertEquals("Ad", ((TextView) ((ViewGroup) card.getChildAt(0)).getChildAt(0)).getText().toString());

        // The stopped countdown opens nothing, even after its 5 s.
        idleFor(6000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.ad_close_img).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
    }

    // Countdown path: splash_inner_times_rate 0 requests no ad; the real-time 5 s countdown
    // then opens MainActivity, and not before.
    @Test
    public void withoutAdTheCountdownOpensMainAfterFiveSeconds() {
        // A rate of 0, written before the build, means the splash asks for no ad.
        PreferenceUtils.putFloat(app, "splash_inner_times_rate", 0f);
        // The start time is taken before setup, so the elapsed-time checks include the time setup
        // takes.
        long start = System.currentTimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        assertFalse(MessengerApplication.isTrackingStarted);
        // Idles until 3.5 s after the start; if setup already took longer, idleFor still makes one
        // pass. Nothing may have started by then, and the ad container stays hidden.
        idleFor(3500 - (System.currentTimeMillis() - start));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals(View.GONE, splash.findViewById(R.id.exit_ad_rl).getVisibility());

        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The launch must not come before 4.5 s of wall time, 500 ms short of the countdown's 5 s.
        assertTrue(System.currentTimeMillis() - start >= 4500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Only one activity is started: after MainActivity the queue is empty.
        assertNull(shadowOf(splash).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
