/*
 * Runs the home screen: a toolbar and drawer around an apps fragment, with drawer items for free
 * apps, adding or clearing saved apps, about and share. On creation it shows a backup interstitial
 * if one is already loaded, builds the views and requests the latest version number. At most every
 * thirty minutes it also requests a remote config, whose rates and version are saved to
 * preferences. Those values then set the lock-screen flags and every random ad decision made on
 * resume. Destroying the screen tears down the shared ad objects, and when the application-wide
 * launch counter reaches 2 a rating prompt is scheduled.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ads.AdLoader;
import com.ads.AdLoaderFactory;
import com.messenger.android.lib.ads.MessengerAdListener;
import com.messenger.android.lib.ads.MessengerInterstitialAd;
import com.messenger.screenlocklibrary.utils.LogUtils;
import com.messenger.screenlocklibrary.utils.SettingsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.analytics.Analytics;
import messenger.facebook.messenger.messanger.messager.mesenger.base.BaseActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.data.bean.AppInfo;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.appslist.AppListPresenterImpl;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.dialog.AddAppDialog;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.dialog.ClearDataDialog;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.view.AppsFragment;
import messenger.facebook.messenger.messanger.messager.mesenger.service.AlarmManagerService;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.db.DatabaseHelper;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.JsonFetcher;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.NavigationUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.ShareUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onClick switches on the clicked view's id; any id other than the five drawer items falls through
 * with no action and no analytics event.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, AppsFragment.OnAppInteractionListener {

    /**
     * Static, so other classes can reach the loader without a reference to this activity. Every
     * onResume destroys it and replaces it with a new instance; onDestroy releases it.
     */
    public static AdLoader freeAppNativeAd;
    /**
     * Unlike the two static loaders, this is an instance field; it is set only in
     * loadBottomNativeAd and read back inside that loader's own load callback to inflate the ad.
     */
    public AdLoader bannerNativeAd;
    public static AdLoader spareNativeAd;

    /**
     * Both dialogs are created on first click and reused afterwards, so their listeners are bound
     * once and refer back to these fields.
     */
    private ClearDataDialog clearDataDialog;
    private AddAppDialog addAppDialog;
    private AppsFragment mainFragment;
    private DrawerLayout drawerLayout;
    private FrameLayout contentContainer;
    private LinearLayout bottomAdsContainer;
    /**
     * Built around mainFragment in initViews; onClick uses it to list apps for "see all", reload
     * after an insert and refresh after a delete.
     */
    private AppListPresenterImpl freeAppsPresenter;

    /**
     * Filled asynchronously by fetchLatestVersion; it stays 0 until a response parses, and
     * whatever it holds at click time is what About receives.
     */
    private int latestVersion;

    // 收到非 1 的消息时弹出评分对话框
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
                default:
                    showRateDialogIfNeeded();
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 显示已加载的插屏广告
        initInterstitialAd();

        setContentView(R.layout.activity_main);

        initViews();
        fetchLatestVersion();
        fetchConfig();
        // The counter lives on the application, so every creation of this activity in the process
        // counts, including recreation after a configuration change.
        MessengerApplication.launchCounter++;

        // Equality with 2 means the prompt is scheduled once, 1.5 s after the second creation;
        // message 0 lands in handleMessage's default branch.
        if (MessengerApplication.launchCounter == 2) {
            messageHandler.sendEmptyMessageDelayed(0, 1500);
        }

        // 开启闹钟服务
        startAlarmService();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only delegates; the new intent is not stored with setIntent, so getIntent keeps
        // returning the launching one.
        super.onNewIntent(intent);
    }

    /**
     * 显示已加载的插屏广告
     */
    private void initInterstitialAd() {
        LogUtils.log(MainActivity.class.getSimpleName(), "onInterstitialLoaded");
        // The backup interstitial lives on the application object and is shown only if it is
        // already loaded; nothing loads it here, and onDestroy later destroys and clears it.
        if (MessengerApplication.interstitialAdBackup != null && MessengerApplication.interstitialAdBackup.isLoaded()) {
            MessengerApplication.interstitialAdBackup.show();
        }
    }

    /**
     * 闹钟服务
     */
    private void startAlarmService() {
        AlarmManagerService.start(this.getApplicationContext());
    }

    /**
     * 获取平台配置
     */
    private void fetchConfig() {
        // Applies the flags from the last saved version_code straight away, so they hold even when
        // the throttle below skips the request or the request fails; on first run the default 0
        // turns them off.
        updateLockFlags();

        // 从网络获取参数
        long configTime = PreferenceUtils.getLong(getApplicationContext(), "CONFIG_TIME", 0L);
        long now = System.currentTimeMillis();
        long elapsed = now - configTime;
        // 30 * 60 * 1000 = 1,800,000 ms. On first run CONFIG_TIME is 0, so elapsed is the full
        // current epoch time and the request always goes out.
        if (elapsed > 30 * 60 * 1000) {
            // The timestamp is saved before the request, so a failed or unparseable response still
            // blocks retries for thirty minutes.
            PreferenceUtils.putLong(getApplicationContext(), "CONFIG_TIME", System.currentTimeMillis());
            String configUrl = "http://api-host.example/api/messengerofmessengernew/control";
            JsonFetcher.fetchJson(configUrl, new JsonFetcher.JsonCallback() {
                @Override
                public void onResponse(JSONObject object) {
                    try {
                        // Each getDouble or getInt throws JSONException when its key is missing.
                        // Values read before that key are already saved, those after it are not,
                        // and the closing updateLockFlags call is skipped as well.
                        JSONObject jsonObject = object.getJSONObject("data");

                        double impressionTimesRate = jsonObject.getDouble("impression_times_rate");
                        // Rates are narrowed to float for storage. The three rates read in this
                        // class are compared against Math.random(), which lies in [0, 1): a rate
                        // of 0.3 passes about 30% of the time, 0 never passes and 1 or more always
                        // does.
                        PreferenceUtils.putFloat(getApplicationContext(), "impression_times_rate", (float) impressionTimesRate);

                        double bannerBottomRate = jsonObject.getDouble("banner_bottom_rate");
                        PreferenceUtils.putFloat(getApplicationContext(), "banner_bottom_rate", (float) bannerBottomRate);

                        double bannerItemRate = jsonObject.getDouble("banner_item_rate");
                        PreferenceUtils.putFloat(getApplicationContext(), "banner_item_rate", (float) bannerItemRate);

                        double versionCode = jsonObject.getDouble("version_code");
                        PreferenceUtils.putFloat(getApplicationContext(), "version_code", (float) versionCode);

                        // 锁屏刷新频率
                        int lockAdsRefresh = jsonObject.getInt("lock_ads_refresh");
                        // This value goes to the SettingsUtils store, not PreferenceUtils, like
                        // the two lock keys below.
                        SettingsUtils.putInt(getApplicationContext(), "lock_ads_refresh", lockAdsRefresh);

                        double splashInnerTimesRate = jsonObject.getDouble("splash_inner_times_rate");
                        PreferenceUtils.putFloat(getApplicationContext(), "splash_inner_times_rate", (float) splashInnerTimesRate);

                        double notifyMessageRate = jsonObject.getDouble("notify_message_rate");
                        PreferenceUtils.putFloat(getApplicationContext(), "notify_message_rate", (float) notifyMessageRate);

                        int showNumExit = jsonObject.getInt("show_num_exit");
                        PreferenceUtils.putInt(getApplicationContext(), "show_num_exit", showNumExit);

                        int useNativeNum = jsonObject.getInt("use_native_num");
                        PreferenceUtils.putInt(getApplicationContext(), "use_native_num", useNativeNum);

                        // 确保 versionCode 大于指定版本才开启
                        updateLockFlags();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure() {
                    Log.e("MainActivity", "onFailure=");
                }
            });
        }
    }

    /**
     * Turns the lock features on only when the saved version_code is strictly greater than 6: 7.0
     * enables them, while 6.0 or the default 0 disables them. All three flags are written in both
     * branches, so a lowered remote value switches them back off. Only the enabling branch starts
     * the screen lock service; the disabling branch stops nothing.
     */
    private void updateLockFlags() {
        final float VERSION_BOUND = 6f;
        float targetVersion = PreferenceUtils.getFloat(getApplicationContext(), "version_code", 0f);
        if (VERSION_BOUND < targetVersion) {

            // 设置开启锁屏
            PreferenceUtils.putBoolean(getApplicationContext(), "FLAG_LOCK_FUCTION_OFF_ON", true);

            // 设置安全锁
            SettingsUtils.putBoolean(getApplicationContext(), "SETTINGS_SAFE_LOCK_KEY", true);

            // 设置省电锁
            SettingsUtils.putBoolean(getApplicationContext(), "settings_battery_lock_key", true);

            MessengerApplication.startScreenLockService(getApplicationContext());
        } else {

            // 关闭锁屏
            PreferenceUtils.putBoolean(getApplicationContext(), "FLAG_LOCK_FUCTION_OFF_ON", false);

            // 设置安全锁
            SettingsUtils.putBoolean(getApplicationContext(), "SETTINGS_SAFE_LOCK_KEY", false);

            // 设置省电锁
            SettingsUtils.putBoolean(getApplicationContext(), "settings_battery_lock_key", false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the screen, so each resume makes new random draws and replaces
        // both the interstitial and the free-app loader.
        refreshBanners();
        loadFreeAppNativeAd();
        loadInterstitialAd();

        MobclickAgent.onResume(this.getApplicationContext());
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this.getApplicationContext());
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A rating prompt still pending would show on the finished screen.
        messageHandler.removeCallbacksAndMessages(null);
        // The static loader is nulled so that other classes reading it find no loader once this
        // screen is gone.
        if (freeAppNativeAd != null) {
            freeAppNativeAd.destroy();
            freeAppNativeAd = null;
        }
        // Both application-wide interstitials are destroyed and cleared here, so an
        // OpenTempActivity started afterwards finds none and takes its 700 ms fallback.
        if (MessengerApplication.interstitialAdBackup != null) {
            MessengerApplication.interstitialAdBackup.destroy();
            MessengerApplication.interstitialAdBackup = null;
        }
        if (MessengerApplication.interstitialAd != null) {
            MessengerApplication.interstitialAd.destroy();
            MessengerApplication.interstitialAd = null;
        }
    }

    private void initViews() {
        contentContainer = (FrameLayout) findViewById(R.id.container);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        // The bottom ad container is looked up inside the content container, not the whole window.
        bottomAdsContainer = (LinearLayout) contentContainer.findViewById(R.id.bottom_ads_container);

        // After recreation the fragment manager restores the earlier fragment, so it is looked up
        // first; adding one unconditionally would stack a second copy in the container.
        mainFragment = (AppsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (mainFragment == null) {
            mainFragment = AppsFragment.newInstance();
            NavigationUtils.addFragment(getSupportFragmentManager(), mainFragment, R.id.container);
        }

        // Built only after mainFragment is settled, so the presenter drives the fragment that is
        // actually on screen.
        freeAppsPresenter = new AppListPresenterImpl(mainFragment);
    }

    /**
     * Unlike fetchConfig this request is not throttled and runs on every creation; its callback
     * only writes latestVersion, which is read when About opens.
     */
    private void fetchLatestVersion() {
        // 从网络获取版本
        String configUrl = "http://api-host.example/api/messengerofmessengernew/update";
        JsonFetcher.fetchJson(configUrl, new JsonFetcher.JsonCallback() {
            @Override
            public void onResponse(JSONObject object) {
                try {
                    JSONObject jsonObject = object.getJSONObject("data");
                    latestVersion = jsonObject.getInt("latest_version");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure() {
                Log.e("MainActivity", "onFailure=");
            }
        });
    }

    private void loadInterstitialAd() {
        // The default 1 loads an interstitial on every resume until a config says otherwise,
        // whereas both banner rates default to 0. With a rate of 0.25, about a quarter of resumes
        // load one.
        final double impressionRate = PreferenceUtils.getFloat(getApplicationContext(), "impression_times_rate", 1f);
        if (Math.random() < impressionRate) {
            String[] adUnitIds = MainActivity.this.getResources().getStringArray(R.array.otherApp_intervatial_ad_id);
            // A passing draw destroys any previous instance before building a fresh one, so at
            // most one shared interstitial exists at a time.
            if (MessengerApplication.interstitialAd != null) {
                MessengerApplication.interstitialAd.setMessengerAdListener(null);
                MessengerApplication.interstitialAd.destroy();
                MessengerApplication.interstitialAd = null;
            }
            MessengerApplication.interstitialAd = new MessengerInterstitialAd(MainActivity.this, adUnitIds);
            MessengerApplication.interstitialAd.setMessengerAdListener(new MessengerAdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    LogUtils.log("MainActivity", "onAdLoaded");
                }

                @Override
                public void onAdFailed() {
                    super.onAdFailed();
                    LogUtils.log("MainActivity", "onAdFailed");
                }
            });
            MessengerApplication.interstitialAd.load();
        } else {
            // A failing draw also clears the shared instance, so OpenTempActivity then has no ad
            // to show and uses its timed fallback.
            if (MessengerApplication.interstitialAd != null) {
                MessengerApplication.interstitialAd.destroy();
                MessengerApplication.interstitialAd = null;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_item:
                // Shares the same text as the drawer share item, but unlike onClick this path
                // records no analytics event.
                ShareUtils.share(this, this.getString(R.string.share_text_content) + "(http://play.google.com/store/apps/details?id=messenger.facebook.messenger.messanger.messager.mesenger " + ")" + this.getString(R.string.download_from));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // While the drawer is open, back only closes it. Otherwise super finishes the activity and
        // ExitActivity is started from the application context.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
            startActivity(new Intent(this.getApplicationContext(), ExitActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        // One map per click; each branch clears it, puts a single button label and tracks it.
        // Every branch except share tracks under the same event.
        HashMap<String, Object> paramsMap = new HashMap<>();
        switch (view.getId()) {
            case R.id.free_apps_item:
                NavigationUtils.openSeeAll(this.getApplicationContext(), freeAppsPresenter.getApps());
                paramsMap.clear();
                paramsMap.put("点击按钮", "Free Apps");
                Analytics.getInstance().track(MainActivity.this, "更多", paramsMap);
                break;
            case R.id.add_app_item:
                if (addAppDialog == null) {
                    addAppDialog = new AddAppDialog(MainActivity.this);
                    addAppDialog.setOnCancelListener(new AddAppDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            addAppDialog.dismiss();
                        }
                    }).setOnAppSelectedListener(new AddAppDialog.OnAppSelectedListener() {
                        @Override
                        public void onAppSelected(AppInfo appInfo) {
                            // A null selection is ignored and leaves the dialog open.
                            if (appInfo != null) {
                                // The row is inserted, then reloaded from the database so the list
                                // shows it; refreshBannerItem may then make a new draw for the
                                // item ad.
                                DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().insert(appInfo);
                                freeAppsPresenter.loadFromDatabase();
                                addAppDialog.dismiss();
                                drawerLayout.closeDrawers();
                                refreshBannerItem();
                            }
                        }
                    });
                }
                // Called before each show because the same dialog instance is reused across
                // clicks.
                addAppDialog.reset();
                addAppDialog.show();
                paramsMap.clear();
                paramsMap.put("点击按钮", "Add App");
                Analytics.getInstance().track(MainActivity.this, "更多", paramsMap);
                break;
            case R.id.about_item:
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                // Passes latestVersion as it stands at click time, which is 0 if the update
                // request has not returned yet.
                aboutIntent.putExtra("lastest_version", latestVersion);
                startActivity(aboutIntent);
                paramsMap.clear();
                paramsMap.put("点击按钮", "About");
                Analytics.getInstance().track(MainActivity.this, "更多", paramsMap);
                break;
            case R.id.share_item:
                ShareUtils.share(this, this.getString(R.string.share_text_content) + "(http://play.google.com/store/apps/details?id=messenger.facebook.messenger.messanger.messager.mesenger)" + this.getString(R.string.download_from));
                paramsMap.clear();
                paramsMap.put("点击按钮", "分享");
                Analytics.getInstance().track(MainActivity.this, "分享", paramsMap);
                break;
            case R.id.clear_item:
                if (clearDataDialog == null) {
                    clearDataDialog = new ClearDataDialog(MainActivity.this);
                    clearDataDialog.setOnCancelListener(new ClearDataDialog.OnCancelListener() {
                        @Override
                        public void onCancel() {
                            clearDataDialog.dismiss();
                        }
                    }).setOnOkListener(new ClearDataDialog.OnOkListener() {
                        @Override
                        public void onOk() {
                            // Deletes every saved app row, then uses refresh rather than
                            // loadFromDatabase to update the list.
                            DatabaseHelper.getInstance().getDaoSession().getAppInfoDao().deleteAll();
                            freeAppsPresenter.refresh();
                            clearDataDialog.dismiss();
                            drawerLayout.closeDrawers();
                        }
                    });
                }
                clearDataDialog.show();
                paramsMap.clear();
                paramsMap.put("点击按钮", "Clear Data");
                Analytics.getInstance().track(MainActivity.this, "更多", paramsMap);
                break;
        }
    }

    private void showRateDialogIfNeeded() {
        // HAS_RATE_APP defaults to true and is set to false only by the OK button in
        // showRateDialog, so the prompt can appear again until the user taps OK.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "HAS_RATE_APP", true)) {
            showRateDialog();
        }
    }

    private void showRateDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(true);
        View view = LayoutInflater.from(this).inflate(R.layout.settings_score_layout, null);
        alertDialog.setView(view);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreferenceUtils.putBoolean(getApplicationContext(), "HAS_RATE_APP", false);
                // The market scheme is tried first. If startActivity throws because nothing
                // handles it, the web URL is opened instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // google play
                    intent.setData(Uri.parse("market://details?id=messenger.facebook.messenger.messanger.messager.mesenger"));
                    startActivity(intent);
                } catch (Exception ex) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=messenger.facebook.messenger.messanger.messager.mesenger"));
                    startActivity(intent);
                }
                alertDialog.dismiss();
            }
        });
        // The window feature must be requested before show, because it cannot be requested once
        // the dialog's content has been set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.show();
    }

    private void refreshBanners() {
        // Two independent random draws: one for the item ad in the list and one for the bottom
        // banner.
        refreshBannerItem();
        loadBottomNativeAd();
    }

    private void loadFreeAppNativeAd() {
        // Each call destroys the previous static loader and swaps in a new one. When the new one
        // reports a load, the fragment redraws its free-app entries; close and failure events are
        // ignored.
        if (freeAppNativeAd != null) {
            freeAppNativeAd.destroy();
        }
        freeAppNativeAd = AdLoaderFactory.create(this,
                getResources().getStringArray(R.array.freeapp_item_native_ad_id));
        freeAppNativeAd.setAdLoadListener(new AdLoader.AdLoadListener() {
            @Override
            public void onAdLoaded() {
                if (mainFragment != null) {
                    mainFragment.refreshFreeApps();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailed(String errorMsg) {

            }
        });
    }

    /**
     * With the default 0 nothing refreshes until a config sets banner_item_rate; at 0.5, about
     * half the calls refresh. Called on resume and after an app is added, so mainFragment must
     * already have been set by initViews.
     */
    public void refreshBannerItem() {
        final double itemRate = PreferenceUtils.getFloat(getApplicationContext(), "banner_item_rate", 0f);
        if (Math.random() < itemRate) {
            mainFragment.refreshAppsList();
        }
    }

    /**
     * 加载主页banner native ad.
     */
    private void loadBottomNativeAd() {
        // With the default 0 the bottom banner stays off until a config sets banner_bottom_rate. A
        // passing draw creates a new loader, and a failed load leaves the container as it was.
        final double bottomRate = PreferenceUtils.getFloat(getApplicationContext(), "banner_bottom_rate", 0f);
        if (Math.random() < bottomRate) {
            bannerNativeAd = AdLoaderFactory.create(this, getResources().getStringArray(R.array.bottom_main_native_ad_id));
            bannerNativeAd.setAdLoadListener(new AdLoader.AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    // The banner layout is inflated into bottomAdsContainer, and its close icon,
                    // if present, only empties the container; the loader itself is kept.
                    bannerNativeAd.inflateInto(R.layout.bottom_banner_layout, bottomAdsContainer);
                    ImageView adCloseIv = (ImageView) bottomAdsContainer.findViewById(R.id.ad_close);
                    if (adCloseIv != null) {
                        adCloseIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (bottomAdsContainer != null) {
                                    bottomAdsContainer.removeAllViews();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdFailed(String s) {
                }
            });
        }
    }
}
