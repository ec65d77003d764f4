/*
 * Shows a single on/off setting row whose meaning comes from the "TYPE_SETTINGS" intent extra: 0
 * is the lock screen switch and 1 is the ongoing notification switch. onCreate fills in the label,
 * icon, banner visibility and title for that type and sets the switch from the stored flag. Only
 * after that does it attach a change listener, which writes each new state back and acts on it.
 * Tapping anywhere on the row toggles the switch, and the home arrow closes the screen.
 */
package messenger.facebook.messenger.messanger.messager.mesenger.modules.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.messenger.screenlocklibrary.utils.SharedPrefUtils;

import messenger.facebook.messenger.messanger.messager.mesenger.MessengerApplication;
import messenger.facebook.messenger.messanger.messager.mesenger.R;
import messenger.facebook.messenger.messanger.messager.mesenger.notification.NotificationHelper;
import messenger.facebook.messenger.messanger.messager.mesenger.utils.PreferenceUtils;

public class SettingActivity extends AppCompatActivity {

    private RelativeLayout toggleContainer;
    private SwitchCompat switchView;
    private ImageView iconView;
    /**
     * Stays -1 when the extra is missing. For any value other than 0 or 1, no switch case matches,
     * so the row keeps its layout defaults and toggling stores nothing.
     */
    private int settingType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        settingType = getIntent().getIntExtra("TYPE_SETTINGS", -1);

        toggleContainer = (RelativeLayout) findViewById(R.id.setting_layout);
        switchView = (SwitchCompat) findViewById(R.id.setting_switch);
        iconView = (ImageView) findViewById(R.id.setting_icon);
        TextView settingNameView = (TextView) findViewById(R.id.tv_Setting);
        TextView bannerAds = (TextView) findViewById(R.id.tv_container_ads);
        switch (settingType) {
            case 0:
                settingNameView.setText(R.string.lock_screen);
                iconView.setImageResource(R.mipmap.lock_screen);
                bannerAds.setVisibility(View.VISIBLE);
                actionBar.setTitle(R.string.lock_setting);
                // The lock screen flag reads as off when it has never been stored.
                boolean isEnabled = SharedPrefUtils.getBoolean(getApplicationContext(), "SETTINGS_SAFE_LOCK_KEY", false);
                switchView.setChecked(isEnabled);
                break;
            case 1:
                settingNameView.setText(R.string.notification_text);
                iconView.setImageResource(R.mipmap.notification);
                bannerAds.setVisibility(View.GONE);
                actionBar.setTitle(R.string.notify_setting);
                // The notification flag reads as on when never stored, and opening this screen
                // re-applies it, so the notification state matches the flag each time the screen
                // opens.
                boolean isEnabledNotification = PreferenceUtils.getBoolean(getApplicationContext(), "KEY_NOTIFICATION_SWITCH", true);
                NotificationHelper helper = NotificationHelper.getInstance().setup(getApplicationContext());
                if (isEnabledNotification) {
                    helper.showOngoingNotification();
                } else {
                    helper.cancelOngoingNotification();
                }
                // setChecked runs before the listener is attached below, so restoring the stored
                // state here does not write it back or repeat the show or cancel call.
                switchView.setChecked(isEnabledNotification);
                break;
        }
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                switch (settingType) {
                    case 0:
                        // Both lock keys always receive the same value. The service is started
                        // only when enabling; switching off just stores false.
                        SharedPrefUtils.putBoolean(getApplicationContext(), "SETTINGS_SAFE_LOCK_KEY", isChecked);
                        SharedPrefUtils.putBoolean(getApplicationContext(), "settings_battery_lock_key", isChecked);
                        if (isChecked) {
                            MessengerApplication.startScreenLockService(getApplicationContext());
                        }
                        break;
                    case 1:
                        // The notification is shown or cancelled first, and only then is the new
                        // flag saved.
                        NotificationHelper helper = NotificationHelper.getInstance().setup(getApplicationContext());
                        if (isChecked) {
                            helper.showOngoingNotification();
                        } else {
                            helper.cancelOngoingNotification();
                        }
                        PreferenceUtils.putBoolean(getApplicationContext(), "KEY_NOTIFICATION_SWITCH", isChecked);
                        break;
                }
            }
        });

        toggleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // performClick toggles the switch and so runs the change listener above, exactly
                // as tapping the switch itself would.
                switchView.performClick();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow finishes the screen, but super is still called and its result
            // returned.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
