/*
 * Runs the launch screen. A countdown opens MainActivity when it emits 0, and on a random share of
 * launches a native ad is requested. When the ad loads, the countdown is cancelled, the splash
 * content shrinks away, and the ad is shown with a close button; closing it opens MainActivity
 * instead. On the first launch it also triggers a one-time app data refresh, and onDestroy
 * releases the countdown, the loader and the animation.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ads.AdLoader;
import com.messenger.screenlocklibrary.utils.LogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.scanner.AppScanner;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.CountdownObservables;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

public class SplashActivity extends Activity {

    private final String TAG = "SplashActivity";
    private RelativeLayout adItemContainer;
    private RelativeLayout exitAdContainer;
    private ImageView adCloseImage;
    private LinearLayout splashContainer;
    private ObjectAnimator scaleAnimator;
    /**
     * Kept so that cancelCountdown can stop the timer from both the ad path and onDestroy.
     */
    private Disposable countdownDisposable;
    private AdLoader adLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Views must be bound before any ad callback can run, because playExitAnimation reads
        // splashContainer and exitAdContainer.
        bindViews();
        startCountdown();

        // The splash ad is shown only for the configured share of launches
        double trackRate = PreferenceUtils.getFloat(getApplicationContext(), "splash_inner_times_rate", 1f);
        // With the default rate of 1, Math.random() returns values in [0, 1), so the test always
        // passes. A stored 0.3 lets about three launches in ten load the ad. The outcome is kept
        // in a static field of MessengerApplication.
        MessengerApplication.isTrackingStarted = Math.random() < trackRate;
        if (MessengerApplication.isTrackingStarted) {
            loadNativeAd();
        }

        if (PreferenceUtils.getBoolean(getApplicationContext(), "FIRST_INIT_APPS_DATA_KEY", true)) {
            // Initialise the apps data once, on the first launch
            AppScanner.getInstance(MessengerApplication.getInstance()).refresh();
            PreferenceUtils.putBoolean(getApplicationContext(), "FIRST_INIT_APPS_DATA_KEY", false);
        }
    }

    private void loadNativeAd() {
        adLoader = AdLoader.create(this, getResources().getStringArray(R.array.splash_native_ad_ids));
        adLoader.setAdListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // A loaded ad takes over the screen. If loading fails, only a log line is written
                // and the countdown still goes on to MainActivity.
                playExitAnimation();
            }

            @Override
            public void onAdLoadFailed(String error) {
                LogUtils.debug("mSplashNative", "mSplashNative  onLoadAdsError");
            }

            @Override
            public void onAdClicked() {
            }
        });
    }

    private void playExitAnimation() {
        // Once the countdown is cancelled the splash no longer leaves on its own; from here only
        // the close button opens MainActivity.
        cancelCountdown();
        // With the pivot at the top-right corner, scaling X and Y from 1 to 0 over 350 ms with
        // acceleration collapses the content into that corner.
        splashContainer.setPivotX(splashContainer.getWidth());
        splashContainer.setPivotY(0);
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(splashContainer
                , PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f)
                , PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f));
        scaleAnimator.setDuration(350);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The ad container becomes visible only after the animation ends, when the splash
                // content has fully shrunk.
                exitAdContainer.setVisibility(View.VISIBLE);
                adLoader.showAd(R.layout.home_ad_cover_card, adItemContainer);
            }
        });
        scaleAnimator.start();
    }

    private void bindViews() {
        splashContainer = (LinearLayout) findViewById(R.id.splash_container_rl);
        adItemContainer = (RelativeLayout) findViewById(R.id.ad_item_container);
        exitAdContainer = (RelativeLayout) findViewById(R.id.exit_ad_rl);
        adCloseImage = (ImageView) findViewById(R.id.ad_close_img);
        adCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClicked(v);
            }
        });
    }

    private void onCloseClicked(View v) {
        // The close button's path. finish() removes the splash from the back stack, so Back from
        // MainActivity does not return here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void startCountdown() {
        // Disposing any earlier subscription first means a second call never leaves two timers
        // running.
        cancelCountdown();
        countdownDisposable = CountdownObservables.createCountdown(5)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        onCountdownFinished(integer);
                    }
                });
    }

    private void onCountdownFinished(Integer time) {
        // Every emitted value reaches this method, but only 0 navigates; all other ticks are
        // ignored.
        if (time == 0) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private void cancelCountdown() {
        // The field is null when no countdown was ever started, and an already disposed one is
        // skipped.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        cancelCountdown();
        // adLoader exists only when this launch passed the rate check.
        if (adLoader != null) {
            adLoader.destroy();
        }
        if (scaleAnimator != null) {
            // Listeners go first, so end() doesn't show the destroyed loader's ad.
            scaleAnimator.removeAllListeners();
            scaleAnimator.end();
        }
        super.onDestroy();
    }
}
