/*
 * Checks that both settings switches start on, that turning them off is kept for a new
 * SettingActivity, and that the notification switch sets the OneSignal subscription, which the
 * stub holds in a static field.
 */
package com.valritra.bts2048;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void switchesShowStoreAndSetTheSubscription() {
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        Switch sound = settings.findViewById(R.id.switch_soundfx);
        Switch notifications = settings.findViewById(R.id.switch_noti);
        assertTrue(sound.isChecked());
        assertTrue(notifications.isChecked());

        sound.performClick();
        notifications.performClick();
        assertFalse(OneSignal.getSubscription());

        // A fresh activity shows the stored choices, and switching notifications back on sets the
        // subscription to true again.
        settings = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(((Switch) settings.findViewById(R.id.switch_soundfx)).isChecked());
        notifications = settings.findViewById(R.id.switch_noti);
        assertFalse(notifications.isChecked());
        notifications.performClick();
        assertTrue(OneSignal.getSubscription());
    }
}
