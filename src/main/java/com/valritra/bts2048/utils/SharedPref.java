/*
 * Reads and writes the sound and notification switches in the default SharedPreferences, the same
 * store MainActivity uses for the saved board. Setters use apply, so later reads see the value at
 * once while disk writes happen afterwards. MainGame builds a new instance to check sound on each
 * merging move.
 */
package com.valritra.bts2048.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The user's settings, kept in the default SharedPreferences. Both are on until first changed.
 */
public class SharedPref {

    private static final String TAG_SOUNDFX = "soundfx";
    private static final String TAG_NOTIFICATION = "notification";

    /**
     * Each instance looks the store up again, so building one per use, as MainGame does, reads
     * current values.
     */
    private SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public Boolean getIsSoundfx() {
        return sharedPreferences.getBoolean(TAG_SOUNDFX, true);
    }

    public void setIsSoundfx(Boolean isSoundfx) {
        sharedPreferences.edit().putBoolean(TAG_SOUNDFX, isSoundfx).apply();
    }

    public Boolean getIsNotification() {
        return sharedPreferences.getBoolean(TAG_NOTIFICATION, true);
    }

    public void setIsNotification(Boolean isNotification) {
        sharedPreferences.edit().putBoolean(TAG_NOTIFICATION, isNotification).apply();
    }
}
