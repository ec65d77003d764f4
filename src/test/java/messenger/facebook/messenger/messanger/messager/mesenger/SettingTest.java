/*
 * Opens SettingActivity with TYPE_SETTINGS 0 or 1 and checks what tapping its single switch row
 * stores, starts and posts. Type 0 writes both screen-lock keys through SharedPrefUtils and starts
 * LockScreenService only when switching on. Type 1 keeps KEY_NOTIFICATION_SWITCH in
 * PreferenceUtils and posts or cancels the ongoing notification with id 1. Each test opens the
 * screen a second time, to check that the stored value and not a default sets the switch.
 * Notifications and services are observed through Robolectric's shadow NotificationManager and
 * shadow application.
 */
package messenger.facebook.messenger.messanger.messager.mesenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

import com.messenger.screenlocklibrary.service.LockScreenService;
import com.messenger.screenlocklibrary.utils.SharedPrefUtils;

import messenger.facebook.messenger.messanger.messager.mesenger.modules.activities.SettingActivity;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

public class SettingTest extends AppTestBase {

    /**
     * app must already be set when the test object is built, because this initialiser runs right
     * after AppTestBase's constructor.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private SettingActivity open(int type) {
        Intent intent = new Intent(app, SettingActivity.class).putExtra("TYPE_SETTINGS", type);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static boolean checked(SettingActivity setting) {
        return ((SwitchCompat) setting.findViewById(R.id.setting_switch)).isChecked();
    }

    private boolean lockKeys(boolean value) {
        // Each key is read with the opposite of the wanted value as its default, so an unwritten
        // key fails the check; lockKeys(true) needs both keys stored as true.
        return SharedPrefUtils.getBoolean(app, "SETTINGS_SAFE_LOCK_KEY", !value) == value
                && SharedPrefUtils.getBoolean(app, "settings_battery_lock_key", !value) == value;
    }

    // Type 0: tapping the row switches the lock on (both keys, service started); reopening
    // restores it without starting anything; switching off only stores.
    @Test
    public void lockSwitchStoresAndStartsService() {
        ShadowApplication shadowApp = shadowOf(app);
        SettingActivity setting = open(0);
        assertFalse(checked(setting));
        // This clears services started while the screen opened, so the next one seen must come
        // from the tap.
        shadowApp.clearStartedServices();
        setting.findViewById(R.id.setting_layout).performClick();
        assertTrue(checked(setting));
        assertTrue(lockKeys(true));
        Intent service = shadowApp.getNextStartedService();
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());

        SettingActivity again = open(0);
        assertTrue(checked(again));
        // Null: reopening with the lock already on restores the switch without starting the
        // service again.
        assertNull(shadowApp.getNextStartedService());
        again.findViewById(R.id.setting_layout).performClick();
        assertFalse(checked(again));
        assertTrue(lockKeys(false));
        assertNull(shadowApp.getNextStartedService());
    }

    // Type 1: opening with the switch unset posts the ongoing notification; switching off
    // cancels it and stores false, which the next opening applies; switching on posts it again.
    @Test
    public void notificationSwitchPostsAndCancels() {
        SettingActivity setting = open(1);
        // KEY_NOTIFICATION_SWITCH has never been written yet the switch opens checked, so an unset
        // value counts as on.
        assertTrue(checked(setting));
        // getNotification looks the notification up by its id, 1, and gives null once it has been
        // cancelled.
        Notification ongoing = shadowOf(manager).getNotification(1);
        assertNotNull(ongoing);
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        setting.findViewById(R.id.setting_layout).performClick();
        assertNull(shadowOf(manager).getNotification(1));
        // The default is true, so false shows the tap stored false.
        assertFalse(PreferenceUtils.getBoolean(app, "KEY_NOTIFICATION_SWITCH", true));

        SettingActivity again = open(1);
        assertFalse(checked(again));
        assertNull(shadowOf(manager).getNotification(1));
        // Here the switch itself is clicked instead of the row, so both targets toggle the
        // setting.
        again.findViewById(R.id.setting_switch).performClick();
        assertNotNull(shadowOf(manager).getNotification(1));
        assertTrue(PreferenceUtils.getBoolean(app, "KEY_NOTIFICATION_SWITCH", false));
    }
}
