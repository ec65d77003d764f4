/*
 * Bridges a tap on a saved app. It shows the shared interstitial if one is already loaded,
 * displays the app's count, then launches the app's package and finishes. Both the launch and the
 * finish happen in one runnable, posted 500 ms after the ad closes, or 700 ms after creation when
 * no loaded ad exists.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

import com.messenger.android.lib.ads.MessengerAdListener;
import com.messenger.screenlocklibrary.utils.LogUtils;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.NavigationUtils;

public class OpenTempActivity extends Activity {

    private AppInfo appInfo;
    private final Handler handler = new Handler();
    /**
     * When the KEY_APP_INFO extra is missing, appInfo is null and the runnable only finishes the
     * screen.
     */
    private Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            if (appInfo != null) {
                NavigationUtils.launchApp(OpenTempActivity.this.getApplicationContext(), appInfo.getPkgName());
            }
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Placed after super.onCreate but before setContentView, the last point at which the
        // feature is accepted.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // loadAd runs before readIntentExtras, which works because the runnable reads appInfo only
        // when it fires later on the main thread, after onCreate has returned.
        loadAd();
        setContentView(R.layout.activity_open_temp);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        appInfo = getIntent().getParcelableExtra("KEY_APP_INFO");
    }

    private void initViews() {
        if (appInfo != null) {
            TextView countTextTv = (TextView) findViewById(R.id.count_text_tv);
            String countText = null;
            // Every branch yields the count's decimal text, so a count of 7 shows "7" and 0 shows
            // "0".
            switch (appInfo.getCount()) {
                case 1:
                    countText = 1 + "";
                    break;
                case 2:
                    countText = 2 + "";
                    break;
                case 3:
                    countText = 3 + "";
                    break;
                case 4:
                    countText = 4 + "";
                    break;
                default:
                    countText = appInfo.getCount() + "";
                    break;
            }
            if (countText != null) {
                countTextTv.setText(countText);
            }
        }
    }

    private void loadAd() {
        if (MessengerApplication.interstitialAd != null && MessengerApplication.interstitialAd.isLoaded()) {
            // Replaces the listener MainActivity set on the shared ad, so closing the ad on this
            // screen schedules the launch.
            MessengerApplication.interstitialAd.setMessengerAdListener(new MessengerAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    handler.postDelayed(closeRunnable, 500L);
                }
            });
            MessengerApplication.interstitialAd.show();
        } else {
            LogUtils.log(OpenTempActivity.class.getSimpleName(), MessengerApplication.interstitialAd + "postDelayed runnable");
            // Fallback when no ad is loaded: the launch still happens, after a fixed 700 ms.
            handler.postDelayed(closeRunnable, 700L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen left before the delay launches nothing.
        handler.removeCallbacks(closeRunnable);
    }
}
