/*
 * Walks the app's screens from the launcher intent under Robolectric with a ConfigServer running,
 * printing every visible text on each screen it reaches. open builds an activity from an intent,
 * lets the main looper run for twenty rounds and prints its view tree. start then leaves the
 * splash by its close button or countdown, and keeps opening whatever activity the current screen
 * started until none is left. Nothing is asserted, so the test fails only on an exception; the
 * server is stopped in finally so that a failure does not leave it running.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import configserver.ConfigServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would: the launcher activity, through the real MessengerApplication,
 * with the config server stand-in on this machine. Run with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ConfigServer server = ConfigServer.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity screen = open(launch);
            View close = screen.findViewById(R.id.ad_close_img);
            // The splash leaves by the ad card's close button, or by its 5 s countdown.
            for (int i = 0; i < 70 && !close.isShown() && shadowOf(screen).peekNextStartedActivity() == null; i++) {
                idle();
            }
            if (close.isShown()) {
                close.performClick();
            }
            Intent next;
            // The chain ends at the first screen that has started nothing by the end of its open.
            while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
                screen = open(next);
            }
        } finally {
            server.stop();
        }
    }

    private static Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Lets posted ad results, the splash animation and the config answers arrive.
        for (int i = 0; i < 20; i++) {
            idle();
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    private static void idle() throws InterruptedException {
        // This advances the paused main looper's clock 100 ms and runs whatever falls due; the 20
        // ms sleep gives work on other threads real time to finish and post back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(20);
    }

    private static void print(View view) {
        // isShown is false for every descendant of a hidden view, so returning here skips whole
        // hidden subtrees.
        if (!view.isShown()) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
