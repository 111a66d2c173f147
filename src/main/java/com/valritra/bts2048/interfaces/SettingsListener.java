/*
 * Start and end callbacks, where the end carries only a success flag.
 */
package com.valritra.bts2048.interfaces;

public interface SettingsListener {
    void onStart();

    void onEnd(Boolean success);
}
