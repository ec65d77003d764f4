/*
 * Robolectric tests for AboutActivity. They cover the version row and its update state, driven by
 * the lastest_version extra; the rows that launch the store, email, fan page, privacy page and
 * setting screens; the lock-setting row, gated by a preference flag; and the share menu item. Each
 * test builds a fresh activity and reads the intents it starts from its shadow.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.AboutActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.SettingActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AboutTest extends AppTestBase {

    /**
     * The store link for this package; the rate and update rows must open exactly this link.
     */
    private static final String STORE = "market://details?id=messenger.facebook.messenger.messanger.messager.mesenger";

    private static AboutActivity open(int latestVersion) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class);
        // The extra key is spelled as the activity reads it, and setup runs the activity through
        // to the resumed state.
        intent.putExtra("lastest_version", latestVersion);
        return Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
    }

    /**
     * Clicks the view and returns the next started intent, which is null if nothing was started,
     * so a missing launch makes the caller fail on null.
     */
    private static Intent click(AboutActivity about, int id) {
        about.findViewById(id).performClick();
        return shadowOf(about).getNextStartedActivity();
    }

    // About shows the version and, with latest_version 7, the update row that opens the store.
    @Test
    public void aboutShowsVersionAndUpdateRow() {
        AboutActivity about = open(7);
        assertEquals("1.5.0", ((TextView) about.findViewById(R.id.tvVersion)).getText().toString());
        assertEquals(about.getString(R.string.version_update),
                ((TextView) about.findViewById(R.id.tvIsLastestVersion)).getText().toString());
        assertTrue(about.findViewById(R.id.containerIsLastestVersion).isEnabled());
        // 7 is above 6, so the update row is enabled and its container visible; the next test
        // shows 6 or less giving the opposite.
        assertEquals(View.VISIBLE, about.findViewById(R.id.continerUpdate).getVisibility());
        Intent store = click(about, R.id.containerIsLastestVersion);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
    }

    // latest_version 6 or less (and none at all) is the latest-version state.
    @Test
    public void versionSixOrLessIsLatest() {
        // Both an explicit 6 and an intent with no extra must give the latest-version state.
        for (AboutActivity about : new AboutActivity[]{open(6),
                Robolectric.buildActivity(AboutActivity.class).setup().get()}) {
            assertFalse(about.findViewById(R.id.containerIsLastestVersion).isEnabled());
            assertEquals(View.INVISIBLE, about.findViewById(R.id.continerUpdate).getVisibility());
            assertEquals(about.getString(R.string.this_is_the_latest_version),
                    ((TextView) about.findViewById(R.id.tvIsLastestVersion)).getText().toString());
        }
    }

    // Rate, email chooser, fan page, privacy link and notification-setting row.
    @Test
    public void rowsOpenTheirTargets() {
        AboutActivity about = open(0);
        assertEquals(STORE, click(about, R.id.containerRateUs).getDataString());

        Intent chooser = click(about, R.id.containerEmailUs);
        // The chooser must wrap an email intent of type message/rfc822 that has exactly one
        // recipient.
        Intent email = chosen(chooser, "message/rfc822");
        assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);

        Intent fan = click(about, R.id.containerFacebook);
        assertEquals(Intent.ACTION_VIEW, fan.getAction());
        assertTrue(fan.getDataString().startsWith("https://www.facebook.com/"));
        Intent privacy = click(about, R.id.tvPrivacy);
        assertTrue(privacy.getDataString().startsWith("http://privacy.example/privacy_policy"));

        Intent setting = click(about, R.id.container_notify_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The notification row passes TYPE_SETTINGS 1, while the lock row further down passes 0;
        // the -1 default shows a missing extra.
        assertEquals(1, setting.getIntExtra("TYPE_SETTINGS", -1));
    }

    // The lock-setting row exists only with FLAG_LOCK_FUCTION_OFF_ON and opens type 0.
    @Test
    public void lockRowOnlyWithLockFlag() {
        // Without the flag the lock row is GONE, so it takes no space in the layout.
        assertEquals(View.GONE, open(0).findViewById(R.id.container_lock_setting).getVisibility());

        // The flag is stored before the activity is built; the activity built above, without the
        // flag, hid the row.
        PreferenceUtils.putBoolean(RuntimeEnvironment.getApplication(), "FLAG_LOCK_FUCTION_OFF_ON", true);
        AboutActivity about = open(0);
        assertEquals(View.VISIBLE, about.findViewById(R.id.container_lock_setting).getVisibility());
        Intent setting = click(about, R.id.container_lock_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(0, setting.getIntExtra("TYPE_SETTINGS", -1));
    }

    // About menu: share_item offers the share text and store link through a chooser.
    @Test
    public void menuSharesTheApp() {
        AboutActivity about = open(0);
        // The expected text is the share_text_content string, then the store web link in
        // parentheses, then the download_from string, joined with no separators.
        shadowOf(about).clickMenuItem(R.id.share_item);
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent send = chosen(chooser, "text/plain");
        assertEquals(about.getString(R.string.share_text_content)
                        + "(http://play.google.com/store/apps/details?id=messenger.facebook.messenger.messanger.messager.mesenger)"
                        + about.getString(R.string.download_from),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
