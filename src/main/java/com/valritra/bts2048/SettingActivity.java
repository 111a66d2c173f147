/*
 * Settings screen with two switches, one for notifications and one for sound effects. On creation
 * it reads both saved flags from SharedPref and sets the switches to match. It then attaches
 * listeners that write each toggle straight back to SharedPref. The notification switch also turns
 * the OneSignal push subscription on or off.
 */
package com.valritra.bts2048;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OneSignal;
import com.valritra.bts2048.utils.Method;
import com.valritra.bts2048.utils.SharedPref;

public class SettingActivity extends AppCompatActivity {

    Switch switch_noti, switch_soundfx;
    /**
     * These true defaults are replaced by the stored values in onCreate before any use.
     */
    Boolean isNoti = true, isSoundfx = true;
    Method method;
    SharedPref sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        method = new Method(this);
        method.setStatusBarTransparent(this);

        setContentView(R.layout.activity_setting);

        sharedPref = new SharedPref(this);

        isSoundfx = sharedPref.getIsSoundfx();
        isNoti = sharedPref.getIsNotification();

        switch_noti = findViewById(R.id.switch_noti);
        switch_soundfx = findViewById(R.id.switch_soundfx);

        // Switches are set before listeners are attached, so restoring state triggers no write or
        // OneSignal call.
        if (isNoti) {
            switch_noti.setChecked(true);
        } else {
            switch_noti.setChecked(false);
        }

        if (isSoundfx) {
            switch_soundfx.setChecked(true);
        } else {
            switch_soundfx.setChecked(false);
        }

        switch_soundfx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle, with no separate save step.
                sharedPref.setIsSoundfx(isChecked);
            }
        });

        switch_noti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The push subscription changes first, then the stored flag, so the switch shows
                // this choice when the screen opens again.
                OneSignal.setSubscription(isChecked);
                sharedPref.setIsNotification(isChecked);
            }
        });

    }
}
