/*
 * Builds the About screen, which shows a fixed version label, an update-or-current state chosen
 * from an intent extra, and rows that open the store page, two settings screens, a fan page, a
 * feedback mail picker and the privacy page. onCreate reads the extra before initViews, because
 * initViews branches on it while wiring every row's click handler. Most taps first record an
 * "About" analytics event whose single map entry tags which control was used. The privacy link
 * records nothing. The share item in the options menu also records an event before handing text to
 * ShareUtils.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.analytics.Analytics;
import messenger.facebook.messenger.messanger.messager.mesenger.base.BaseActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.ShareUtils;

public class AboutActivity extends BaseActivity {
    private TextView versionText;
    private TextView latestVersionText;
    private View latestVersionContainer;
    private View rateUsContainer;
    private View emailUsContainer;
    private TextView privacyText;
    private View facebookContainer;
    /**
     * Set from the "lastest_version" extra and used only in the greater-than-6 test in initViews.
     */
    private int latestVersion;
    private View updateContainer;
    private View notifySettingContainer, lockSettingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.about_text));
        // Must come before initViews, which reads latestVersion to pick the update state.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // A missing extra yields 0, which lands in the up-to-date branch.
        latestVersion = intent.getIntExtra("lastest_version", 0);
    }

    private void initViews() {
        versionText = (TextView) findViewById(R.id.tvVersion);
        latestVersionText = (TextView) findViewById(R.id.tvIsLastestVersion);
        latestVersionContainer = findViewById(R.id.containerIsLastestVersion);
        updateContainer = findViewById(R.id.continerUpdate);
        rateUsContainer = findViewById(R.id.containerRateUs);
        facebookContainer = findViewById(R.id.containerFacebook);
        notifySettingContainer = findViewById(R.id.container_notify_setting);
        lockSettingContainer = findViewById(R.id.container_lock_setting);
        emailUsContainer = findViewById(R.id.containerEmailUs);
        privacyText = (TextView) findViewById(R.id.tvPrivacy);
        // The label is a literal string here and does not depend on latestVersion.
        versionText.setText("1.5.0");
        // setFlags replaces the paint's whole flag set with just the underline flag; it does not
        // add to the existing flags.
        privacyText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Example: an extra of 7 enables the row, shows the update text and makes the update
        // marker visible. A value of 6 or the default 0 disables the row and uses INVISIBLE, which
        // keeps the marker's space in the layout.
        if (latestVersion > 6) {
            latestVersionContainer.setEnabled(true);
            latestVersionText.setText(R.string.version_update);
            updateContainer.setVisibility(View.VISIBLE);
        } else {
            latestVersionContainer.setEnabled(false);
            latestVersionText.setText(getString(R.string.this_is_the_latest_version));
            updateContainer.setVisibility(View.INVISIBLE);
        }

        // A disabled view does not fire click listeners, so this handler acts only in the update
        // state.
        latestVersionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("点击入口", "更新");
                    Analytics.getInstance().track(AboutActivity.this, "About", params);

                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    // The market: scheme opens the store app. If no app handles it, startActivity
                    // throws, and the catch opens the same package page over https instead.
                    rateIntent.setData(Uri.parse("market://details?id=" + "messenger.facebook.messenger.messanger.messager.mesenger"));
                    startActivity(rateIntent);
                } catch (Exception exception) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + "messenger.facebook.messenger.messanger.messager.mesenger"));
                    startActivity(rateIntent);
                }
            }
        });

        notifySettingContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                    // The two settings rows differ only in this TYPE_SETTINGS value (1 here, 0 for
                    // the lock row) and in their analytics tag.
                    intent.putExtra("TYPE_SETTINGS", 1);
                    startActivity(intent);
                    // The event is logged after startActivity, so a launch that throws is not
                    // recorded. The store and fan-page rows log first.
                    Map<String, Object> params = new HashMap<>();
                    params.put("点击入口", "通知设置页");
                    Analytics.getInstance().track(AboutActivity.this, "About", params);
                } catch (Exception e) {

                }
            }
        });

        // The lock row is shown and wired only when the stored flag is true; an absent flag
        // defaults to false, and GONE removes the row from the layout.
        if (PreferenceUtils.getBoolean(getApplicationContext(), "FLAG_LOCK_FUCTION_OFF_ON", false)) {
            lockSettingContainer.setVisibility(View.VISIBLE);
            lockSettingContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                        intent.putExtra("TYPE_SETTINGS", 0);
                        startActivity(intent);
                        Map<String, Object> params = new HashMap<>();
                        params.put("点击入口", "锁屏设置页");
                        Analytics.getInstance().track(AboutActivity.this, "About", params);
                    } catch (Exception e) {

                    }
                }
            });
        } else {
            lockSettingContainer.setVisibility(View.GONE);
        }

        rateUsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("点击入口", "评分");
                    Analytics.getInstance().track(AboutActivity.this, "About", params);

                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    // Uses the same store intent and https fallback as the update row; only the
                    // analytics tag differs.
                    rateIntent.setData(Uri.parse("market://details?id=" + "messenger.facebook.messenger.messanger.messager.mesenger"));
                    startActivity(rateIntent);
                } catch (Exception exception) {
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://market.android.com/details?id=" + "messenger.facebook.messenger.messanger.messager.mesenger"));
                    startActivity(rateIntent);
                }
            }
        });

        facebookContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Map<String, Object> params = new HashMap<>();
                    params.put("点击入口", "FB粉丝页");
                    Analytics.getInstance().track(AboutActivity.this, "About", params);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // If opening the page throws, for example when no app handles the URL, the
                    // exception is swallowed and the tap does nothing.
                    intent.setData(Uri.parse("https://www.facebook.com/example-page/"));
                    startActivity(intent);
                } catch (Exception exception) {

                }
            }
        });

        emailUsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> params = new HashMap<>();
                params.put("点击入口", "反馈");
                Analytics.getInstance().track(AboutActivity.this, "About", params);
                Intent intent = new Intent(Intent.ACTION_SEND);
                // message/rfc822 limits targets to apps that take mail, and createChooser shows
                // the picker every time. Unlike the other rows, this handler has no try/catch.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "Panda Messenger Feedback");
                startActivity(Intent.createChooser(intent, "Choose an Email Client"));
            }
        });

        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://privacy.example/privacy_policy?app=messengerofmessenger"));
                    startActivity(intent);
                } catch (Exception exception) {

                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.share_item:
                Map<String, Object> params = new HashMap<>();
                params.put("点击入口", "分享");
                Analytics.getInstance().track(AboutActivity.this, "About", params);
                // The share text is the localized intro, then the store URL in parentheses, then
                // the localized download suffix.
                ShareUtils.share(this, getString(R.string.share_text_content) + "(http://play.google.com/store/apps/details?id=messenger.facebook.messenger.messanger.messager.mesenger)" + getString(R.string.download_from));
                break;
            default:
                break;
        }
        // Passing to super lets the base class see every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }
}
