/*
 * Shared helpers for the Robolectric tests. install registers a package with a label, an icon and
 * a launcher activity in the shadow package manager, and chosen unwraps a chooser intent. idleFor
 * and waitUntil advance the main looper while real time passes, so work posted from background
 * threads gets run. A subclass may start a ConfigServer through startServer, which records it so
 * the @After method can stop it. That method then nulls, by reflection, the static singletons and
 * the two config stores, so each test builds them again.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.messenger.screenlocklibrary.receiver.ScreenLockObservable;
import com.zeus.ads.model.OptimizeConfig;
import com.zeus.ads.model.UserInfo;
import com.zeus.ads.storage.CacheDatabase;
import com.zeus.ads.webview.AbstractConfig;

import configserver.ConfigServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.notification.NotificationHelper;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Base of the app's tests: Robolectric brings up the real MessengerApplication for each test.
 * The app keeps process-wide singletons that would outlive a test's application, so they are
 * cleared after each test, before the next test's application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Robolectric creates a new application for each test, so this field holds the current test's
     * application.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless startServer was called, and clearProcessState checks for that.
     */
    protected ConfigServer server;

    /** Starts the config server stand-in and points the app's HTTP requests at it. */
    protected ConfigServer startServer() throws Exception {
        server = ConfigServer.start();
        return server;
    }

    /** Installs an app with the given label, an icon and a launcher activity. */
    protected static void install(String pkg, String label, boolean system) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        // Both name and nonLocalizedLabel carry the label, so a label lookup through the package
        // manager returns it without any resources.
        info.name = label;
        info.nonLocalizedLabel = label;
        // The system flag lets tests check that system apps are filtered out.
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo pkgInfo = new PackageInfo();
        pkgInfo.packageName = pkg;
        pkgInfo.applicationInfo = info;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(pkgInfo);
        pm.setApplicationIcon(pkg, new ColorDrawable(Color.BLUE));
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        // A MAIN/LAUNCHER filter on a ".Main" activity makes the package answer launcher intent
        // queries.
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    /** The send intent inside a chooser that the app started, checked to be of the given type. */
    protected static Intent chosen(Intent chooser, String type) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        return send;
    }

    /** Runs the main looper for the given time, letting background threads post to it. */
    protected static void idleFor(long millis) {
        // The deadline is wall-clock time, and the do-while runs at least once even for zero or
        // negative millis. Each pass moves the looper clock 50 ms but sleeps only 10 ms, so looper
        // time runs ahead of real time.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time. The condition is checked before each idle, so a
        // condition that already holds returns without running the looper.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of throwing, so the polling loops simply carry
            // on.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Runs after each test, while that test's application is still current.
     */
    @After
    public void clearProcessState() throws Exception {
        // The server is stopped before the fields are reset. Static fields take a null target,
        // while the two store fields take the holder instances as their target.
        if (server != null) {
            server.stop();
        }
        set(DatabaseHelper.class, null, "instance", null);
        set(AppScanner.class, null, "instance", null);
        set(NotificationHelper.class, null, "instance", null);
        set(ScreenLockObservable.class, null, "instance", null);
        set(CacheDatabase.class, null, "instance", null);
        set(AbstractConfig.class, OptimizeConfig.OptimizeConfigHolder.getInstance(), "store", null);
        set(AbstractConfig.class, UserInfo.UserInfoHolder.getInstance(), "store", null);
        // The launch counter is a plain static, so it is reset directly.
        MessengerApplication.launchCounter = 0;
    }

    /**
     * getDeclaredField only looks in the given class. An inherited field such as store must
     * therefore be looked up on its declaring class, AbstractConfig, with the subclass instance as
     * the target.
     */
    private static void set(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
