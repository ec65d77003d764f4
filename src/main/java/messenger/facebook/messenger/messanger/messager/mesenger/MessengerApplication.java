/*
 * Runs once per process before any activity. It records itself as the global instance, starts
 * analytics, opens the database and the ads SDK, and then starts loading a backup interstitial
 * from an array of ad unit ids. Other classes read these static fields directly, so they act as
 * state shared across the whole process.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.messenger.android.lib.ads.MessengerInterstitialAd;
import com.messenger.screenlocklibrary.service.LockScreenService;
import com.zeus.ads.device.AppInitializer;

import messenger.facebook.messenger.messanger.messager.mesenger.analytics.Analytics;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;

/**
 * The application: keeps the process-wide instance and the shared interstitials, and starts the
 * analytics, the database and the ads part before any screen.
 */
public class MessengerApplication extends Application {

    private static MessengerApplication instance;

    /**
     * How many times MainActivity has been created in this process.
     */
    public static int launchCounter;
    public static MessengerInterstitialAd interstitialAd;
    /**
     * Loaded at start, so MainActivity has an interstitial to show when it opens.
     */
    public static MessengerInterstitialAd interstitialAdBackup;
    public static boolean isTrackingStarted;

    public static MessengerApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before DatabaseHelper.getInstance(), whose constructor takes its context from
        // getInstance(); in the other order that context would be null.
        instance = this;
        Analytics.init();
        // Called for its side effect: it opens the database now rather than on first use.
        DatabaseHelper.getInstance();
        AppInitializer.initialize(this);

        interstitialAdBackup = new MessengerInterstitialAd(this,
                getResources().getStringArray(R.array.otherApp_intervatial_ad_id));
        interstitialAdBackup.load();
    }

    public static void startScreenLockService(Context context) {
        // Starting a service that is already running does not create a second one; each call is
        // delivered to the running instance instead.
        context.startService(new Intent(context, LockScreenService.class));
    }
}
