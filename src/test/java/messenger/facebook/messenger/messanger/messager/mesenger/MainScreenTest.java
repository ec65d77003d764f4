/*
 * Checks the main screen end to end: the free-apps row with its inserted ad entry, the usage grid
 * sorted by count, the notification-access prompt, the share menu, the bottom ad, the
 * interstitials, the rating dialog, and Back with the drawer. Before each test the config server
 * is started and CONFIG_TIME is set to now, so the rates each test sets stay in force. Screens are
 * built with Robolectric controllers, and some tests drive the lifecycle by hand so they can check
 * state between create, resume and pause. Rows are checked by binding them straight through the
 * adapter with row() and reading their labels with text().
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ads.AdLoader;
import com.messenger.android.lib.ads.MessengerAdListener;
import com.messenger.android.lib.ads.MessengerInterstitialAd;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.ExitActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.MainActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.NoticeActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.service.AlarmManagerService;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends MainScreenBase {

    @Before
    public void noConfigFetch() throws Exception {
        // The config server answers, but the 30-minute window keeps its control answer from
        // changing the rates these tests set.
        startServer();
        // The timestamp is written before any screen is built, so it is already in place when
        // MainActivity starts.
        PreferenceUtils.putLong(app, "CONFIG_TIME", System.currentTimeMillis());
    }

    private MainActivity main() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The 300 ms idle lets the screen's posted and async work finish before a test reads it.
        idleFor(300);
        return activity;
    }

    private void store(String packageName, String label, int count) {
        // The false third argument is passed to the base install as it stands.
        install(packageName, label, false);
        store(packageName, count);
    }

    /** Binds the adapter's row at the position, as the list does, and returns its view. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding the holder through the adapter gives a filled row for any position,
        // even one the RecyclerView has not laid out.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Free-apps row (8 catalog entries, then the ad entry), grid sorted by use count,
    // notification-access prompt, AlarmManagerService started.
    @Test
    public void mainScreenShowsRowGridPromptAndStartsAlarms() {
        // The counts are stored in an order other than the sorted one (1, 7, 3), so the expected
        // Viber 7, Kik 3, WhatsApp 1 order shows the grid sorts by count.
        store("com.whatsapp", "WhatsApp", 1);
        store("com.viber.voip", "Viber", 7);
        store("kik.android", "Kik", 3);

        // The screen is stopped before resume, so the free-apps list still holds only its 8
        // catalog entries and no ad entry.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class)
                .create().start().postCreate(null);
        MainActivity activity = controller.get();
        RecyclerView freeApps = activity.findViewById(R.id.free_app_recyclerview);
        assertEquals(8, freeApps.getAdapter().getItemCount());
        String[] names = {"Facebook", "Twitter", "Instagram", "Snapchat", "Dailymotion", "VK", "Pinterest", "Outlook"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(row(freeApps, i), R.id.free_label_tv));
        }

        controller.resume().visible();
        idleFor(300);
        // After resume the ad entry joins, giving 9 items: it takes position 3 with view type
        // -100, and Snapchat moves from 3 to 4.
        assertEquals(9, freeApps.getAdapter().getItemCount());
        assertEquals(-100, freeApps.getAdapter().getItemViewType(3));
        assertEquals("Snapchat", text(row(freeApps, 4), R.id.free_label_tv));

        RecyclerView grid = activity.findViewById(R.id.use_apps_recyclerview);
        assertEquals(3, grid.getAdapter().getItemCount());
        String[][] expected = {{"Viber", "7"}, {"Kik", "3"}, {"WhatsApp", "1"}};
        for (int i = 0; i < expected.length; i++) {
            View row = row(grid, i);
            assertEquals(expected[i][0], text(row, R.id.label_tv));
            assertEquals(expected[i][1], text(row, R.id.times_tv));
        }

        View prompt = activity.findViewById(R.id.notify_switch_layout);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        prompt.performClick();
        // Robolectric returns started intents newest first, so the guide screen comes out before
        // the settings intent that was started ahead of it.
        assertEquals(NoticeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());

        // Once access is granted the prompt hides on the next resume.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/" + app.getPackageName() + ".service.NotificationManagerService");
        // The prompt is checked again only on resume, so the pause and resume pair is what makes
        // it hide.
        controller.pause().resume();
        assertEquals(View.GONE, prompt.getVisibility());

        List<String> services = new ArrayList<>();
        Intent service;
        // Every started service is drained, so the check does not depend on the order in which
        // services were started; the list is printed if the check fails.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.toString(), services.contains(AlarmManagerService.class.getName()));
    }

    // The toolbar share menu sends a chooser with the share text and the store link.
    @Test
    public void toolbarShareSendsChooserWithStoreLink() {
        MainActivity activity = main();
        shadowOf(activity).clickMenuItem(R.id.share_item);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chosen(chooser, "text/plain");
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text must start with the share string, carry the Play Store link and end with
        // download_from.
        assertTrue(text, text.startsWith(activity.getString(R.string.share_text_content)));
        assertTrue(text, text.contains(
                "http://play.google.com/store/apps/details?id=messenger.facebook.messenger.messanger.messager.mesenger"));
        assertTrue(text, text.endsWith(activity.getString(R.string.download_from)));
    }

    // No bottom ad while banner_bottom_rate is unset (0); with 1 the next resume shows it,
    // and its close button empties the container.
    @Test
    public void bottomAdFollowsRateAndCloses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idleFor(300);
        ViewGroup bottom = controller.get().findViewById(R.id.bottom_ads_container);
        // The container is empty while banner_bottom_rate is unset.
        assertEquals(0, bottom.getChildCount());

        PreferenceUtils.putFloat(app, "banner_bottom_rate", 1f);
        // The rate is read on resume, so the new value takes effect only after this pause and
        // resume.
        controller.pause().resume();
        idleFor(300);
        assertEquals(1, bottom.getChildCount());
        bottom.findViewById(R.id.ad_close).performClick();
        assertEquals(0, bottom.getChildCount());
    }

    // The interstitial that the application preloads is shown when MainActivity opens.
    @Test
    public void preloadedInterstitialIsShownAtStart() {
        // Idling first lets the application's preload finish, so interstitialAdBackup is loaded
        // before the listener is attached.
        shadowOf(Looper.getMainLooper()).idle();
        MessengerInterstitialAd preloaded = MessengerApplication.interstitialAdBackup;
        assertTrue(preloaded.isLoaded());
        // A one-element array lets the anonymous listener set a flag the test can read.
        final boolean[] closed = {false};
        preloaded.setMessengerAdListener(new MessengerAdListener() {
            @Override
            public void onAdClosed() {
                closed[0] = true;
            }
        });

        // Creation alone is enough to show the ad; closing it fires onAdClosed and uses up the
        // loaded ad.
        Robolectric.buildActivity(MainActivity.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed[0]);
        assertFalse(preloaded.isLoaded());
    }

    // The rating dialog shows 1.5 s after the second creation only; OK stores HAS_RATE_APP
    // false and opens the store, after which the dialog is not offered again.
    @Test
    public void ratingDialogOnSecondCreationOnly() {
        main();
        // Two seconds is past the 1.5 s delay, so a dialog that was due would be showing by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        MainActivity second = main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The same latest dialog after a third creation means the third screen made no new one.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());

        dialog.findViewById(R.id.ok).performClick();
        // The default is true, so this passes only if false was actually stored.
        assertFalse(PreferenceUtils.getBoolean(app, "HAS_RATE_APP", true));
        assertEquals("market://details?id=messenger.facebook.messenger.messanger.messager.mesenger",
                shadowOf(second).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // Setting the counter back to 1 makes the next creation look like the second one again, so
        // the unchanged latest dialog shows that the stored HAS_RATE_APP value alone keeps it from
        // being offered.
        MessengerApplication.launchCounter = 1;
        main();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    // Each resume destroys the free-apps ad of the one before; a second screen closed
    // within 1.5 s releases its ad and shows no rating dialog.
    @Test
    public void destroyReleasesAdAndPendingRatingDialog() {
        main();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        // freeAppNativeAd is static, so it holds the ad of the screen that loaded last.
        AdLoader first = MainActivity.freeAppNativeAd;
        assertTrue(first.isLoaded());
        second.pause().resume();
        assertFalse(first.isLoaded());
        second.pause().stop().destroy();
        // Destroying the screen releases the static ad and sets it to null.
        assertNull(MainActivity.freeAppNativeAd);
        // Two seconds is past the 1.5 s delay, so a rating task still pending after destroy would
        // have shown its dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Draws the drawer's frames for a second, so its slide runs to its end. */
    private static void slide(DrawerLayout drawer) {
        // 50 frames 20 ms apart is one second of drawing and clock, which runs the drawer's slide
        // animation to its end.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            drawer.getRootView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    // The toolbar's navigation button opens the drawer; Back first closes it, then finishes
    // the screen and opens ExitActivity.
    @Test
    public void backClosesDrawerThenOpensExit() {
        MainActivity activity = main();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The navigation button is the toolbar's ImageButton child; every ImageButton child is
            // clicked.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // While the drawer is open, the first Back only closes it: the screen keeps running and
        // starts nothing.
        activity.onBackPressed();
        slide(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onBackPressed();
        // With the drawer closed, Back finishes the screen and starts ExitActivity.
        assertTrue(activity.isFinishing());
        assertEquals(ExitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
